package io.moj.mobile.android.motion.ui.features.vehicles.overview

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.DashedProgressBar
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.openScreen
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.start.waitFor
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens the dashboard tiles open (through SettingsActivity, as the tiles build them), on the
 * vehicle and device data the server holds; a trouble code the server sends without its flags shows
 * on Home's tile and as a card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class VehicleStatusScreensTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /** Ann's "Blue car" on the server with [fields] too, and Ann signed in. */
    private fun blueCar(fields: String) {
        standIn.put("vehicles", """[{"Id": "v1", "_owner": "u1", "Name": "Blue car", "VIN": "1ABC", "MojioId": "m1", $fields}]""")
        standIn.signIn()
    }

    @Test
    fun checkEngineListShowsEachCodeOfTheVehicle() {
        blueCar(""""DiagnosticCodes": [{"Code": "P0300", "Description": "Misfire"}, {"Code": "P0171", "Description": "Lean mixture"}]""")
        val dtc = openScreen<SettingsActivity>(SettingsActivity.newDtcIntent(standIn.app, "v1"), "P0171")
        assertTrue(texts(dtc.window.decorView).toString(), texts(dtc.window.decorView).any { "P0300" in it })
    }

    @Test
    fun codeWithoutItsFlagsShowsOnHomesTileAndAsACard() {
        // Neither "Ignored" nor "ExtraCode": an active code of the car's own.
        standIn.call("PUT", "/__put/vehicles/v1", """{"DiagnosticCodes": [{"Code": "P0300", "Description": "Misfire", "Severity": "HIGH", "Timestamp": "2026-12-01T10:00:00Z"}]}""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.settle(3000) { driver.find("Trouble code detected") != null }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Trouble code detected", "Misfire (P0300)")))
        assertEquals("Diagnostics, severity High", driver.find("Diagnostics")?.contentDescription?.toString())
        driver.closeAll()
    }

    @Test
    fun mediumCodeIsAnnouncedAsMediumOnHomesTile() {
        // A code of medium severity, none high or critical: the tile is colored as a warning.
        standIn.call("PUT", "/__put/vehicles/v1", """{"DiagnosticCodes": [{"Code": "P0171", "Description": "Lean mixture", "Severity": "MEDIUM", "Timestamp": "2026-12-01T10:00:00Z"}]}""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.settle(3000) { driver.find("Trouble code detected") != null }
        assertEquals("Diagnostics, severity Medium", driver.find("Diagnostics")?.contentDescription?.toString())
        driver.closeAll()
    }

    @Test
    fun fuelScreenShowsTheLevel() {
        blueCar(""""FuelLevel": {"Value": 42.0, "FuelLevelUnit": "Percentage"}""")
        val fuel = openScreen<SettingsActivity>(SettingsActivity.newFuelIntent(standIn.app, "v1"), "Current fuel")
        val gauge = fuel.findViewById<DashedProgressBar>(R.id.progress_fuel)
        waitFor { gauge.isShown && gauge.filledDashCount > 0 }
        assertTrue(gauge.isShown && gauge.filledDashCount in 1 until gauge.dashCount)
    }
}
