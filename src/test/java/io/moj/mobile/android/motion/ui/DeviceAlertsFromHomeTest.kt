package io.moj.mobile.android.motion.ui

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment
import io.moj.motion.emergency.view.fragment.unplugged.UnpluggedErrorFragment
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * From the places the app starts device alerts: on Home, a moving car whose device lost Bluetooth shows
 * the Bluetooth banner; then the device reports a low battery, then it is unplugged, each read by
 * the update service's next poll, and Home raises the alert that leads to its screen (the battery
 * alert once per device). During a roadside call, a device without Bluetooth is reported by a dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class DeviceAlertsFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /** Changes the first seeded record of [col] on the server, as the device's reports do. */
    private fun change(col: String, vararg fields: Pair<String, JsonElement>) {
        val record = JsonParser.parseString(StandInServerRule.START_SEED).asJsonObject[col].asJsonArray[0].asJsonObject
        fields.forEach { (name, value) -> record.add(name, value) }
        standIn.put(col, "[$record]")
    }

    private fun json(text: String) = JsonParser.parseString(text)

    /**
     * Lets the update service's 30 s poll come round, then runs the app until [done]; up to three
     * rounds, since a poll still in flight queues the next one only when it ends.
     */
    private fun nextPoll(driver: AppDriver, done: () -> Boolean) {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            driver.settle(5000, done)
            if (done()) return
        }
    }

    @Test
    fun bluetoothBatteryAndUnpluggedAlertsLeadToTheirScreens() {
        change("vehicles", "VehicleStatus" to json("""{"Status": "MOVING"}"""))
        change("mojios", "BluetoothRadio" to json("""{"ConnectedState": false, "Timestamp": "2025-12-15T12:00:00.000Z"}"""),
            "DeviceBattery" to json("""{"VoltageWarning": false}"""))
        val driver = AppDriver()
        val home = driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)!!
        assertNotNull(driver.awaitActivity("HomeActivity"))

        val bluetooth = home.getString(R.string.bluetooth_error_banner_message)
        driver.settle(5000) { bluetooth in driver.screen() }
        assertTrue("${driver.current} ${driver.screen()}", bluetooth in driver.screen())
        driver.tap(bluetooth)
        var alert = driver.awaitActivity("SingleFragmentActivity") as? FragmentActivity ?: error("${driver.current} ${driver.screen()}")
        assertTrue(alert.supportFragmentManager.fragments.single() is BluetoothErrorFragment)
        assertEquals("Blue car", alert.findViewById<Toolbar>(R.id.toolbar).title)
        driver.back()
        assertNotNull(driver.awaitActivity("HomeActivity"))

        change("mojios", "BluetoothRadio" to json("""{"ConnectedState": true}"""), "DeviceBattery" to json("""{"VoltageWarning": true}"""))
        val battery = home.getString(R.string.battery_warning_dialog_title)
        nextPoll(driver) { battery in driver.screen() }
        assertTrue(driver.screen().toString(), battery in driver.screen())
        driver.tap("button1")
        assertNotNull(driver.awaitActivity("NotificationDetailActivity"))
        assertTrue(driver.screen().toString(), home.getString(R.string.battery_warning_screen_title) in driver.screen())
        driver.back()
        assertNotNull(driver.awaitActivity("HomeActivity"))
        // The warning still on at the next poll: it was told once for this device.
        nextPoll(driver) { battery in driver.screen() }
        assertFalse(battery in driver.screen())

        change("vehicles", "VehicleStatus" to json("""{"Status": "UNPLUGGED"}"""))
        val unplugged = home.getString(R.string.card_device_unplugged_title)
        nextPoll(driver) { unplugged in driver.screen() }
        assertTrue(driver.screen().toString(), unplugged in driver.screen())
        driver.tap(home.getString(R.string.card_details_action))
        alert = driver.awaitActivity("SingleFragmentActivity") as? FragmentActivity ?: error("${driver.current} ${driver.screen()}")
        assertTrue(alert.supportFragmentManager.fragments.single() is UnpluggedErrorFragment)
        assertEquals("Blue car", alert.findViewById<Toolbar>(R.id.toolbar).title)
        driver.closeAll()
    }

    @Test
    fun bluetoothLostDuringARoadsideCallIsReported() {
        change("vehicles", "VehicleStatus" to json("""{"Status": "STOPPED"}"""))
        change("mojios", "BluetoothRadio" to json("""{"ConnectedState": false, "Timestamp": "2025-12-15T12:00:00.000Z"}"""))
        standIn.put("incidents", """[{"id": "i1", "_owner": "u1", "vehicleId": "v1", "userId": "u1", "isAborted": false, "isInvoked": true,
                "incidentType": "RoadsideAssistance", "incidentTimestamp": "2025-12-15T12:00:00.000Z"}]""")
        val driver = AppDriver()
        val home = driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)!!
        // Home shows the dialog and opens the roadside call's screen over it; back on Home, it is tapped.
        assertNotNull(driver.awaitActivity("EmergencyActivity"))
        driver.back()
        assertNotNull(driver.awaitActivity("HomeActivity"))
        val title = home.getString(R.string.bluetooth_error_dialog_title)
        driver.settle(10_000) { title in driver.screen() }
        assertTrue("${driver.current} ${driver.screen()}", title in driver.screen())
        driver.tap("button1")
        val alert = driver.awaitActivity("SingleFragmentActivity") as? FragmentActivity ?: error("${driver.current} ${driver.screen()}")
        assertTrue(alert.supportFragmentManager.fragments.single() is BluetoothErrorFragment)
        assertEquals("Blue car", alert.findViewById<Toolbar>(R.id.toolbar).title)
        driver.closeAll()
    }
}
