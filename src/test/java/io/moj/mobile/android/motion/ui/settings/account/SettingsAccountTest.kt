package io.moj.mobile.android.motion.ui.settings.account

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.start.answerEditDialog
import io.moj.mobile.android.motion.start.editDialogError
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 49: the account screen edits the name and e-mail on the server (a wrong address is refused in
 * the dialog) and keeps the chosen units on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class SettingsAccountTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun editsNameAndEmailOnTheServerAndKeepsUnitsLocally() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newAccountIntent(standIn.app, "u1", 0)).setup().get()
        waitFor(300)
        val name = activity.findViewById<View>(R.id.container_name)

        name.performClick()
        activity.answerEditDialog("Ann Marie Lee")
        waitFor(300)
        activity.findViewById<View>(R.id.container_email).performClick()
        activity.answerEditDialog("ann.example.org")
        assertEquals(activity.getString(R.string.sign_up_error_invalid_email), activity.editDialogError())
        activity.answerEditDialog("ann.lee@example.org")
        waitFor(300)

        val stored = standIn.records("users").single()
        assertEquals("Ann", stored["FirstName"].asString)
        assertEquals("Marie Lee", stored["LastName"].asString)
        assertEquals("ann.lee@example.org", stored["Emails"].asJsonArray[0].asJsonObject["Address"].asString)
        assertEquals("Ann Marie Lee", name.findViewById<TextView>(R.id.txt_subtitle).text.toString())

        activity.findViewById<View>(R.id.container_unit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val units = activity.supportFragmentManager.findFragmentByTag(UnitSelectorDialogFragment.TAG) as UnitSelectorDialogFragment
        // The person taps the row that reads Imperial (US), which the list shows under Metric.
        val rows = (units.dialog as AlertDialog).listView
        val imperial = (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
            .single { it.text == activity.getString(R.string.settings_general_unit_imperial_us) }
        rows.performItemClick(imperial, rows.getPositionForView(imperial), rows.getItemIdAtPosition(rows.getPositionForView(imperial)))
        (units.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("IMPERIAL_US", Preference.MEASUREMENT_UNIT.getValue(standIn.app))
    }
}
