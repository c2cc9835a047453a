package io.moj.motion.timeline.view.fragment

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.timeline.iso
import io.moj.motion.timeline.tripItem
import org.joda.time.DateTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A person's swipes to the end of the Timeline's first page (40 items, the last a trip) bring the next page's items after it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "w400dp-h1600dp")
class TimelinePagingTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun swipingToTheEndOfTheFirstPageShowsTheNextPage() {
        val now = DateTime.now()
        // Every 8th item a trip, so the first page (items 1 to 40) ends on a trip's row.
        standIn.put("timeline", (1..45).joinToString(",", "[", "]") { n ->
            val at = now.minusHours(5 * n)
            if (n % 8 == 0) tripItem("i$n", "t$n", at.minusMinutes(25), 0.5) else """{"id": "e$n", "timelineType": "EnteredGeofence", "name": "Entered Place $n", "summary": "Entered Place $n", "vehicleId": "v1",
                "published": "${iso(at)}", "startTime": "${iso(at)}", "startTimeAsLong": ${at.millis}}"""
        })
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        driver.tab("Timeline")
        driver.settle(5000) { "Entered Place 1" in driver.screen() }
        repeat(45) { if ("Entered Place 45" !in driver.screen()) driver.scroll("recycler") }
        assertTrue(driver.screen().toString(), "Entered Place 45" in driver.screen())
        driver.closeAll()
    }
}
