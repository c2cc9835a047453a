package io.moj.mobile.android.motion.ui.features.vehicles.overview

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel.DashedProgressBar
import io.moj.mobile.android.motion.ui.home.open
import io.moj.mobile.android.motion.ui.home.waitFor
import io.moj.mobile.android.motion.ui.home.signIn
import io.moj.mobile.android.motion.ui.home.texts
import io.moj.mobile.android.motion.ui.settings.SettingsActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screens the dashboard tiles open (through SettingsActivity, as the tiles build them), on the
 * vehicle and device data the server holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class VehicleStatusScreensTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun checkEngineListShowsEachCodeOfTheVehicle() {
        standIn.signIn(blueCar = """, "DiagnosticCodes": [{"Code": "P0300", "Description": "Misfire"},
            {"Code": "P0171", "Description": "Lean mixture"}]""")
        val dtc = standIn.open(SettingsActivity::class.java, SettingsActivity.newDtcIntent(standIn.app, "v1"), "P0171")
        assertTrue(texts(dtc), "P0300" in texts(dtc))
    }

    @Test
    fun fuelScreenShowsTheLevel() {
        standIn.signIn(blueCar = """, "FuelLevel": {"Value": 42.0, "FuelLevelUnit": "Percentage"}""")
        val fuel = standIn.open(SettingsActivity::class.java, SettingsActivity.newFuelIntent(standIn.app, "v1"), "Current fuel")
        val gauge = fuel.findViewById<DashedProgressBar>(R.id.progress_fuel)
        waitFor { gauge.isShown && gauge.filledDashCount > 0 }
        assertTrue(gauge.isShown && gauge.filledDashCount in 1 until gauge.dashCount)
    }
}
