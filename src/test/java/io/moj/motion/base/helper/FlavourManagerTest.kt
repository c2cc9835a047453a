/*
 * Checks what FlavourManager reports from the build's boolean resources and from device firmware
 * versions. The service checks are compared with the same resource flags, so they hold for any
 * build flavour. The firmware checks register two devices with the MR1 manager before asking about
 * features for each one.
 */
package io.moj.motion.base.helper

import android.app.Application
import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.NextService
import io.moj.motion.base.R
import io.moj.motion.base.model.Feature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Which features this build offers, from its flags and from the device's firmware. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlavourManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Built over the test application's context, so it reads the same resources the assertions
     * read.
     */
    private val flavourManager = FlavourManager(context)

    /**
     * Sets only the id and firmware fields, which are all the firmware checks below use.
     */
    private fun mojio(id: String, firmware: String) = Mojio().apply {
        this.id = id
        mainFirmwareVersion = firmware
    }

    @Test
    fun servicesTabFollowsTheServiceFlags() {
        val res = context.resources
        assertEquals(res.getBoolean(R.bool.roadside_assistance_enabled), context.supportsRoadsideAssistance())
        // The services tab is offered when any one of these five flags is on, and hidden only when
        // all five are off.
        assertEquals(
            res.getBoolean(R.bool.roadside_assistance_enabled) || res.getBoolean(R.bool.services_repairpal_enabled) ||
                res.getBoolean(R.bool.services_gas_station_enabled) || res.getBoolean(R.bool.services_adac_enabled) ||
                res.getBoolean(R.bool.services_tire_scan_enabled),
            flavourManager.supportServices()
        )
        // Smart fuel and low fuel replace each other.
        assertNotEquals(
            flavourManager.isFeatureSupported(Feature.SMART_FUEL, null, null),
            flavourManager.isFeatureSupported(Feature.LOW_FUEL, null, null)
        )
    }

    @Test
    fun firmwareFeaturesNeedAnMr1Device() {
        // Per the assertions below, A-3.07 counts as an MR1 firmware and A-3.01 does not.
        val mr1 = mojio("m1", "A-3.07")
        val older = mojio("m2", "A-3.01")
        // Both versions are registered first, so the checks below find each device by its record.
        flavourManager.mojioMR1Manager.addOrUpdateMojiosVersions(listOf(mr1, older))
        // A vehicle with a next-service value, which smart maintenance needs as well as an MR1
        // device.
        val serviced = Vehicle().apply { nextService = NextService() }

        assertTrue(flavourManager.isFeatureSupported(Feature.SEATBELTS, null, mr1))
        assertFalse(flavourManager.isFeatureSupported(Feature.BRAKE_FLUID, null, older))
        assertTrue(flavourManager.isFeatureSupported(Feature.SMART_MAINTENANCE, serviced, mr1))
        // The same MR1 device with a vehicle that has no next service is refused.
        assertFalse(flavourManager.isFeatureSupported(Feature.SMART_MAINTENANCE, Vehicle(), mr1))
        // The common feature is offered here with no vehicle and no device.
        assertTrue(flavourManager.isFeatureSupported(Feature.COMMON, null, null))
    }
}
