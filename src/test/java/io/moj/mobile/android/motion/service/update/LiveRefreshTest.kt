package io.moj.mobile.android.motion.service.update

import android.os.Looper
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * While Home is in the foreground the update services hold the server's live stream open; a
 * vehicle renamed on the server is pushed and Home shows the new name at the next write.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class LiveRefreshTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun vehicleRenamedOnServerReachesHome() {
        val driver = AppDriver()
        driver.signInToHome("ann@example.org", "secret1")
        driver.settle(2000)
        assertTrue(driver.screen().toString(), "Green car" !in driver.screen())

        // The car reports in (contact time, place) and is renamed from another phone.
        assertEquals(404, put("/__put/vehicles/nope", """{"Name": "Nobody's car"}"""))
        assertEquals(200, put("/__put/vehicles/v1", """{"Name": "Green car", "LastContactTime": ${System.currentTimeMillis()},
            "Location": {"Lat": 49.2830, "Lng": -123.1200, "Timestamp": ${System.currentTimeMillis()}, "Status": ["LOCKED"]}}"""))
        var tries = 0
        while ("Green car" !in driver.screen() && tries++ < 10) {
            driver.settle(500)
            // The services write what the stream brought once a polling period.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        }
        assertTrue(driver.screen().toString(), driver.screen().contains("Green car"))
        assertTrue("written from the stream, not a poll", ShadowLog.getLogsForTag("VehicleUpdateService").any { it.msg.startsWith("Update only changed") })
        driver.closeAll()
    }

    private fun put(path: String, body: String): Int {
        val c = URL(standIn.server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode
    }
}
