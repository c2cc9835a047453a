package io.moj.mobile.android.motion.ui.phone

import android.view.View
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.sms.SmsVerificationActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A person whose account has no phone signs in and is asked for one on "Add phone number";
 * a too-short number is refused, a full one is stored and verified with the SMS code it was sent
 * (a wrong code first, which is refused below the code's boxes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AddPhoneTest {

    // The plain seed: Ann has no phone.
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun userWithoutPhoneAddsAndVerifiesOne() {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        driver.tap("btn_sign_in")
        driver.tap("txt_toggle")
        driver.type("edit_email", StandInServerRule.USER_NAME)
        driver.type("edit_password", StandInServerRule.PASSWORD)
        driver.tap("btn_sign_in")

        assertNotNull(driver.awaitActivity("AddUpdatePhoneActivity"))
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Add phone number", "[Phone]")))
        driver.type("edit_phone", "12")
        driver.tap("Continue")
        assertTrue(driver.screen().toString(), driver.screen().contains("The phone number is too short."))

        driver.type("edit_phone", "604 555 0177")
        driver.tap("Continue")
        assertNotNull(driver.awaitActivity("SmsVerificationActivity"))
        val pin = Regex("\"pin\"\\s*:\\s*\"(\\d+)\"").find(standIn.state())!!.groupValues[1]
        // A wrong code (each digit one on) is refused; the error reads below the boxes, under the screen's title.
        driver.type("edit_pin", pin.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        driver.settle(3000) { driver.screen().contains("The code is not valid.") }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Verify your phone", "The code is not valid.")))
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        val boxes = driver.find("container_edit_texts")!!
        assertTrue(top(driver.find("The code is not valid.")!!) >= top(boxes) + boxes.height)
        driver.type("edit_pin", pin)
        driver.settle(5000) { standIn.records("users").single().toString().contains("\"Verified\":true") }
        assertTrue(standIn.records("users").single().toString(),
            Regex("\"PhoneNumber\":\"\\+?16045550177\",\"Verified\":true").containsMatchIn(standIn.records("users").single().toString()))
        driver.closeAll()
    }

    /** Turned (the screen recreated) before the code is typed, verifying still drops the account's other number. */
    @Test
    fun codeTypedAfterATurnStillDropsTheOtherNumber() {
        standIn.signIn()
        standIn.call("PUT", "/v2/users/u1/phonenumbers/16045550101")
        standIn.call("PUT", "/v2/users/u1/phonenumbers/16045550177?sendVerification=true")
        val driver = AppDriver()
        driver.launch(SmsVerificationActivity.newIntent(standIn.app, "u1", "16045550177", false))
        driver.current!!.recreate()
        driver.settle()
        driver.type("edit_pin", Regex("\"pin\"\\s*:\\s*\"(\\d+)\"").find(standIn.state())!!.groupValues[1])
        val user = { standIn.records("users").single().toString() }
        driver.settle(5000) { "16045550101" !in user() }
        assertFalse(user(), "16045550101" in user())
        driver.closeAll()
    }
}
