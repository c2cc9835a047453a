/*
 * Checks how VehicleUtils and VehicleState read a vehicle's reported status, and how collectDTCs
 * splits its diagnostic codes into normal codes and special oil codes. The vehicle helper sets a
 * fixed id and name and creates a status object only when a status is given, so null leaves
 * vehicleStatus unset. The oil test gives the vehicle one reported code and two engine-oil
 * warnings. It then reads the lists collectDTCs fills and the colour that detectLevelColor picks
 * for each list.
 */
package io.moj.motion.base.util

import android.app.Application
import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.java.sdk.model.values.EngineOil
import io.moj.java.sdk.model.values.VehicleStatus
import io.moj.motion.base.R
import io.moj.motion.base.core.model.vehicles.VehicleState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The vehicle's reported status and its trouble codes as the overview and cards group them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleUtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun vehicle(status: VehicleStatus.Status?) = Vehicle().apply {
        id = "v1"
        name = "Civic"
        vehicleStatus = status?.let { VehicleStatus().apply { this.status = it } }
    }

    @Test
    fun reportedStatusGivesTheVehicleState() {
        assertTrue(VehicleUtils.isDrivingState(vehicle(VehicleStatus.Status.MOVING)))
        assertTrue(VehicleUtils.isParkedState(vehicle(VehicleStatus.Status.STOPPED)))
        assertTrue(VehicleUtils.isUnpluggedState(vehicle(VehicleStatus.Status.UNPLUGGED)))
        // A syncing vehicle is still driving but counts as offline; unplugged is not offline.
        assertTrue(VehicleUtils.isOfflineState(vehicle(VehicleStatus.Status.SYNCING)))
        assertFalse(VehicleUtils.isOfflineState(vehicle(VehicleStatus.Status.UNPLUGGED)))
        // A vehicle with no status object at all maps to OFF_LINE instead of failing.
        assertEquals(VehicleState.OFF_LINE, VehicleState.fromVehicle(vehicle(null)))
    }

    @Test
    fun oilWarningsJoinTheCodesAsSpecialCodes() {
        val reported = DiagnosticCode().apply {
            code = "P0420"
            severity = RiskSeverity.MEDIUM
            timestamp = "2026-12-01T10:00:00.000Z"
            isExtraCode = false
        }
        val car = vehicle(VehicleStatus.Status.STOPPED).apply {
            diagnosticCodes = arrayOf(reported)
            engineOil = EngineOil().apply {
                engineOilLevelWarning = "VeryLow"
                engineOilPressureLowWarning = true
                timestamp = "2026-12-01T11:00:00.000Z"
            }
        }

        // After this call the reported code is listed as normal. Each oil warning, level first and
        // then low pressure, becomes a special code named by its timeline string.
        car.collectDTCs(context)

        assertEquals(listOf("P0420"), car.getNormalDTCs()!!.map { it.code })
        val special = car.getSpecialDTCs()!!
        assertEquals(
            listOf(context.getString(R.string.vehicle_timeline_type_oil_level), context.getString(R.string.vehicle_timeline_type_oil_pressure)),
            special.map { it.code }
        )
        // Both oil codes come out HIGH, while the reported code keeps the MEDIUM it was given.
        assertTrue(special.all { it.severity == RiskSeverity.HIGH })
        // Any high-severity code turns the warning colour to the alert colour.
        assertEquals(R.attr.statusThreeColor, car.diagnosticCodes!!.toList().detectLevelColor())
        // With only the MEDIUM code, the colour stays at the lower statusTwoColor.
        assertEquals(R.attr.statusTwoColor, listOf(reported).detectLevelColor())
    }
}
