package io.moj.motion.emergency.view.fragment.svl

import android.widget.Button
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.emergency.data.SVLStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The stolen vehicle screen, opened from Services as the app opens it: it describes the vehicle from
 * the server and dials the numbers; once the server reports the vehicle stolen it only says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class SVLFragmentTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * setup() takes the activity through its start-up lifecycle, so the fragment's views exist
     * when the call returns. Each call creates a new activity.
     */
    private fun open() = Robolectric.buildActivity(SingleFragmentActivity::class.java, SingleFragmentActivity.getIntent(
        standIn.app, SVLFragment::class.java.name, SVLFragment.buildArguments("v1", "Blue car"), R.style.EmergencyActivityTheme
    )).setup().get()

    @Test
    fun describesTheVehicleDialsAndKnowsWhenItWasReportedStolen() {
        standIn.put("vehicles", """[{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1HGCM82633A004352", "MojioId": "m1"}]""")
        standIn.signIn()
        val activity = open()
        val description = activity.findViewById<TextView>(R.id.text_view3)
        // The description fills in later from the server, so the main looper runs until the seeded
        // Vin value appears before the assertion.
        standIn.awaitMain { description.text.contains("1HGCM82633A004352") }
        assertTrue(description.text.contains("1HGCM82633A004352"))
        activity.findViewById<Button>(R.id.call_911).performClick()
        assertEquals("tel:911", shadowOf(activity).nextStartedActivity.data.toString())

        // The service marks the vehicle stolen on the server; the app reads the vehicle as Home does.
        standIn.call("PUT", "/v2/vehicles/v1", """{"VehicleStatus": {"Status": "STOLEN"}}""")
        val svl = GlobalContext.get().get<SVLStateManager>()
        // Changing the server alone does not change the manager's answer. The sync and the
        // explicit state update below are both needed first.
        assertFalse(svl.wasVehicleStolen("v1"))
        standIn.syncVehicles()
        svl.setVehiclesSVLState(GlobalContext.get().get<VehicleInfoRepository>().getVehicleById("v1"))
        assertTrue(svl.wasVehicleStolen("v1"))

        val again = open()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // button1 is the dialog's positive button. Idling the main looper then runs the pending
        // work, so isFinishing can be checked.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        shadowOf(again.mainLooper).idle()
        assertTrue(again.isFinishing)
    }
}
