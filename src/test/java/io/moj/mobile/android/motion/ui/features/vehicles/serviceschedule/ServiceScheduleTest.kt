package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.widget.EditText
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.openScreen
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The service schedule tile's screens: the upcoming services from the server, and marking one done.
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
        val list = openScreen<ServiceScheduleActivity>(ServiceScheduleActivity.newServiceScheduleListIntent(standIn.app, "v1", false))
        val services = { texts(list.window.decorView).filter { it.endsWith(" service") } }
        waitFor { services().size == 2 }
        assertEquals(services().toString(), 2, services().size)

        val confirm = openScreen<ServiceScheduleActionActivity>(
            ServiceScheduleActionActivity.newConfirmationIntent(standIn.app, "v1", 5000, "km", null, null))
        // No distance given: the screen asks for one and stays open.
        confirm.findViewById<EditText>(R.id.input_distance).setText("")
        confirm.findViewById<android.view.View>(R.id.container_right).performClick()
        waitFor(500)
        assertFalse(confirm.isFinishing)

        confirm.findViewById<EditText>(R.id.input_distance).setText("6000")
        confirm.findViewById<android.view.View>(R.id.container_right).performClick()
        waitFor { confirm.isFinishing }
        assertTrue(confirm.isFinishing)

        val intervals = client.sfApi!!.getServiceSchedules("v1").execute().body()!!.serviceIntervals!!
        assertEquals(listOf(true, false), intervals.map { it.completed })
    }
}
