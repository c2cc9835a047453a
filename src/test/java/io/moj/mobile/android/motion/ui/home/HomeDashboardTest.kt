package io.moj.mobile.android.motion.ui.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Home after sign-in shows the selected vehicle's name and address in its panel and
 * the health tiles its data gives; each vehicle gets its own tiles, and a tile opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HomeDashboardTest {

    @get:Rule
    val standIn = StandInServerRule(HEALTH_SEED)

    @Test
    fun panelShowsEachVehicleWithItsOwnTilesAndATileOpensItsScreen() {
        val driver = homeWithVehicle()
        val blue = driver.screen()
        assertTrue(blue.toString(), blue.containsAll(listOf("Blue car", "800 Robson St")))
        assertEquals(listOf("Fuel", "Diagnostics", "Battery", "Maintenance", "Recalls", "Hotspot"), tiles(driver))

        driver.tap("btn_selector")
        driver.tap("Red car")
        driver.settle(3000) { "2329 West Mall" in driver.screen() }
        assertEquals("HomeActivity", driver.current?.javaClass?.simpleName)
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Red car", "2329 West Mall")))
        assertEquals("Red car has no fuel reading and no device hotspot", listOf("Diagnostics", "Battery", "Maintenance", "Recalls"), tiles(driver))

        driver.tap("btn_selector")
        driver.tap("Blue car")
        driver.settle(3000) { "800 Robson St" in driver.screen() }
        tapTile(driver, "Hotspot")
        assertEquals("SettingsActivity", driver.awaitActivity("SettingsActivity")?.javaClass?.simpleName)
        driver.settle(2000) { "BlueHotspot" in driver.screen() }
        assertTrue(driver.screen().toString(), "BlueHotspot" in driver.screen())
        driver.closeAll()
    }

    /** Blue car parked, its device at full signal: the panel shows the full-signal icon. */
    @Test
    fun parkedCarWithFullSignalShowsTheFullSignalIcon() {
        standIn.call("PUT", "/__put/vehicles/v1", """{"VehicleStatus": {"Status": "STOPPED"}}""")
        standIn.call("PUT", "/__put/mojios/m1", """{"CellularRadio": {"ReceiveSignalBars": 3.0}}""")
        val driver = homeWithVehicle()
        val icon = driver.current!!.findViewById<ImageView>(R.id.signal_strength_icon)
        assertEquals(R.drawable.ic_signal_strength_full, shadowOf(icon.drawable).getCreatedFromResId())
        driver.closeAll()
    }

    companion object {
        /**
         * The shipped seed with Blue car's battery, fuel and recalls and its device's hotspot, and
         * two battery readings.
         */
        val HEALTH_SEED = StandInServerRule.START_SEED
            .replace("\"MojioId\": \"m1\",", "\"MojioId\": \"m1\", \"Battery\": {\"Connected\": true, \"RiskSeverity\": \"HIGH\", \"Value\": 11.6, \"VoltageUnit\": \"VOLTS\", \"Timestamp\": 1765800000000}, " +
                "\"FuelLevel\": {\"Value\": 30.0, \"FuelLevelUnit\": \"Percentage\"},")
            .replace("\"VehicleId\": \"v1\",", "\"VehicleId\": \"v1\", \"WifiRadio\": {\"Status\": \"CONNECTED\", \"Ssid\": \"BlueHotspot\", \"Password\": \"secret123\"},")
            .substringBeforeLast('}') + """, "aggregates": [
                {"VehicleId": "v1", "Measure": "Battery", "Date": "2026-12-14T00:00:00Z", "Average": 12400, "Min": 12100, "Max": 12600, "Count": 5},
                {"VehicleId": "v1", "Measure": "Battery", "Date": "2026-12-15T00:00:00Z", "Average": 11900, "Min": 11600, "Max": 12200, "Count": 4}]}"""

        /**
         * Signs in from the launcher and waits for Home's health tiles, and until the "Turn on
         * notifications" snackbar, which lies over them at first, is gone.
         */
        fun homeWithVehicle(): AppDriver {
            val driver = AppDriver()
            driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
            driver.settle(3000) { "Battery" in driver.screen() }
            driver.settle(10_000) { driver.screen().none { it.startsWith("Turn on notifications") } }
            return driver
        }

        private fun menu(driver: AppDriver) = driver.current!!.findViewById<RecyclerView>(R.id.car_overview_menu)

        fun tiles(driver: AppDriver): List<String> = menu(driver).let { menu ->
            (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
        }

        /** Taps a tile by finger on its label, as a person does. */
        fun tapTile(driver: AppDriver, label: String) = driver.tap(label)
    }
}
