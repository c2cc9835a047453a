package io.moj.mobile.android.motion.ui.sos

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.settings.sos.SettingsEditSosFragment
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.answerEditDialog
import io.moj.mobile.android.motion.start.editDialogError
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Emergency contacts set up from Settings, then an SOS sent for a vehicle: the server records whom to tell; the SOS screen links to the contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class SosTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Runs every task queued on the main looper, so fragment changes and dialogs started by a
     * click exist before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun contactsAreSavedAndTheSosIsSentToThem() {
        // The signed-in client is kept because its sfApi reads the saved contacts back at the end.
        val client = standIn.signIn()
        // setup() takes the activity through create, start and resume before its views are
        // searched.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.newSosIntent(standIn.app)).setup().get()
        idle()
        val edit = { settings.supportFragmentManager.findFragmentById(R.id.container_content) as? SettingsEditSosFragment }

        // Each pass adds one contact; the validation checks run only on the first pass (i == 0),
        // so the second pass is the plain path.
        listOf("Bo Lee" to "604 555 0199", "Cy Park" to "604 555 0102").forEachIndexed { i, (name, phone) ->
            settings.findViewById<View>(R.id.container_add_contact).performClick()
            idle()
            if (i == 0) {
                // Saving without a name or phone only tells the person to fill them in.
                AppDriver().tap("btn_save_contact")
                idle()
                // Saving the empty form must leave a dialog showing; it is dismissed so it is not
                // mistaken for the next dialog.
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                ShadowDialog.getLatestDialog().dismiss()
            }
            settings.findViewById<View>(R.id.container_contact_name).performClick()
            idle()
            settings.answerEditDialog(name)
            settings.findViewById<View>(R.id.container_contact_phone).performClick()
            idle()
            if (i == 0) {
                // A number too short is refused in the dialog, as the app's other phone fields do.
                settings.answerEditDialog("12")
                // The short number leaves the dialog open with the sign-up short-phone message, so
                // the same dialog is answered again on the next step.
                assertEquals(settings.getString(R.string.sign_up_error_short_phone), settings.editDialogError())
            }
            settings.answerEditDialog(phone)
            AppDriver().tap("btn_save_contact")
            // Waits for the edit screen to close, which shows the save went through before the
            // next contact is added.
            standIn.awaitMain { edit() == null }
        }
        // Sorted because the server's order is not fixed; the !! fails the test if the response
        // body or any name is null.
        assertEquals(listOf("Bo Lee", "Cy Park"), client.sfApi!!.getSosContacts().execute().body()!!.map { it.name!! }.sorted())
        // The numbers are typed with spaces but stored as +1 followed by the ten digits, so this
        // also checks that they are normalized.
        assertEquals(setOf("+16045550199", "+16045550102"), standIn.records("soscontacts").map { it["PhoneNumber"].asString }.toSet())
        // The contacts list shows both, one under the other.
        val list = settings.findViewById<RecyclerView>(R.id.recycler)
        // Waits until the list has bound both names; the assertion then prints the texts it did
        // find if it fails.
        standIn.awaitMain { texts(list).containsAll(listOf("Bo Lee", "Cy Park")) }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Bo Lee", "Cy Park")))

        val sos = Robolectric.buildActivity(SosActivity::class.java, SosActivity.newIntent(standIn.app, "v1")).setup().get()
        idle()
        sos.findViewById<View>(R.id.btn_send_sos).performClick()
        // Only the text after the first "sosrequests" in the server state is searched, and the
        // wait ends once the second contact appears there.
        standIn.awaitMain { standIn.state().substringAfter("sosrequests").contains("Cy Park") }
        val told = standIn.state().substringAfter("sosrequests")
        assertTrue(told.contains("Bo Lee") && told.contains("Cy Park"))

        // The SOS screen's contacts link opens the contacts.
        AppDriver().tap("emergency_contact_list")
        // Gives an empty list while the SOS activity has no recycler yet, so the wait can poll
        // before the contacts screen is shown.
        val contacts = { sos.findViewById<RecyclerView>(R.id.recycler)?.let(::texts).orEmpty() }
        standIn.awaitMain { contacts().containsAll(listOf("Bo Lee", "Cy Park")) }
        assertTrue(contacts().toString(), contacts().containsAll(listOf("Bo Lee", "Cy Park")))
    }

    /**
     * Three visits: the first is left alone, a message is typed on the second, and the third must
     * show it.
     */
    @Test
    fun sosMessageTypedAfterAnUntouchedVisitIsKept() {
        standIn.signIn()
        val driver = AppDriver()
        // Each call launches the screen again and returns its field once it is enabled, waiting up
        // to 3000 in the driver's units.
        val visit = {
            driver.launch(SettingsActivity.newSosIntent(standIn.app))
            (driver.find("edit_sos_message") as EditText).also { field -> driver.settle(3000) { field.isEnabled } }
        }
        // Nothing is stored yet, and the field takes text at once; this visit is left untouched.
        assertTrue(visit().isEnabled)
        // Leaves the first visit without touching the field.
        driver.back()
        visit()
        driver.tap("edit_sos_message")
        driver.type("edit_sos_message", "Flat tyre on Main St")
        driver.back()
        val field = visit()
        // The saved text can arrive after the field is enabled, so this waits for it.
        driver.settle(3000) { field.text.isNotEmpty() }
        assertEquals("Flat tyre on Main St", field.text.toString())
        // The message is 20 characters long (4 + 1 + 4 + 1 + 2 + 1 + 4 + 1 + 2), so the screen's
        // counter must show that length.
        assertTrue(driver.screen().toString(), "20 characters" in driver.screen())
        driver.closeAll()
    }

    /**
     * Only focus moves here; no new visit happens, so the text must survive losing and regaining
     * focus.
     */
    @Test
    fun sosMessageTypedIsKeptWhenTheFieldIsFocusedAgain() {
        standIn.signIn()
        val driver = AppDriver()
        driver.launch(SettingsActivity.newSosIntent(standIn.app))
        val field = driver.find("edit_sos_message") as EditText
        driver.settle(3000) { field.isEnabled }
        driver.tap("edit_sos_message")
        driver.type("edit_sos_message", "Flat tyre on Main St")
        // Focus leaves the field and comes back before anything is saved.
        field.clearFocus()
        driver.tap("edit_sos_message")
        // Checked right after focus comes back.
        assertEquals("Flat tyre on Main St", field.text.toString())
        driver.closeAll()
    }
}
