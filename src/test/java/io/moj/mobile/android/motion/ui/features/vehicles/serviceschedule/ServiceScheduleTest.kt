package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.widget.EditText
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.home.idle
import io.moj.mobile.android.motion.ui.home.open
import io.moj.mobile.android.motion.ui.home.waitFor
import io.moj.mobile.android.motion.ui.home.signIn
import io.moj.mobile.android.motion.ui.home.texts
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
    val standIn = StandInServerRule()

    private val schedule = """, "serviceschedules": [{"_key": "v1", "distanceUnit": "km", "mileageLimit": 20000,
        "serviceIntervals": [{"completed": false, "distanceKey": 5000, "serviceItems": ["Oil"]},
                             {"completed": false, "distanceKey": 10000, "serviceItems": ["Brakes"]}],
        "serviceItems": []}]"""

    @Test
    fun listsUpcomingServicesAndMarksOneDone() {
        val client = standIn.signIn(schedule)
        val list = standIn.open(ServiceScheduleActivity::class.java,
            ServiceScheduleActivity.newServiceScheduleListIntent(standIn.app, "v1", false), " service]")
        waitFor { Regex(" service]").findAll(texts(list)).count() == 2 }
        assertEquals(texts(list), 2, Regex(" service]").findAll(texts(list)).count())

        val confirm = standIn.open(ServiceScheduleActionActivity::class.java,
            ServiceScheduleActionActivity.newConfirmationIntent(standIn.app, "v1", 5000, "km", null, null), "")
        // No distance given: the screen asks for one and stays open.
        confirm.findViewById<EditText>(R.id.input_distance).setText("")
        confirm.findViewById<android.view.View>(R.id.container_right).performClick()
        idle()
        assertFalse(confirm.isFinishing)

        confirm.findViewById<EditText>(R.id.input_distance).setText("6000")
        confirm.findViewById<android.view.View>(R.id.container_right).performClick()
        waitFor { confirm.isFinishing }
        assertTrue(confirm.isFinishing)

        val intervals = client.sfApi!!.getServiceSchedules("v1").execute().body()!!.serviceIntervals!!
        assertEquals(listOf(true, false), intervals.map { it.completed })
    }
}
