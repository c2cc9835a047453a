package io.moj.motion.timeline.view.activities

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.timeline.R
import io.moj.motion.timeline.putTrips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A trip tapped on the Timeline: its route, times, figures, score, harsh events and speeding from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "w400dp-h1600dp")
class TripDetailsActivityTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun showsTheTripsDetailsAndInfractions() {
        standIn.putTrips()
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.tab("Timeline")
        // Yesterday's trip, its row showing the score 64.
        driver.settle(5000) { "64" in driver.screen() }
        driver.tap("64")
        val activity = driver.awaitActivity("TripDetailsActivity") as TripDetailsActivity
        val content = activity.findViewById<android.view.View>(R.id.container_content)
        driver.settle(10_000) { texts(content).containsAll(listOf("64", "3+")) }
        val shown = texts(activity.window.decorView)
        // Score 64, 3 minutes over the limit (one 3-minute violation), the route's ends and times.
        assertEquals(listOf("3+", "12 Home St", "5 Work Ave", "64"),
            shown.filter { it in setOf("3+", "12 Home St", "5 Work Ave", "64") })
        assertEquals("Blue car", activity.supportActionBar?.title ?: shown.first())
        // Its figures (30 km, top speed 80 km/h, in the app's miles) and the road score link.
        assertTrue(shown.toString(), shown.containsAll(listOf("18.6", "Distance (miles)", "50", "Max speed (mph)", "How is the score calculated?")))
        // The link opens the score's explanation, its eight lines under the sample infractions.
        driver.tap("How is the score calculated?")
        val lines = listOf(R.string.vehicle_trip_details_roadscore_info_1, R.string.vehicle_trip_details_roadscore_info_2,
            R.string.vehicle_trip_details_roadscore_info_3, R.string.vehicle_trip_details_roadscore_info_4,
            R.string.vehicle_trip_details_roadscore_info_5, R.string.vehicle_trip_details_roadscore_info_6,
            R.string.vehicle_trip_details_roadscore_info_7, R.string.vehicle_trip_details_roadscore_info_8).map { activity.getString(it) }
        driver.settle(3000) { driver.screen().containsAll(lines) }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(lines))
        driver.closeAll()
    }
}
