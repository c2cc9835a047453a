package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import androidx.fragment.app.FragmentActivity
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Bluetooth device pre-check, opened as the plug-in step opens it, scans through the LE
 * manager; with no Bluetooth radio on here it ends on the "Bluetooth is off" screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class BleCheckTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun preCheckScansAndShowsBluetoothOff() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        // The person has let the app use location and nearby devices.
        shadowOf(standIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        driver.launch(OnboardingDeviceActivity.newIntentForBlePreCondition(standIn.app, "359486067123456"))
        assertTrue(driver.screen().toString(), "Keep your phone near the car so Motion can find the device." in driver.screen())
        driver.tap("Try again")
        driver.settle(3000)
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Bluetooth is off", "Bluetooth settings")))
        driver.closeAll()
    }

    @Test
    fun cancelledLocationRequestCountsAsDenied() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        driver.launch(OnboardingDeviceActivity.newIntentForBlePreCondition(standIn.app, "359486067123456"))
        val fragment = (driver.current as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<OnboardingBlePreConditionFragment>().single()
        // A cancelled location request (code 0) comes back with no permissions and no results.
        fragment.onRequestPermissionsResult(0, emptyArray(), IntArray(0))
        driver.settle()
        assertTrue(driver.screen().toString(), "Allow location" in driver.screen())
        driver.closeAll()
    }
}
