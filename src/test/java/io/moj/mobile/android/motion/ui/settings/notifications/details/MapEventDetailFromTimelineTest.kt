/*
 * Checks that two Timeline rows, a geofence entry and a trip start, each open the notification
 * detail with the right title and a map. The test writes both entries into the server's timeline,
 * signs in through the start flow and opens the Timeline tab. Then, for each row in turn, it waits
 * for the row, taps it, checks the detail activity and goes back. The back step matters: the
 * second row is tapped from the Timeline, not from inside the first detail.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.SupportMapFragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.timeline.iso
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A geofence entry and a trip start tapped on the Timeline open their detail, with the map
 * fragment in the detail's map container, held by the detail fragment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class MapEventDetailFromTimelineTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun geofenceAndTripStartOpenTheirDetailOnAMap() {
        // Both entries share one moment five minutes before now. The same ISO string fills
        // published and startTime, and parsed back it gives startTimeAsLong, so the three fields
        // agree to the millisecond.
        val at = iso(DateTime.now().minusMinutes(5))
        val time = """"published": "$at", "startTime": "$at", "startTimeAsLong": ${DateTime.parse(at).millis}"""
        standIn.put("timeline", """[{"id": "g1", "timelineType": "EnteredGeofence", "vehicleId": "v1", $time,
            "actor": {"latitude": 49.261, "longitude": -123.101}, "location": {"name": "Work", "latitude": 49.26, "longitude": -123.10, "radius": 300}},
            {"id": "s1", "timelineType": "TripStarted", "vehicleId": "v1", $time, "location": {"name": "12 Home St", "latitude": 49.28, "longitude": -123.12}}]""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.tab("Timeline")
        // Each pair is a row's label and the title its detail must show: the geofence title
        // carries the location's name, Work, while the trip start title repeats its label.
        for ((row, title) in listOf("Entered geofence" to "Entered Work", "Trip started" to "Trip started")) {
            driver.settle(3000) { driver.find(row) != null }
            driver.tap(row)
            val detail = driver.awaitActivity("NotificationDetailActivity") as FragmentActivity
            assertEquals(title, detail.findViewById<TextView>(R.id.txt_title).text.toString())
            // The map is a child fragment, so every shown fragment's child manager is searched for
            // a SupportMapFragment in R.id.map.
            assertTrue(detail.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentById(R.id.map) is SupportMapFragment })
            // Returns to the Timeline so the next row can be found and tapped.
            driver.back()
        }
        driver.closeAll()
    }
}
