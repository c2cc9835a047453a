package io.moj.mobile.android.motion.ui.shared.addressPicker

import android.app.Activity
import android.content.Intent
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.feature.places.WrappedAutocompletePrediction
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.preferences.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The geofence address search, opened with the arguments and target the geofence editor
 * gives it, lists the seeded places that match the typed text (nearest the search
 * area first) and hands the picked one's address and position to the fragment that opened it; opened
 * again, it lists the picked place under its "Recent searches" header.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class LocationPickerDialogFragmentTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    /**
     * Stands for GeofenceActivity (its add/edit and intro screens still miss views on this branch):
     * keeps the search history where the geofence screens keep it.
     */
    class Host : AppCompatActivity(), SearchHistoryRepository {
        override val appCompatActivity: AppCompatActivity get() = this
        override val searchHistoryStoringPreference = Preference.GEOFENCE_SEARCH_HISTORY
        override val capacity = 5
    }

    /** Stands for the geofence editor: receives the picker's result as its target fragment. */
    class Caller : Fragment() {
        var result: Intent? = null

        @Deprecated("as the editor receives it")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) result = data
        }
    }

    @Test
    fun geofenceAddressSearchListsMatchingPlacesAndPicksOne() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val activity = driver.launch(Intent(standIn.app, Host::class.java)) as Host
        val caller = Caller()
        activity.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        fun open() = LocationPickerDialogFragment.newInstance(userLocation = null, centerLocation = LatLng(49.2827, -123.1207),
            vehicleId = null, showGasStationOptions = false).also {
            @Suppress("DEPRECATION") it.setTargetFragment(caller, 1)
            it.show(activity.supportFragmentManager, LocationPickerDialogFragment::class.java.simpleName)
            driver.settle()
        }
        open()
        assertFalse("no history, no header", "Recent searches" in driver.screen())
        val field = driver.find("edit_search_box") as AutoCompleteTextView
        fun rows() = (0 until field.adapter.count).map { (field.adapter.getItem(it) as WrappedAutocompletePrediction).getFullText(null).toString() }

        driver.type("edit_search_box", "no such street")
        driver.settle(1000)
        assertEquals(emptyList<String>(), rows())

        driver.type("edit_search_box", "main st")
        driver.settle(3000) { field.adapter.count > 0 }
        assertEquals(listOf("Main Street Garage, 1200 Main St, Vancouver, BC V6A 4B6, Canada",
            "Main Street Station, 100 S Main St, Seattle, WA 98104, USA"), rows())

        // A tap on the first row of the dropdown
        field.onItemClickListener.onItemClick(null, null, 0, 0L)
        driver.settle(3000) { caller.result != null }
        assertEquals("1200 Main St, Vancouver, BC V6A 4B6, Canada", LocationPickerDialogFragment.getAddressFromResultBundle(caller.result))
        assertEquals(LatLng(49.2745, -123.0995), LocationPickerDialogFragment.getLocationFromResultBundle(caller.result))
        assertEquals("main st", LocationPickerDialogFragment.getSearchStringFromResultBundle(caller.result))
        // Opened again, the picker lists the picked place under its header.
        open()
        val screen = driver.screen()
        assertTrue(screen.toString(), "Recent searches" in screen && screen.any { it.startsWith("1200 Main St") })
        driver.closeAll()
    }

    @Test
    fun placeWithoutAnAddressIsPickedWithAnEmptyAddress() {
        // A place with a name and a position but no address, as a landmark has.
        standIn.put("places", """[{"Id": "p6", "Name": "Harbour Lookout", "Lat": 49.2888, "Lng": -123.1111}]""")
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        val activity = driver.launch(Intent(standIn.app, Host::class.java)) as Host
        val caller = Caller()
        activity.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        LocationPickerDialogFragment.newInstance(userLocation = null, centerLocation = LatLng(49.2827, -123.1207),
            vehicleId = null, showGasStationOptions = false).also {
            @Suppress("DEPRECATION") it.setTargetFragment(caller, 1)
            it.show(activity.supportFragmentManager, LocationPickerDialogFragment::class.java.simpleName)
            driver.settle()
        }
        val field = driver.find("edit_search_box") as AutoCompleteTextView
        driver.type("edit_search_box", "harbour")
        driver.settle(3000) { field.adapter.count > 0 }
        field.onItemClickListener.onItemClick(null, null, 0, 0L)
        driver.settle(3000) { caller.result != null }
        assertEquals("", LocationPickerDialogFragment.getAddressFromResultBundle(caller.result))
        assertEquals(LatLng(49.2888, -123.1111), LocationPickerDialogFragment.getLocationFromResultBundle(caller.result))
        driver.closeAll()
    }
}
