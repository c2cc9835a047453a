package io.moj.mobile.android.motion.start

import android.widget.TextView
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A new person signs up from the landing screen (accepting the terms and the data
 * collection and use policy, which the flags ask for), is signed in with the new account, verifies
 * the phone with the code the server sent, accepts the roadside terms and reaches Home. A phone number
 * another account holds is refused at the phone field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SignUpTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        val driver = signUp("6045550123")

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

    @Test
    fun aPhoneNumberAnotherAccountHoldsIsRefusedAtThePhoneField() {
        // Ann's number (seeded as +1 604 555 0101).
        val driver = signUp("6045550101")
        driver.settle(10_000) { (driver.find("edit_phone") as? StickyTextInputLayout)?.hasError() == true }
        assertEquals("LoginActivity", driver.current!!.javaClass.simpleName)
        val error = driver.find("edit_phone")!!.findViewById<TextView>(io.moj.motion.base.R.id.txt_error)
        assertEquals("Your account could not be created.", error.text.toString())
        driver.closeAll()
    }

    /** Fills the sign-up form with a new e-mail and [phone], accepts both policies and taps Sign up. */
    private fun signUp(phone: String): AppDriver {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        driver.tap("btn_sign_up")
        driver.type("edit_email", "bob@example.org")
        driver.type("edit_phone", phone)
        driver.type("edit_password", "secret22")
        driver.tap("check_tos")
        driver.scroll("webview")
        driver.tap("btn_accept")
        // The data collection and use box is asked for too (its flag is on); until then the button stays off.
        assertFalse(driver.find("btn_sign_up")!!.isEnabled)
        driver.tap("check_dcu")
        driver.tap("btn_accept")
        assertTrue(driver.find("btn_sign_up")!!.isEnabled)
        driver.tap("btn_sign_up")
        return driver
    }
}
