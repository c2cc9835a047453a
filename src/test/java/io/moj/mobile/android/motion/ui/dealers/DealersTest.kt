package io.moj.mobile.android.motion.ui.dealers

import android.location.Location
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.motion.data.manager.UserStorageManager
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyActivity
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyFragment
import io.moj.mobile.android.motion.ui.dealers.search.DealerSearchActivity
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.motion.base.preferences.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/**
 * Dealers near the vehicle: the list by location (the map's first idle asks for it), the search by
 * name, and the favourite dealer kept in user storage.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class)
class DealersTest {

    @get:Rule
    val standIn = StandInServerRule(SEED)

    private val here = LatLng(49.28, -123.12)

    /**
     * Measures and lays the list out at a fixed 1000 by 2000 pixels, so the RecyclerView binds its
     * rows. Without a layout, findViewHolderForAdapterPosition finds no holder and the !! throws.
     */
    private fun RecyclerView.names(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
        return (0 until adapter!!.itemCount).map {
            findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.name_tv).text.toString()
        }
    }

    @Test
    fun dealersNearbyThenDetailsAndFavourite() {
        standIn.signIn()
        // A Location carrying only the vehicle's coordinates, handed to the intent as the phone's
        // position.
        val location = Location("").apply { latitude = here.latitude; longitude = here.longitude }
        val activity = Robolectric.buildActivity(DealersNearbyActivity::class.java,
            DealersNearbyActivity.newIntentForDealersList(standIn.app, "v1", location, "Blue car")).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(R.id.container_content) as DealersNearbyFragment
        // What the map asks for when its camera first settles (Google Maps does not draw here).
        list.onRetrieveData(here, 40, here)
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_dealers)
        // The rows arrive from the server asynchronously, so this waits for the adapter to hold
        // any before reading them.
        standIn.awaitMain { recycler.adapter!!.itemCount > 0 }
        // The seed lists Kits Toyota first, but Downtown Motors is about 0.001 degrees from here
        // against Kits Toyota's 0.01 and 0.04, so it leads. Seattle Toyota, near 47.6, is not
        // expected at all.
        assertEquals(listOf("Downtown Motors", "Kits Toyota"), recycler.names())

        // Position 1 is Kits Toyota (s2), the only shop with a repairshopdetails record and so the
        // only one with a phone number to show.
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The safe calls cover the time before the details view is in the layout.
        standIn.awaitMain { activity.findViewById<TextView>(R.id.txt_phone)?.text?.isNotEmpty() == true }
        assertEquals("604-555-0101", activity.findViewById<TextView>(R.id.txt_phone).text.toString())
        // The menu item is sent straight to the top fragment as a RoboMenuItem, without inflating
        // or opening a menu.
        activity.supportFragmentManager.fragments.last().onOptionsItemSelected(RoboMenuItem(R.id.favorite_dealer_menu_item))
        standIn.awaitMain { Preference.DEALERSHIP_INFO.getValue(activity)?.contains("s2") == true }
        // The favourite is kept in the user's storage on the server.
        Preference.DEALERSHIP_INFO.setValue(activity, null)
        runBlocking { GlobalContext.get().get<UserStorageManager>().fetchDealership() }
        assertEquals("s2", Preference.FAVORITE_DEALERSHIP_ID.getValue(activity))
    }

    @Test
    fun searchByNameAndEmptySearchClears() {
        standIn.signIn()
        val activity = Robolectric.buildActivity(DealerSearchActivity::class.java,
            DealerSearchActivity.newIntent(standIn.app, "v1", "Blue car")).setup().get()
        val search = activity.findViewById<EditText>(R.id.search_dealer_view)
        val recycler = activity.findViewById<RecyclerView>(R.id.dealer_search_list)
        search.setText("toyota")
        // The search action is sent again at each check until rows appear, so a search sent before
        // the screen was ready is repeated.
        standIn.awaitMain { search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); recycler.adapter!!.itemCount > 0 }
        // Seattle Toyota also has "toyota" in its name, yet only Kits Toyota is expected.
        assertEquals(listOf("Kits Toyota"), recycler.names())

        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The empty search is checked at once, with no wait: the list must be empty right after
        // the action.
        assertEquals(0, recycler.adapter!!.itemCount)
    }

    @Test
    fun dealersNearbyWithoutAConnectionComeAsAFailedResult() {
        // The repository is taken from Koin before the server stops, so only the request, not the
        // setup, meets the closed connection.
        val repository = GlobalContext.get().get<DealersNearbyRepository>()
        standIn.server.stop()
        // first() takes the flow's first emission; running it on the IO dispatcher leaves the main
        // thread free for awaitMain.
        val nearby = CoroutineScope(Dispatchers.IO).async { repository.getDealersNearby(here.latitude, here.longitude, 40, here.latitude, here.longitude).first() }
        standIn.awaitMain { nearby.isCompleted }
        // The missing connection must come back as a failed result inside the flow rather than as
        // a thrown exception.
        assertTrue(runBlocking { nearby.await() }.isFailure)
    }

    companion object {
        private val SEED = """
            {
              "users": [{"Id": "u1", "UserName": "${StandInServerRule.USER_NAME}", "Password": "${StandInServerRule.PASSWORD}",
                         "Emails": [{"Address": "${StandInServerRule.USER_NAME}"}]}],
              "vehicles": [{"Id": "v1", "_owner": "u1", "Name": "Blue car", "Vin": "1ABC", "Location": {"Lat": 49.28, "Lng": -123.12}}],
              "repairshops": [
                {"Id": "s2", "Name": "Kits Toyota", "Latitude": 49.27, "Longitude": -123.16, "Address": "2 West Ave"},
                {"Id": "s1", "Name": "Downtown Motors", "Latitude": 49.281, "Longitude": -123.121, "Address": "1 Main St"},
                {"Id": "s3", "Name": "Seattle Toyota", "Latitude": 47.6, "Longitude": -122.3, "Address": "3 Pine St"}],
              "repairshopdetails": [{"Id": "s2", "Name": "Kits Toyota", "Phone": "604-555-0101", "Address": "2 West Ave"}]
            }
        """.trimIndent()
    }
}
