package io.moj.mobile.android.motion.start

import android.text.method.PasswordTransformationMethod
import android.widget.ListView
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A person signs in from the launcher with the seeded account and lands on Home; without a
 * password Sign in stays off, a too-short one keeps them on the sign-in form, and a wrong one too, with
 * "Wrong email or password.". The password is masked until "Show" is tapped. The form's phone mode signs in
 * with the account's verified phone, here a UK one once that country is picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SignInTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun signInByEmailLandsOnHomeAfterRefusals() {
        val driver = AppDriver()
        driver.launchApp()
        assertEquals("LoginActivity", driver.awaitActivity("LoginActivity")?.javaClass?.simpleName)
        driver.tap("btn_sign_in")
        driver.tap("txt_toggle")

        driver.type("edit_email", "ann@example.org")
        // Without a password Sign in stays off; a too-short one is refused by the form.
        assertFalse(driver.find("btn_sign_in")!!.isEnabled)
        driver.type("edit_password", "abc")
        driver.tap("btn_sign_in")
        assertTrue((driver.find("edit_password") as StickyTextInputLayout).hasError())

        driver.type("edit_password", "wrong-password")
        driver.tap("btn_sign_in")
        driver.settle(2000) { driver.find("Wrong email or password.") != null }
        assertEquals("LoginActivity", driver.current?.javaClass?.simpleName)
        assertTrue(driver.screen().toString(), driver.screen().contains("Wrong email or password."))

        driver.type("edit_password", "secret1")
        val password = (driver.find("edit_password") as StickyTextInputLayout).editText
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        driver.tap("Show")
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        driver.tap("Hide")
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        driver.tap("btn_sign_in")
        val home = driver.awaitActivity("HomeActivity")
        assertEquals("NORMAL mode: the seeded vehicle's device is GPS-locked", 1, home?.intent?.getIntExtra("EXTRA_MODE", 0))
        assertTrue(driver.screen().containsAll(listOf("tab: Overview", "tab: Timeline", "tab: Glovebox", "tab: Services")))
        driver.closeAll()
    }

    @Test
    fun signInByPhoneLandsOnHomeAfterAWrongPassword() {
        standIn.call("PUT", "/__put/users/u1", """{"PhoneNumbers": [{"PhoneNumber": "+447700900123", "Verified": true}]}""")
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        // The form opens in phone mode; the country code is the device's (+1 here).
        driver.tap("btn_sign_in")
        assertTrue(driver.screen().toString(), driver.screen().contains("+1"))
        driver.type("edit_phone", "7700 900123")
        driver.type("edit_password", "wrong-password")
        driver.tap("btn_sign_in")
        driver.settle(2000) { driver.find("Wrong email or password.") != null }
        assertTrue(driver.screen().toString(), driver.screen().contains("Wrong email or password."))

        driver.type("edit_password", "secret1")
        driver.tap("container_country_code")
        // The picker reads its countries off the main thread, then a person scrolls down to the UK.
        driver.settle(5000) { (driver.find("list") as ListView).count > 0 }
        repeat(60) { if (driver.find("United Kingdom") == null) { driver.scroll("list"); driver.settle(1500) } }
        driver.tap("United Kingdom")
        assertTrue(driver.screen().toString(), driver.screen().contains("+44"))
        driver.tap("btn_sign_in")
        assertEquals("HomeActivity", driver.awaitActivity("HomeActivity")?.javaClass?.simpleName)
        driver.closeAll()
    }
}
