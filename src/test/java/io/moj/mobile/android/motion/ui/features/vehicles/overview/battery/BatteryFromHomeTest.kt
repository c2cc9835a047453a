package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.home.HomeDashboardTest
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The battery tile opens the battery status with the last reading and the average of the
 * server's daily readings (the screen stayed on "Loading" when a reading lacked its unit and
 * time), and its trends button the history chart screen; a car without a reading gets its screen too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class BatteryFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(HomeDashboardTest.HEALTH_SEED)

    @Test
    fun batteryTileShowsTheReadingsAndOpensTheTrends() {
        val driver = HomeDashboardTest.homeWithVehicle()
        HomeDashboardTest.tapTile(driver, "Battery")
        driver.awaitActivity("SettingsActivity")
        driver.settle(5000) { "11.6" in driver.screen() }
        val status = driver.screen()
        // 12 400 and 11 900 mV read on the last two days average to 12.15 V, shown as 12.1.
        assertTrue(status.toString(), status.containsAll(listOf("11.6", "12.1", "Have your battery checked.")))
        assertFalse(status.toString(), "Hybrid battery" in status) // the car has no hybrid battery

        driver.tap("goToBatteryTrends")
        val host = driver.current as androidx.fragment.app.FragmentActivity
        assertTrue(host.supportFragmentManager.fragments.any { it is CarStatusBatteryDetailFragment && it.isResumed })

        // Red car has no reading: its screen opens and says so.
        driver.back()
        driver.back()
        driver.tap("btn_selector")
        driver.tap("Red car")
        driver.settle(3000) { "2329 West Mall" in driver.screen() }
        HomeDashboardTest.tapTile(driver, "Battery")
        driver.settle(5000) { "No voltage data" in driver.screen() }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Red car", "No voltage data")))
        driver.closeAll()
    }
}
