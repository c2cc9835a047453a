package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The service schedule tile's screens: the upcoming services from the server in the user's unit (Metric here;
 * the intervals are in miles), marking one done from its details, and its receipt row to the glove box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ServiceScheduleTest {

    @get:Rule
    val standIn = StandInServerRule(extraSeed = """"serviceschedules": [{"_key": "v1", "distanceUnit": "km", "mileageLimit": 20000,
        "serviceIntervals": [{"completed": false, "distanceKey": 5000, "serviceItems": ["Oil"]},
                             {"completed": false, "distanceKey": 10000, "serviceItems": ["Brakes"]}],
        "serviceItems": []}]""")

    @Test
    fun listsUpcomingServicesAndMarksOneDone() {
        val client = standIn.signIn()
        Preference.MEASUREMENT_UNIT.setValue(standIn.app, MeasurementUnit.METRIC.key, true)
        val driver = AppDriver()
        driver.launch(ServiceScheduleActivity.newServiceScheduleListIntent(standIn.app, "v1", false))
        val services = { driver.screen().filter { it.endsWith(" service") } }
        driver.settle(10_000) { services().size == 2 }
        assertEquals(listOf("8047 km service", "16093 km service"), services())

        // The 5000 mi service's details: its "Mark as done" row opens the confirmation, with the list's value.
        driver.tap("8047 km service")
        driver.tap(standIn.app.getString(R.string.service_schedule_details_mark_done))
        assertNotNull(driver.awaitActivity("ServiceScheduleActionActivity"))
        assertEquals("8047 km", "${(driver.find("input_distance") as TextView).text} ${(driver.find("container_distance") as TextInputLayout).suffixText}")
        // No distance given: the screen asks for one and stays open.
        driver.type("input_distance", "")
        driver.tap("container_right")
        assertEquals("ServiceScheduleActionActivity", driver.current!!.javaClass.simpleName)

        // 12000 km (7456 mi) reached the 5000 mi service only; it is saved in km.
        driver.type("input_distance", "12000")
        driver.tap("container_right")
        assertNotNull(driver.awaitActivity("ServiceScheduleActivity"))

        val intervals = client.sfApi!!.getServiceSchedules("v1").execute().body()!!.serviceIntervals!!
        assertEquals(listOf(true, false), intervals.map { it.completed })
        val completed = standIn.records("completedservices").single()
        assertNotNull(completed["completedDate"])
        assertEquals("{\"DistanceUnit\":\"KILOMETERS\",\"Value\":12000.0}", completed["completedOdometer"].toString())

        // The receipt row: without a photo, the glove box opens on a new maintenance document.
        driver.tap(standIn.app.getString(R.string.service_schedule_details_add_receipt))
        driver.tap(standIn.app.getString(R.string.glovebox_without_photo_option))
        assertNotNull(driver.awaitActivity("GloveBoxActivity"))
        driver.closeAll()
    }
}
