package io.moj.mobile.android.motion.start

import android.content.Intent
import android.net.Uri
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.widget.StickyTextInputLayout
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the sign-in form, "forgot password" with an address no account has is refused on its
 * field; with the account's e-mail the server sends the reset link (the stand-in prints the e-mail),
 * and that link opens the new-password form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ForgotPasswordTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun forgotPasswordSendsTheResetLink() {
        val driver = AppDriver()
        driver.launchApp()
        driver.awaitActivity("LoginActivity")
        driver.tap("btn_sign_in")
        driver.tap("txt_toggle")
        driver.tap("txt_forgot_password")
        driver.type("edit_email", "nobody@example.org")
        driver.tap("btn_request_code")
        // The app gets up to 2000 ms to mark the field; if the error never appears, the next
        // assert fails and prints the screen dump.
        driver.settle(2000) { (driver.find("edit_email") as StickyTextInputLayout).hasError() }
        assertTrue(driver.screen().toString(), (driver.find("edit_email") as StickyTextInputLayout).hasError())

        // The e-mail the server sends, as the stand-in prints it.
        val printed = ByteArrayOutputStream()
        // The real stream is kept so the finally block restores it even if typing or settling
        // throws; otherwise later output in this JVM would keep going into the buffer.
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            driver.type("edit_email", "ann@example.org")
            driver.tap("btn_request_code")
            driver.settle(2000) { driver.find("We sent a reset link to your email.") != null }
        } finally {
            System.setOut(out)
        }
        assertTrue(driver.screen().toString(), driver.screen().contains("We sent a reset link to your email."))
        // The link is the first run of non-whitespace after the scheme prefix, so it ends at a
        // space or line break; it is null if nothing matching was printed.
        val link = Regex("motion://reset-password\\S+").find(printed.toString())?.value
        assertTrue(printed.toString(), link != null)

        driver.tap("OK")
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // setComponent pins the intent to the activity that resolves the link, so launch opens
        // that screen directly.
        driver.launch(view.setComponent(view.resolveActivity(standIn.app.packageManager)))
        assertEquals("ResetPasswordActivity", driver.awaitActivity("ResetPasswordActivity")?.javaClass?.simpleName)
        driver.closeAll()
    }
}
