package io.moj.motion.libraries.vehicleAndMojio

import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.libraries.vehicleAndMojio.data.database.MojioDao
import io.moj.motion.libraries.vehicleAndMojio.data.database.VehicleDao
import io.moj.motion.libraries.vehicleAndMojio.domain.datasource.VehicleAndMojioDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * A vehicle and its device fetched from the server are cached in the Room database, and once the
 * server is gone they are still read back from that cache.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleAndMojioDataSourceTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun vehicleAndDeviceAreCachedAndReadBack() {
        val koin = GlobalContext.get()
        koin.get<MojioClient>().login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
        val dataSource = koin.get<VehicleAndMojioDataSource>()

        assertEquals("Blue car", io { dataSource.getVehicle("v1", true).first() }.name)
        assertEquals("111111111111111", io { dataSource.getMojio("m1", true).first() }.imei)
        assertEquals("m1", io { koin.get<VehicleDao>().getById("v1").first() }!!.mojioId)
        assertEquals("v1", io { koin.get<MojioDao>().getById("m1").first() }!!.vehicleId)

        standIn.server.stop()
        assertEquals("Blue car", io { dataSource.getVehicle("v1", false).first() }.name)
        assertEquals("111111111111111", io { dataSource.getMojio("m1", false).first() }.imei)
    }

    /** Runs block off the main thread while the main looper (where Retrofit answers) keeps running. */
    private fun <T> io(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        standIn.awaitMain { call.isCompleted }
        return runBlocking { call.await() }
    }
}
