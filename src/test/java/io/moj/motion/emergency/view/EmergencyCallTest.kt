package io.moj.motion.emergency.view

import android.Manifest
import android.widget.Button
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.emergency.EmergencyActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Breakdown call from Services: the landing screen asks for location through the app's settings
 * page (refused there, no request; allowed, the 4 s request countdown), then the incident on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class EmergencyCallTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun roadsideCallAsksForLocationThenCreatesTheIncident() {
        standIn.signIn()
        val driver = AppDriver()
        val activity = driver.launch(EmergencyActivity.newIntent(standIn.app, "v1", "Blue car", EmergencyActivity.ScreenMode.B_CALL))
        assertTrue((driver.find("assistanceButton") as Button).text.isNotBlank())
        val explanation = activity.getString(R.string.e_call_b_call_location_permission_dialog_title)

        // Without location permission the request is not started: the explanation sends the person
        // to the app's settings page; refused there, the next tap explains again.
        driver.tap("assistanceButton")
        driver.tap(activity.getString(R.string.e_call_b_call_location_permission_dialog_button_title))
        driver.permit(false)
        driver.tap("assistanceButton")
        assertTrue(driver.screen().toString(), explanation in driver.screen())
        driver.tap(activity.getString(R.string.e_call_b_call_location_permission_dialog_button_title))
        driver.permit(true)
        driver.tap("assistanceButton")
        assertTrue(driver.screen().toString(), explanation !in driver.screen())

        val incidents = GlobalContext.get().get<IncidentRepository>()
        var created = emptyList<io.moj.motion.data.model.emergency.Incident>()
        driver.settle(15_000) {
            created = runBlocking { incidents.getCurrentIncidents() }.orEmpty()
            created.isNotEmpty()
        }
        assertEquals("v1", created.single().vehicleId)
        assertEquals(IncidentType.ROADSIDE_ASSISTANCE, created.single().incidentType)
        driver.closeAll()
    }

    @Test
    fun roadsideCallConfirmsTheRoadsideIncidentAlreadyInProgress() {
        standIn.signIn()
        standIn.put("incidents", """[{"id": "i1", "_owner": "u1", "vehicleId": "v1", "userId": "u1", "isAborted": false, "isInvoked": false,
                "incidentType": "RoadsideAssistance", "incidentTimestamp": "2025-12-15T12:00:00.000Z"}]""")
        shadowOf(standIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val driver = AppDriver()
        driver.launch(EmergencyActivity.newIntent(standIn.app, "v1", "Blue car", EmergencyActivity.ScreenMode.B_CALL))
        // The emergency service reads the incident in progress and keeps its id.
        driver.settle(10_000) { Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(standIn.app) == "i1" }
        driver.tap("assistanceButton")

        // The request confirms that incident instead of creating a second one.
        var records = standIn.records("incidents")
        driver.settle(15_000) {
            records = standIn.records("incidents")
            records.size > 1 || records.single()["isInvoked"].asBoolean
        }
        assertEquals(listOf("i1"), records.map { it["id"].asString })
        assertTrue(records.single()["isInvoked"].asBoolean)
        driver.closeAll()
    }
}
