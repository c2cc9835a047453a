/*
 * Deletes the signed-in user's account from Settings through AppDriver, checking the server's
 * users records after each attempt. A wrong password must leave the one user in place with an
 * error on screen. The right one must empty the records and leave the app on its splash or login
 * screen.
 */
package io.moj.mobile.android.motion.ui.settings.deleteAccount

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account is deleted on the server after the password is entered again (a wrong one is
 * refused), then the app signs out and starts over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DeleteAccountTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun deletesTheAccountWithThePasswordAndSignsOut() {
        standIn.signIn()
        val driver = AppDriver()
        driver.launch(SettingsActivity.newAccountIntent(standIn.app, "u1", 0))
        driver.tap("container_delete_account")
        // The first Delete only moves to the final step, where the password is asked for. The same
        // button id is then tapped to submit.
        driver.tap("btn_delete")
        // The final step says what deleting does and asks for the password by its label and the field's hint.
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf(
            standIn.app.getString(R.string.settings_account_delete_final_description),
            standIn.app.getString(R.string.settings_account_delete_enter_password), "[" + standIn.app.getString(R.string.password) + "]")))

        driver.type("edit_password", "wrong-one")
        driver.tap("btn_delete")
        driver.settle(3000) { driver.find(standIn.app.getString(R.string.reg_error_invalid_password_entered)) != null }
        assertTrue(driver.screen().toString(), driver.screen().contains(standIn.app.getString(R.string.reg_error_invalid_password_entered)))
        // One user record remains: the refused password must not lead to a delete on the server.
        assertEquals(1, standIn.records("users").size)

        driver.type("edit_password", StandInServerRule.PASSWORD)
        driver.tap("btn_delete")
        driver.settle(10_000) { standIn.records("users").isEmpty() }
        assertEquals(0, standIn.records("users").size)
        // The message argument prints the current activity's name if the check fails. Either
        // screen counts as starting over.
        assertTrue(driver.current?.javaClass?.simpleName, driver.current?.javaClass?.simpleName in setOf("SplashActivity", "LoginActivity"))
        driver.closeAll()
    }
}
