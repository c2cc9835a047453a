package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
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
 * From the vehicles' notification list a person opens one car's alerts, turns the speed alert
 * on and sets its limit; a limit above the car's top speed is refused; the server keeps the setting and
 * the screen reads it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NotificationPreferencesTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun speedAlertIsSavedOnTheServerAndReadBack() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        // The drawer's "Notifications" with more than one connected car opens this list.
        driver.launch(SettingsActivity.newNotificationsAssetSelectorIntent(standIn.app))
        assertTrue(driver.screen().containsAll(listOf("Blue car", "Red car")))
        driver.tap("Blue car")
        driver.tap("Speed limit")
        driver.tap("switch_value")
        driver.settle(1000)

        driver.tap("container_settings_custom_notification")
        driver.type("edit", "900")
        driver.tap("Save")
        assertTrue(driver.screen().toString(), "The speed must be at most 155 mph." in driver.screen())
        driver.type("edit", "95")
        driver.tap("Save")
        driver.settle(1000)

        val stored = standIn.records("activitysettings").single()
        assertEquals("v1", stored["_key"].asString)
        assertTrue(stored["EnableSpeedActivity"].asBoolean)
        assertEquals(95.0, stored.getAsJsonObject("SpeedThreshold")["Value"].asDouble, 0.0)

        driver.back()
        driver.tap("Speed limit")
        driver.settle(1000)
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("On", "95")))
        driver.closeAll()
    }
}
