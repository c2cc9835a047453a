package io.moj.mobile.android.motion.ui.splash

import android.content.Intent
import android.net.Uri
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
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
 * The e-mailed reset link opens the new-password form (through the manifest's link
 * filter); a blank password is not sent, a short one is refused by the server, and the new one is
 * stored so the person signs in with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ResetPasswordLinkTest {

    // A reset the server issued for Ann; the token holds a "+", which the link carries unescaped.
    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED, """"resettokens": [{"_key": "k1+a", "UserId": "u1"}]""")

    @Test
    fun resetLinkSetsANewPassword() {
        val driver = AppDriver()
        driver.online()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("motion://reset-password?ResetToken=k1+a&Id=u1"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val target = link.resolveActivity(standIn.app.packageManager)
        assertEquals(ResetPasswordSplashActivity::class.java.name, target?.className)
        driver.launch(link.setComponent(target))
        assertNotNull(driver.awaitActivity("ResetPasswordActivity"))

        driver.type("edit_password", "   ")
        assertFalse(driver.find("btn_set_password")!!.isEnabled)
        driver.type("edit_password", "abc")
        driver.tap("btn_set_password")
        driver.settle(1000)
        assertTrue(driver.screen().toString(), (driver.find("edit_password") as StickyTextInputLayout).hasError())

        driver.type("edit_password", "brandnew7")
        driver.tap("btn_set_password")
        assertNotNull(driver.awaitActivity("LoginActivity"))
        if (driver.find("txt_toggle") == null) driver.tap("btn_sign_in")
        driver.tap("txt_toggle")
        driver.type("edit_email", "ann@example.org")
        driver.type("edit_password", "brandnew7")
        driver.tap("btn_sign_in")
        assertNotNull(driver.screen().toString(), driver.awaitActivity("HomeActivity"))
        driver.closeAll()
    }
}
