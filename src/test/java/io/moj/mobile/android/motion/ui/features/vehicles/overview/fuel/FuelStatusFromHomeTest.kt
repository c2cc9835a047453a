/*
 * Both tests open the fuel status through Home's Fuel tile on HEALTH_SEED plus the two stations
 * seeded here, and they only differ in the tap that follows. One follows "See more nearby" to the
 * station list. The other taps the best price and expects one station's details. Each waits for a
 * text with settle before asserting, because the screens fill in after the server answers. Each
 * ends with closeAll.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel

import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.ui.home.HomeDashboardTest
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fuel tile opens the fuel status with the best price the server finds near the car,
 * and its "See more nearby" the gas stations it found; a tap on the best price opens that
 * station's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class FuelStatusFromHomeTest {

    @get:Rule
    val standIn = StandInServerRule(HomeDashboardTest.HEALTH_SEED, extraSeed = """
        "gasstations": [
          {"id": "g1", "stationName": "Robson Petro", "address1": "820 Robson St", "latitude": 49.2822, "longitude": -123.1205, "unleadedPrice": 1.85},
          {"id": "g2", "stationName": "Cambie Fuel", "address1": "2000 Cambie St", "latitude": 49.267, "longitude": -123.115, "unleadedPrice": 1.65}
        ]
    """.trimIndent())

    @Test
    fun fuelTileShowsTheBestPriceNearbyAndSeeMoreListsTheStations() {
        val driver = HomeDashboardTest.homeWithVehicle()
        HomeDashboardTest.tapTile(driver, "Fuel")
        // Comparing simpleName of what awaitActivity returns makes a wrong screen, or a null, fail
        // with the class name in the message.
        assertEquals("NavigationAuthenticatedActivity", driver.awaitActivity("NavigationAuthenticatedActivity")?.javaClass?.simpleName)
        driver.settle(5000) { "Cambie Fuel" in driver.screen() }
        val status = driver.screen()
        // The items are matched whole, one screen text each, so "$1.65" must appear exactly as
        // g2's unleadedPrice formatted with a dollar sign.
        assertTrue(status.toString(), status.containsAll(listOf("Blue car", "Best Price Nearby", "Cambie Fuel", "$1.65", "See more nearby")))

        driver.tap("See more nearby")
        driver.awaitActivity("GasStationsActivityV2")
        // Robson Petro is not on the status screen, so waiting for it shows the station list has
        // loaded rather than the previous screen still showing.
        driver.settle(5000) { "Robson Petro" in driver.screen() }
        // Cambie Fuel lies 1.8 km from the car: the list says so in the phone's miles.
        assertTrue(driver.screen().toString(), driver.screen().containsAll(listOf("Cambie Fuel", "Robson Petro", "1.1 mi")))
        driver.closeAll()
    }

    @Test
    fun theBestPriceTappedOpensThatStationsDetails() {
        val driver = HomeDashboardTest.homeWithVehicle()
        HomeDashboardTest.tapTile(driver, "Fuel")
        driver.settle(5000) { "Cambie Fuel" in driver.screen() }
        driver.tap("Cambie Fuel")
        driver.awaitActivity("GasStationsActivityV2")
        // "Directions" is waited for as the sign that the details screen, not the list, is
        // showing.
        driver.settle(5000) { "Directions" in driver.screen() }
        val details = driver.screen()
        // The screen texts are compared element by element, so the address only matches with its
        // trailing comma.
        assertTrue(details.toString(), details.containsAll(listOf("Cambie Fuel", "2000 Cambie St,", "1.1 mi")))
        // Robson Petro's absence shows this is the details of the tapped station alone, not the
        // full list.
        assertFalse(details.toString(), "Robson Petro" in details)
        driver.closeAll()
    }
}
