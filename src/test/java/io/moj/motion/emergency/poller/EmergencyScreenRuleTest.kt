/*
 * Checks EmergencyServiceManager's gate for the emergency screen. The screen is allowed only while
 * an incident id is stored in Preference.EMERGENCY_LIGHT_INCIDENT_ID and that id has not yet been
 * marked as shown.
 */
package io.moj.motion.emergency.poller

import android.app.Application
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The emergency screen opens once for each incident the service stored, and never without one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmergencyScreenRuleTest {

    @Test
    fun showsTheEmergencyScreenOncePerIncident() {
        val context = RuntimeEnvironment.getApplication()
        val manager = EmergencyServiceManager(context)
        assertFalse(manager.canShowEmergencyScreen())

        Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(context, "incident-1", immediate = true)
        assertTrue(manager.canShowEmergencyScreen())
        // Marking the screen shown blocks the same id from opening it again. Only storing a
        // different id allows the screen once more.
        manager.emergencyScreenShown()
        assertFalse(manager.canShowEmergencyScreen())

        Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(context, "incident-2", immediate = true)
        assertTrue(manager.canShowEmergencyScreen())
    }
}
