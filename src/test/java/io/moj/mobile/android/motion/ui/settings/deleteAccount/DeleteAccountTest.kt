package io.moj.mobile.android.motion.ui.settings.deleteAccount

import android.view.View
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.SplashActivity
import io.moj.motion.base.widget.StickyTextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 54: the account is deleted on the server after the password is entered again (a wrong one is
 * refused), then the app signs out and starts over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class DeleteAccountTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun deletesTheAccountWithThePasswordAndSignsOut() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newAccountIntent(standIn.app, "u1", 0)).setup().get()
        waitFor(300)
        activity.findViewById<View>(R.id.container_delete_account).performClick()
        waitFor(300)
        activity.findViewById<View>(R.id.btn_delete).performClick()
        waitFor(300)
        val password = activity.findViewById<StickyTextInputLayout>(R.id.edit_password)

        password.editText.setText("wrong-one")
        activity.findViewById<View>(R.id.btn_delete).performClick()
        waitFor(300)
        assertEquals(activity.getString(R.string.reg_error_invalid_password_entered),
            password.findViewById<TextView>(io.moj.motion.base.R.id.txt_error).text.toString())
        assertEquals(1, standIn.records("users").size)

        password.editText.setText(StandInServerRule.PASSWORD)
        activity.findViewById<View>(R.id.btn_delete).performClick()
        standIn.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(0, standIn.records("users").size)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
