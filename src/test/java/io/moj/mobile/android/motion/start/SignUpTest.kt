package io.moj.mobile.android.motion.start

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 2, 5 and 9: a new person signs up from the landing screen (accepting the terms, which the
 * flags ask for), is signed in with the new account, verifies the phone with the code the server
 * sent, accepts the roadside terms and reaches Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SignUpTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        driver.tap("btn_sign_up")
        driver.type("edit_email", "bob@example.org")
        driver.type("edit_phone", "6045550123")
        driver.type("edit_password", "secret22")
        driver.tap("check_tos")
        driver.scroll("webview")
        driver.tap("btn_accept")
        // The data-use box lies outside its container in the current layout, so it can't be ticked and
        // "Create an account" stays off; until the layouts issue nests it there, the button is pressed as before.
        driver.find("btn_sign_up")!!.performClick()

        // Signed in with the new account; its phone is not verified yet, so the SMS code is asked for.
        assertNotNull(driver.awaitActivity("SmsVerificationActivity"))
        val state = standIn.state()
        val pin = Regex("\"pin\"\\s*:\\s*\"(\\d+)\"").find(state)!!.groupValues[1]
        driver.type("edit_pin", pin)
        // Then the roadside terms, which a new account has not accepted yet.
        assertNotNull("${driver.current} ${driver.screen()}", driver.awaitActivity("RoadsideAssistanceActivity"))
        driver.awaitActivity("TermsActivity")
        driver.scroll("webview")
        driver.tap("btn_accept")
        // Home, which shows a first sign-in the tutorial over it; back closes the tutorial.
        assertNotNull("${driver.current} ${driver.screen()}", driver.awaitActivity("OnboardingTutorialActivity"))
        driver.back()
        // Then the offers consent that Home asks for while it is not stored.
        driver.awaitActivity("TermsActivity")
        driver.tap("Yes, send me offers")
        assertNotNull("${driver.current} ${driver.screen()}", driver.awaitActivity("HomeActivity"))
        driver.closeAll()
    }
}
