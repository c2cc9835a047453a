/*
 * Drives the roadside start flow through AppDriver against a StandInServerRule whose seed marks
 * the roadside terms as declined and gives device m1 zero credits, so each test must tick the
 * terms box, scroll the web view and accept before the flow reaches its verdict. One test opens
 * RoadsideAssistanceActivity straight from its intent; the other first moves the vehicle and seeds
 * a low-battery event, then reaches the same flow from the Timeline tab. Both wait with settle for
 * the verdict screen's title, check its texts and close every activity the driver opened.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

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
 * A plan without roadside credits can't request help in the app; the start flow ends on
 * the roadside screen that says so and offers the call instead. A car outside the provider's
 * coverage is told the service is unavailable there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class RoadsideStartRefusedTest {

    /**
     * String.replace changes the seed only where that exact preference text occurs; the extra seed
     * keeps m1's plan ACTIVE but with creditsAvailable 0, which is what sends the flow to the call
     * screen.
     */
    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED.replace(
        "\"roadside_assistance_terms_acceptance\", \"Value\": \"accepted\"", "\"roadside_assistance_terms_acceptance\", \"Value\": \"declined\""),
        """"credits": [{"_key": "m1", "creditsAvailable": 0, "status": "ACTIVE"}]""")

    @Test
    fun noCreditsEndsOnTheCallScreen() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // The activity is opened directly with vehicle v1 and its VIN, so home is only used here
        // to hold a signed-in session.
        driver.launch(RoadsideAssistanceActivity.newRoadsideAssistanceIntent(standIn.app, "v1", "1HGCM82633A004352", false, false))
        driver.tap("check_tos")
        driver.scroll("webview")
        // Accept is tapped only after the web view is scrolled, in the same order as the other
        // roadside tests.
        driver.tap("btn_accept")
        // The title is awaited first, because the verdict arrives only after the availability and
        // credit answers come back.
        driver.settle(6000) { driver.find("No benefits") != null }
        assertTrue(driver.screen().containsAll(listOf("No benefits", "Your plan has no roadside benefits.", "Call roadside assistance")))
        // A null find means the lockout button is not in the view tree at all, so the service menu
        // never appeared.
        assertEquals(null, driver.find("btn_lockout_roadside"))
        driver.closeAll()
    }

    @Test
    fun carOutsideTheCoverageIsToldTheServiceIsUnavailable() {
        // Blue car in Seattle, outside the seed's coverage (Metro Vancouver), with a low battery on its timeline.
        standIn.call("PUT", "/__put/vehicles/v1", """{"Location": {"Lat": 47.6003, "Lng": -122.3321, "Timestamp": 1765800000000, "Status": ["LOCKED"]}}""")
        // The time is formatted once and startTimeAsLong is parsed back from that same string, so
        // the text and millisecond fields of the event agree exactly.
        val at = iso(DateTime.now().minusMinutes(1))
        standIn.put("timeline", """[{"id": "lb1", "timelineType": "LowBattery", "name": "Low battery", "vehicleId": "v1",
            "published": "$at", "startTime": "$at", "startTimeAsLong": ${DateTime.parse(at).millis}}]""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // The flow is entered from the Timeline event's jumpstart action instead of a built
        // intent, so the path also covers how that action opens roadside assistance.
        driver.tab("Timeline")
        driver.settle(3000) { driver.find("Low battery") != null }
        driver.tap("Low battery")
        driver.tap("Request jumpstart")
        driver.tap("check_tos")
        driver.scroll("webview")
        driver.tap("btn_accept")
        driver.settle(6000) { driver.find("Service unavailable") != null }
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Service unavailable", "Call roadside assistance")))
        driver.closeAll()
    }
}
