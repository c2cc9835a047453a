package io.moj.mobile.android.motion.start

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 3: from the sign-in form, "forgot password" with the account's e-mail asks the server for
 * a reset, which it records for that account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ForgotPasswordTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun forgotPasswordRequestsAResetForTheAccount() {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        driver.tap("btn_sign_in")
        driver.tap("txt_toggle")
        driver.tap("txt_forgot_password")
        driver.type("edit_email", "ann@example.org")
        driver.tap("btn_request_code")
        driver.settle(2000)
        assertTrue(standIn.state().contains("resettokens"))
        driver.closeAll()
    }
}
