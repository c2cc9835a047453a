/*
 * Gas station tests on a seed of two vehicles and four stations. The first test fixes the shared
 * filter and sort, builds the activity for the vehicle's location, and reads the station names
 * from the list. It then changes the fuel grade and the sort through choose(), which taps a chip
 * and then an option in the sheet it opens. The smart-fuel tests open the recommendation screen
 * and check the directions intent, or the toast and finish when no location is known.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.texts
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The stations near the vehicle with the price of the chosen grade, from the stand-in
 * server; the smart-fuel recommendation and the way there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class GasStationsActivityV2Test {

    @get:Rule
    val standIn = StandInServerRule(extraSeed = SEED)

    /**
     * The same coordinates as vehicle v1's Location in the seed.
     */
    private val vehicleLocation = Location("").apply {
        latitude = 49.28
        longitude = -123.12
    }

    @Test
    fun choosingDieselListsItsStationsCheapestFirstAndNearbyOrdersThemByDistance() {
        standIn.signIn()
        // A fresh install's choices: regular, by price.
        GasStationsFilter.selectedFilter = GasStationsFilter.Unleaded
        // The grade and sort are properties read by the screen, so they are set here and do not
        // depend on any earlier run.
        GasStationsSort.selectedSort = GasStationsSort.PRICE

        val activity = Robolectric.buildActivity(GasStationsActivityV2::class.java,
            GasStationsActivityV2.newIntent(standIn.app, "v1", "Blue car", vehicleLocation)).setup().get()
        // The rows as the screen shows them, one under the other.
        fun names() = texts(activity.findViewById<RecyclerView>(R.id.recycler)).filter { it.endsWith(" Fuel") }
        standIn.awaitMain { names().isNotEmpty() }
        // Unleaded by price: Corner 1.5, Harbour 1.7, Main 1.9. Far Fuel, cheaper at 1.1, is not
        // listed.
        assertEquals(listOf("Corner Fuel", "Harbour Fuel", "Main Fuel"), names())

        choose(activity, R.id.fuelTypeTextView, R.id.radio_diesel)
        // The list has been reloaded for diesel once Corner Fuel, which has no dieselPrice, is
        // gone.
        standIn.awaitMain { "Corner Fuel" !in names() }
        // Corner Fuel sells no diesel and Far Fuel is out of reach: neither is listed.
        assertEquals(listOf("Harbour Fuel", "Main Fuel"), names())

        choose(activity, R.id.byPriceTextView, R.id.radio_nearby)
        standIn.awaitMain { names().firstOrNull() == "Main Fuel" }
        // By distance: Main Fuel at 49.281 is 0.001 degrees from the vehicle, Harbour Fuel at
        // 49.30 is 0.02, so the order flips from the price order (Harbour 1.8, Main 2.1).
        assertEquals(listOf("Main Fuel", "Harbour Fuel"), names())
    }

    /** Taps the [chip] of the list, then [option] in the sheet it opens, as a person does. */
    private fun choose(activity: Activity, chip: Int, option: Int) {
        activity.findViewById<View>(chip).performClick()
        // Idling lets the chip's click show its sheet before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        // Idling again lets the choice reach the list before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun smartFuelOpensTheClosestStationAndNavigatesThere() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(GasStationsActivityV2::class.java,
            GasStationsActivityV2.newIntentForSmartFuel(standIn.app, "v1", "Blue car", null, location = vehicleLocation)).setup().get()
        // The directions button exists only once the recommended station is shown.
        standIn.awaitMain { activity.findViewById<View>(R.id.btn_directions) != null }

        // On failure, the message carries every text on screen.
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).any { it.contains("Main Fuel") })
        activity.findViewById<View>(R.id.btn_directions).performClick()
        // The shadow records the started intent instead of launching another app.
        val way = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, way.action)
        // Decoding makes the space in "1 Main St" compare as typed. Main Fuel is the station
        // closest to the vehicle.
        assertEquals("geo:0,0?q=1 Main St", Uri.decode(way.data.toString()))
    }

    @Test
    fun smartFuelForAVehicleWithNoKnownPlaceSaysSoAndCloses() {
        standIn.signIn()
        // The red car has sent no location, and the phone has none either: no station can be found.
        val nowhere = Location("")
        val activity = Robolectric.buildActivity(GasStationsActivityV2::class.java,
            GasStationsActivityV2.newIntentForSmartFuel(standIn.app, "v2", "Red car", null, location = nowhere)).setup().get()
        standIn.awaitMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The message shown is the obsolete smart-fuel recommendation text.
        assertEquals(activity.getString(R.string.settings_notifications_smart_fuel_recommendation_obsolete), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /**
         * A part seed: v2 has no Location and no MojioId, Corner Fuel has no dieselPrice, and Far
         * Fuel sits at 50.5, far from the vehicle.
         */
        private val SEED = """
            "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "VIN": "1ABC", "MojioId": "m1",
                          "Location": {"Lat": 49.28, "Lng": -123.12}},
                         {"Id": "v2", "_owner": "u1", "Name": "Red car", "VIN": "2DEF"}],
            "gasstations": [
              {"id": "g1", "stationName": "Main Fuel", "address1": "1 Main St", "latitude": 49.281, "longitude": -123.12,
               "unleadedPrice": 1.9, "dieselPrice": 2.1},
              {"id": "g2", "stationName": "Harbour Fuel", "address1": "9 Harbour Rd", "latitude": 49.30, "longitude": -123.12,
               "unleadedPrice": 1.7, "dieselPrice": 1.8},
              {"id": "g3", "stationName": "Corner Fuel", "address1": "5 Corner Ave", "latitude": 49.29, "longitude": -123.12,
               "unleadedPrice": 1.5},
              {"id": "g4", "stationName": "Far Fuel", "address1": "1 Far Rd", "latitude": 50.5, "longitude": -123.12,
               "unleadedPrice": 1.1, "dieselPrice": 1.2}
            ]
        """.trimIndent()
    }
}
