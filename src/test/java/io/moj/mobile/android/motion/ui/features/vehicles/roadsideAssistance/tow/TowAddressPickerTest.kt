/*
 * Signs in against START_SEED, opens TowAddressPickerActivity with a request that names only
 * vehicle v1, and types into txt_address while watching the recycler adapter's item count. Three
 * searches run in order on the same screen: one with two matches, one with none, which must empty
 * the list, and one whose tapped row finishes the picker. The outcome is read from the Robolectric
 * shadow of the picker and decoded with the activity's own static getters for name, address and
 * LatLng, the same ones a caller would use.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.start.AppDriver
import io.moj.mobile.android.motion.ui.splash.AppWithInstallTimePermissions
import io.moj.mobile.android.motion.ui.splash.PlayServicesPresent
import io.moj.motion.base.core.model.AllstateRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tow destination search lists the seeded places that match the typed text, nearest
 * the vehicle first, clears for text that matches nothing, and hands the picked place's name,
 * address and position back to its caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppWithInstallTimePermissions::class, shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TowAddressPickerTest {

    @get:Rule
    val standIn = StandInServerRule(StandInServerRule.START_SEED)

    @Test
    fun towDestinationSearchListsMatchingPlacesAndReturnsThePickedOne() {
        val driver = AppDriver()
        driver.signInToHome(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD)
        // The request carries just the vehicle id; launch returns the picker so its result can be
        // read after it finishes.
        val picker = driver.launch(TowAddressPickerActivity.newIntent(standIn.app, AllstateRequest(vehicleId = "v1")))
        val list = driver.find("recycler") as RecyclerView

        driver.type("txt_address", "main st")
        // The adapter may still be null before the first search result arrives, so the count falls
        // back to 0 and the wait continues.
        driver.settle(3000) { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter?.itemCount)
        // first picks the earliest text starting with that prefix in the list screen() returns,
        // which the assertion takes to be the top row.
        assertEquals("the one nearest the vehicle first", "Main Street Garage", driver.screen().first { it.startsWith("Main Street") })

        driver.type("txt_address", "no such street")
        // A plain wait is used here, because waiting for a count above zero could never succeed
        // for text that matches nothing.
        driver.settle(1000)
        assertEquals(0, list.adapter?.itemCount)

        driver.type("txt_address", "granville")
        driver.settle(3000) { (list.adapter?.itemCount ?: 0) > 0 }
        driver.tap("Granville Auto Repair")
        // The result code and intent are read only once the tap has made the picker finish.
        driver.settle(3000) { picker.isFinishing }
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The name in the result is not the list label that was tapped, so the test checks both
        // separately.
        assertEquals("1500 Granville St", TowAddressPickerActivity.getNameFromResult(result.resultIntent))
        assertEquals("1500 Granville St, Vancouver, BC V6Z 1N4, Canada", TowAddressPickerActivity.getAddressFromResult(result.resultIntent))
        // LatLng equality compares both coordinates exactly, so the returned position must match
        // the seeded place to the last digit.
        assertEquals(LatLng(49.2710, -123.1340), TowAddressPickerActivity.getLatLngFromResult(result.resultIntent))
        driver.closeAll()
    }
}
