package io.moj.mobile.android.motion.data

import io.moj.java.sdk.auth.Authenticator
import io.moj.mobile.android.motion.data.repository.repairShops.RepairShopsRepository
import io.moj.mobile.android.motion.migration.domain.model.Error
import io.moj.mobile.android.motion.migration.domain.model.Result
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * When the server no longer accepts the session's token (401), a repository call answers a failure (no
 * crash) and the token is dropped, which is what sends the user back to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun repositoryFailsCleanlyWhenTheSessionExpired() {
        val koin = GlobalContext.get()
        koin.get<MojioClient>().login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
        val authenticator = koin.get<Authenticator>()
        val token = authenticator.accessToken!!.accessToken
        standIn.expire(token)

        val result = runBlocking { koin.get<RepairShopsRepository>().getRepairShopDetails("shop1") }

        assertTrue(result is Result.Failure)
        // With no screen open, the app answers the refused token by logging out, which cancels the call.
        val cause = ((result as Result.Failure).value as Error.GeneralError).exception
        assertTrue(cause is IOException)
        assertNull(authenticator.accessToken)
    }
}
