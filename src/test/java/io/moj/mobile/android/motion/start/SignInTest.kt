package io.moj.mobile.android.motion.start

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
 * Job 1: a person signs in from the launcher with the seeded account and lands on Home; without a
 * password Sign in stays off, a too-short one keeps them on the sign-in form, and a wrong one too, with
 * "Wrong email or password.". The form's phone mode signs in with the account's verified phone.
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
        driver.tap("btn_sign_in")
        val home = driver.awaitActivity("HomeActivity")
        assertEquals("NORMAL mode: the seeded vehicle's device is GPS-locked", 1, home?.intent?.getIntExtra("EXTRA_MODE", 0))
        assertTrue(driver.screen().containsAll(listOf("tab: Overview", "tab: Timeline", "tab: Glovebox", "tab: Services")))
        driver.closeAll()
    }

    @Test
    fun signInByPhoneLandsOnHomeAfterAWrongPassword() {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        // The form opens in phone mode; the country code is the device's (+1 here).
        driver.tap("btn_sign_in")
        driver.type("edit_phone", "604 555 0101")
        driver.type("edit_password", "wrong-password")
        driver.tap("btn_sign_in")
        driver.settle(2000) { driver.find("Wrong email or password.") != null }
        assertTrue(driver.screen().toString(), driver.screen().contains("Wrong email or password."))

        driver.type("edit_password", "secret1")
        driver.tap("btn_sign_in")
        assertEquals("HomeActivity", driver.awaitActivity("HomeActivity")?.javaClass?.simpleName)
        driver.closeAll()
    }
}
