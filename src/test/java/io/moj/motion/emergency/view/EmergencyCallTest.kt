package io.moj.motion.emergency.view

import android.Manifest
import android.widget.Button
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.R
import io.moj.motion.emergency.view.fragment.service.request.bcall.BCallServiceRequestFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

/** Breakdown call from Services: the landing screen, the 4 s request countdown, the incident on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class EmergencyCallTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun roadsideCallAsksForLocationThenCreatesTheIncident() {
        standIn.signIn()
        val intent = EmergencyActivity.newIntent(standIn.app, "v1", "Blue car", EmergencyActivity.ScreenMode.B_CALL)
        val activity = Robolectric.buildActivity(EmergencyActivity::class.java, intent).setup().get()
        val button = activity.findViewById<Button>(R.id.assistanceButton)
        assertTrue(button.text.isNotBlank())

        // Without location permission the request is not started: the explanation dialog shows.
        button.performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(standIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        button.performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is BCallServiceRequestFragment)

        val incidents = GlobalContext.get().get<IncidentRepository>()
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(5))
        var created = emptyList<io.moj.motion.data.model.emergency.Incident>()
        standIn.awaitMain {
            created = runBlocking { incidents.getCurrentIncidents() }.orEmpty()
            created.isNotEmpty()
        }
        assertEquals("v1", created.single().vehicleId)
        assertEquals(IncidentType.ROADSIDE_ASSISTANCE, created.single().incidentType)
    }
}
