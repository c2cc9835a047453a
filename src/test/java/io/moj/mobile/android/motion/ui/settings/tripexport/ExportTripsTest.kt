/*
 * Walks the trip export form from the Account screen through to the export request the server
 * records. Two helpers work the open dialogs directly. One sets a day on the date picker fragment
 * and confirms it. The other scrolls the car picker's list by its own height so the second car can
 * be reached. The test first makes the form refuse an empty car choice and a start date after the
 * end. It then sends a PDF export for the blue car in US units and checks the stored request and
 * the return to the account screen.
 */
package io.moj.mobile.android.motion.ui.settings.tripexport

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.settings.account.SettingsAccountFragment
import io.moj.mobile.android.motion.ui.shared.CarPickerFragment
import io.moj.mobile.android.motion.ui.shared.DatePickerDialogFragment
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.java.sdk.utils.TimeUtils
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the drawer's Account screen to "Export trip": one of the two cars, a start date, PDF
 * and US units give the export request the server records; no car, and a start after the end, are
 * refused first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ExportTripsTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /** Picks [day] in the open date picker and confirms it, as a person does. */
    private fun pick(settings: FragmentActivity, day: LocalDate) {
        val picker = settings.supportFragmentManager.findFragmentByTag(DatePickerDialogFragment.TAG) as DatePickerDialogFragment
        (picker.dialog as DatePickerDialog).run {
            // Joda months run from 1 to 12 while DatePickerDialog takes 0 to 11, so a LocalDate in
            // March is passed as month 2.
            updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idling the main looper delivers the confirmed date to the form before the next tap.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Swipes the car picker's list a screen down or up. */
    private fun cars(settings: FragmentActivity, down: Boolean) {
        val picker = settings.supportFragmentManager.findFragmentByTag(CarPickerFragment.TAG) as CarPickerFragment
        // The list lives in the dialog's own window, not in the activity's view tree, so it is
        // found through picker.dialog.
        val list = picker.dialog!!.findViewById<RecyclerView>(R.id.recycler)
        // Scrolling by the list's own height moves one full screen; the negative value moves back
        // up.
        list.scrollBy(0, if (down) list.height else -list.height)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun exportsTheTripsOfTheCarPickedAndRefusesNoCarOrAStartAfterTheEnd() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.drawer("Account")
        val settings = driver.awaitActivity("SettingsActivity") as FragmentActivity
        // This build's timeline offers its own export, so the account screen hides the row; its
        // handler is what the row calls.
        (settings.supportFragmentManager.findFragmentById(R.id.container_content) as SettingsAccountFragment).onExportTripsClicked(null)
        // The form is recognised by its "All cars" default before anything on it is changed.
        driver.settle(2000) { "All cars" in driver.screen() }
        assertTrue(driver.screen().toString(), settings.getString(R.string.settings_export_all_cars) in driver.screen())

        // Both cars unticked is refused by the picker; then only the blue one.
        driver.tap("container_cars")
        driver.tap("Blue car")
        cars(settings, down = true)
        driver.tap("Red car")
        driver.tap("done")
        assertTrue(driver.screen().toString(), settings.getString(R.string.settings_car_selector_error_title) in driver.screen())
        // button1 is the id of an AlertDialog's positive button, so this dismisses the error; the
        // list is then scrolled back up so Blue car can be ticked again.
        driver.tap("button1")
        cars(settings, down = false)
        driver.tap("Blue car")
        driver.tap("done")
        assertTrue(driver.screen().toString(), "Blue car" in driver.screen())

        // US units are chosen here; they reach the request as Metric false.
        driver.tap("container_units")
        driver.tap(settings.getString(R.string.settings_general_unit_imperial_us))
        driver.tap(settings.getString(R.string.settings_general_unit_selector_dialog_button_positive))

        // Dates are relative to today. A start three days ahead is refused with the invalid date
        // range dialog once a format (here CSV) is tapped. A start ten days back is accepted.
        val today = LocalDate.now()
        driver.tap("container_start_date")
        pick(settings, today.plusDays(3))
        driver.tap("container_csv")
        assertTrue(driver.screen().toString(), settings.getString(R.string.settings_export_invalid_date_range_title) in driver.screen())
        driver.tap("button1")

        driver.tap("container_start_date")
        pick(settings, today.minusDays(10))
        driver.tap("container_pdf")
        driver.tap(settings.getString(R.string.settings_account_dialog_send))
        // The send is done once the content container no longer holds the export fragment.
        driver.settle(3000) { settings.supportFragmentManager.findFragmentById(R.id.container_content) !is SettingsExportTripFragment }

        // single() fails unless exactly one export was stored, which also shows that the refused
        // attempts sent nothing.
        val export = standIn.records("exports").single()
        assertEquals("pdf", export["Format"].asString.lowercase())
        assertEquals(listOf("v1"), export["Vehicles"].asJsonArray.map { it.asString })
        assertEquals(false, export["Metric"].asBoolean)
        // StartDate is the picked day at the start of that day, not the moment it was picked,
        // converted by TimeUtils from milliseconds to the server's timestamp string.
        assertEquals(TimeUtils.convertMillisToTimestamp(today.minusDays(10).toDateTimeAtStartOfDay().millis), export["StartDate"].asString)
        // After sending, the account screen is back in the content container.
        assertEquals(SettingsAccountFragment::class.java, settings.supportFragmentManager.findFragmentById(R.id.container_content)!!.javaClass)
        driver.closeAll()
    }
}
