package io.moj.mobile.android.motion.start

import android.accounts.AccountManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.service.auth.MojioAccountAuthenticator
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A token the server refuses ends the session (the dialog, local data cleared, back to
 * sign-in), and logout from the account screen returns to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SessionTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun refusedTokenShowsSessionExpiredAndSignsOut() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        assertNotNull(driver.awaitActivity("HomeActivity", 30_000))
        val app = standIn.app
        val type = app.getString(R.string.app_authenticator_type)
        val manager = AccountManager.get(app)
        // single() fails the test unless sign-in left exactly one account of this type, whose
        // tokens are expired next.
        val account = manager.getAccountsByType(type).single()
        // The server ends the session: it refuses the access token and the refresh token.
        listOf(manager.peekAuthToken(account, type), manager.getUserData(account, MojioAccountAuthenticator.KEY_REFRESH_TOKEN)).forEach { token ->
            standIn.expire(token)
        }

        // The account screen asks the server for the user with the refused token.
        driver.drawer("Account")
        // The 30 s waits here and below leave time for the account screen's server call and the
        // sign-out that follows it.
        driver.settle(30_000) { driver.find(app.getString(R.string.error_token_logout)) != null }
        assertTrue(driver.screen().toString(), driver.screen().contains(app.getString(R.string.error_token_logout)))
        driver.tap("OK")
        assertEquals("LoginActivity", driver.awaitActivity("LoginActivity", 30_000)?.javaClass?.simpleName)
        // Local data counts as cleared only if both the stored primary user and the AccountManager
        // account are gone.
        assertNull(Preference.PRIMARY_USER.getValue(app))
        assertEquals(0, manager.getAccountsByType(type).size)
        driver.closeAll()
    }

    @Test
    fun logoutFromAccountReturnsToSignIn() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        assertNotNull(driver.awaitActivity("HomeActivity", 30_000))
        driver.drawer("Account")
        driver.settle(30_000) { driver.find("container_logout") != null }
        driver.tap("container_logout")
        // The confirm button is found by its label from the app's string resources, so the test
        // follows any change to that text.
        driver.tap(standIn.app.getString(R.string.settings_account_dialog_button_positive_logout))
        assertEquals("LoginActivity", driver.awaitActivity("LoginActivity", 30_000)?.javaClass?.simpleName)
        driver.closeAll()
    }
}
