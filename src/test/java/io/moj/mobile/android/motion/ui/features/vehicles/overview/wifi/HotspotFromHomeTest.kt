package io.moj.mobile.android.motion.ui.features.vehicles.overview.wifi

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.home.HomeDashboardTest
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the hotspot tile, a new network name is saved on the device's settings on the
 * server and shown as the server answers; an empty password is not sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HotspotFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(HomeDashboardTest.HEALTH_SEED)

    @Test
    fun newNetworkNameIsSavedAndAnEmptyPasswordIsNot() {
        val driver = HomeDashboardTest.homeWithVehicle()
        HomeDashboardTest.tapTile(driver, "Hotspot")
        driver.awaitActivity("SettingsActivity")
        // This waits until the current network name has loaded before any field is edited.
        driver.settle(3000) { "BlueHotspot" in driver.screen() }

        driver.tap("container_password")
        // Typing "" empties the password field before Save.
        driver.type("edit", "")
        driver.tap("Save")
        // With no condition, settle only lets 2000 ms pass, so a password update, if one were
        // sent, could come back before the check.
        driver.settle(2000)
        // The old password still shows, so the empty one did not replace it.
        assertTrue(driver.screen().toString(), "secret123" in driver.screen())

        driver.tap("container_ssid")
        driver.type("edit", "RoadNet")
        driver.tap("Save")
        driver.settle(3000) { "RoadNet" in driver.screen() }
        assertTrue(driver.screen().toString(), "RoadNet" in driver.screen() && "BlueHotspot" !in driver.screen())
        // The server's state dump holding "RoadNet" shows the name was stored there, not just
        // drawn on the screen.
        assertTrue(standIn.state().contains("RoadNet"))
        driver.closeAll()
    }
}
