package io.moj.mobile.android.motion.ui.login

import android.app.NotificationManager
import io.moj.java.sdk.MojioEnvironment
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.EnvironmentUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On the sign-in landing a long press on the logo opens the environment switch; ten taps in
 * a row on one entry turn debug mode on (nine and a tap elsewhere do not), which offers CUSTOM and
 * its URL fields; "Set" restarts the app on the typed URLs, and signing in then reaches the
 * stand-in server and Home, whose drawer shows the debug items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class EnvironmentSwitchTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    private val driver = AppDriver()

    @Test
    fun debugTapsOfferCustomUrlsAndSetSignsInThere() {
        val app = standIn.app
        // A fresh install: production, no custom URLs.
        Preference.values().filter { it.name.startsWith("ENVIRONMENT_URL_") }.forEach { it.setValue(app, "", true) }
        app.setEnvironment(EnvironmentUtils.fromKey(app, MojioEnvironment.PRODUCTION.name)!!)

        val login = driver.launchApp().let { driver.awaitActivity("LoginActivity") }!!
        driver.longTap("img_logo")
        assertTrue(driver.screen().containsAll(listOf("PRODUCTION", "STAGING", "DEVELOP", "TEST", "Set", "Cancel")))
        assertFalse(driver.screen().contains("CUSTOM"))

        repeat(9) { driver.tap("STAGING") }
        driver.tap("TEST")
        assertFalse("nine taps and one elsewhere keep debug off", driver.screen().contains("CUSTOM"))
        repeat(9) { driver.tap("TEST") }
        assertTrue(Preference.SHOW_DEBUG_INFO.getBooleanValue(app, false))
        // Debug on: the URL fields are filled with the picked environment's hosts.
        assertEquals("https://test-api.platform.example/v2", (driver.find("txt_environment_url_legacy_api") as android.widget.TextView).text.toString())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.extras.getCharSequence("android.text")?.toString() == "Debug mode is turned on" })

        driver.tap("CUSTOM")
        val base = standIn.server.baseUrl()
        mapOf(
            "identity" to "$base/identity/", "v1_api" to "$base/v1", "legacy_api" to "$base/v2", "sf_api" to "$base/",
            "push" to "$base/push", "service" to "$base/services/", "servicelink" to "$base/",
            "websocket" to "ws://127.0.0.1:${standIn.server.port()}/ws", "image" to "$base/img/"
        ).forEach { (field, url) -> driver.type("txt_environment_url_$field", url) }
        driver.tap("Set")

        assertEquals(MojioEnvironment.CUSTOM.name, Preference.ENVIRONMENT.getValue(app))
        driver.settle(5000) { driver.current is LoginActivity && driver.current !== login }
        driver.tap("btn_sign_in")
        driver.tap("txt_toggle")
        driver.type("edit_email", StandInServerRule.USER_NAME)
        driver.type("edit_password", StandInServerRule.PASSWORD)
        driver.tap("btn_sign_in")
        assertEquals("HomeActivity", driver.awaitActivity("HomeActivity")?.javaClass?.simpleName)
        driver.drawer()
        repeat(2) { driver.scroll("container_nav") }
        assertTrue(driver.screen().containsAll(listOf("Network", "Debug")))
        driver.closeAll()
    }
}
