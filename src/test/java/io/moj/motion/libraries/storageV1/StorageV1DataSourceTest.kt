package io.moj.motion.libraries.storageV1

import io.moj.java.sdk.Resource
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.libraries.storageV1.data.database.StorageDao
import io.moj.motion.libraries.storageV1.domain.datasource.StorageV1DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A storage v1 entry written through the data source reaches the server, and after the local cache
 * is wiped it is read back from the server, alone and in the user's entry list.
 */
@RunWith(RobolectricTestRunner::class)
class StorageV1DataSourceTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun entryWrittenIsReadBackFromTheServer() {
        val koin = GlobalContext.get()
        koin.get<MojioClient>().login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
        val dataSource = koin.get<StorageV1DataSource>()
        val user = Resource.USER.path

        assertEquals("blue", io { dataSource.updateStorageValue(user, "u1", "Motion.Colour", "blue") })
        io { koin.get<StorageDao>().clear() }

        assertEquals("blue", io { dataSource.getStorageValue(user, "u1", "Motion.Colour", true).first() })
        val entries = io { dataSource.getStorage(user, "u1", true).first() }
        assertTrue(entries!!.any { it.key == "Motion.Colour" && it.value == "blue" })
    }

    /** Runs block off the main thread while the main looper (where Retrofit answers) keeps running. */
    private fun <T> io(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        standIn.awaitMain { call.isCompleted }
        return runBlocking { call.await() }
    }
}
