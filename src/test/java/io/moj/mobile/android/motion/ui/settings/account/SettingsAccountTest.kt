/*
 * Opens the account page of Settings for user u1, answers its edit dialogs through
 * answerEditDialog and reads the server's single users record to see what was saved. The unit
 * choice is read back from local preferences instead. Each edit is followed by waitFor so the
 * app's server call can finish before the next dialog or the record check.
 */
package io.moj.mobile.android.motion.ui.settings.account

import android.view.View
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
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
import org.robolectric.annotation.Config

/**
 * The account screen edits the name and e-mail on the server (a wrong address is refused in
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
        // The malformed address leaves the dialog open with its error shown, so the next answer
        // goes into the same dialog.
        assertEquals(activity.getString(R.string.sign_up_error_invalid_email), activity.editDialogError())
        activity.answerEditDialog("ann.lee@example.org")
        waitFor(300)

        // The one name typed is split at its first space: "Ann Marie Lee" is stored as first name
        // "Ann" and last name "Marie Lee", and the row's subtitle joins them back.
        val stored = standIn.records("users").single()
        assertEquals("Ann", stored["FirstName"].asString)
        assertEquals("Marie Lee", stored["LastName"].asString)
        assertEquals("ann.lee@example.org", stored["Emails"].asJsonArray[0].asJsonObject["Address"].asString)
        assertEquals("Ann Marie Lee", name.findViewById<TextView>(R.id.txt_subtitle).text.toString())

        val driver = AppDriver()
        driver.tap("container_unit")
        driver.tap(activity.getString(R.string.settings_general_unit_imperial_us))
        driver.tap(activity.getString(R.string.settings_general_unit_selector_dialog_button_positive))
        // The unit is checked in the device's preference, not on the server, as the enum-like name
        // the preference holds.
        assertEquals("IMPERIAL_US", Preference.MEASUREMENT_UNIT.getValue(standIn.app))
    }
}
