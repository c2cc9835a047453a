package io.moj.mobile.android.motion.ui.home.svl

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On Home, the selected vehicle is reported stolen on the server, so Home shows the recovery
 * banner (opening the SVL panel) and turns the Timeline tab off; once the server reports it
 * recovered, Home says so and the tab is on again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class HomeStolenVehicleTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /** The seeded "Blue car" with its status as the stolen vehicle service sets it. */
    private fun blueCarWithStatus(status: String) {
        val car = JsonParser.parseString(StandInServerRule.START_SEED).asJsonObject["vehicles"].asJsonArray[0].asJsonObject
        car.add("VehicleStatus", JsonObject().apply { addProperty("Status", status) })
        standIn.put("vehicles", "[$car]")
    }

    @Test
    fun stolenVehicleShowsTheRecoveryPanelAndLocksTheTimeline() {
        blueCarWithStatus("STOLEN")
        val driver = AppDriver()
        val home = driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)!!
        assertNotNull(driver.awaitActivity("HomeActivity"))
        val recovery = home.getString(R.string.stolen_vehicle_recovery_mode_message)
        driver.settle(5000) { recovery in driver.screen() }
        val timeline = { driver.current!!.findViewById<BottomNavigationView>(R.id.layout_tabs).menu.findItem(R.id.action_timeline) }
        assertTrue(driver.screen().toString(), recovery in driver.screen())
        assertFalse(timeline().isEnabled)

        // The person taps the banner; its text starts under the toolbar's menu button.
        driver.tap("banner_view")
        val panel = driver.awaitActivity("SingleFragmentActivity") as? FragmentActivity ?: error("${driver.current} ${driver.screen()}")
        assertTrue(panel.supportFragmentManager.fragments.single() is SvlInfoFragment)
        assertTrue(driver.screen().toString(), panel.getString(R.string.svl_info_title) in driver.screen())
        driver.back()
        driver.awaitActivity("HomeActivity")

        // Recovered: the next poll of the update service reads the vehicle back.
        blueCarWithStatus("STOPPED")
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            driver.settle(3000) { timeline().isEnabled }
        }
        assertTrue(timeline().isEnabled)
        assertTrue(driver.screen().toString(), home.getString(R.string.svl_restored_dialog_message) in driver.screen())
        assertFalse(recovery in driver.screen())
        driver.closeAll()
    }
}
