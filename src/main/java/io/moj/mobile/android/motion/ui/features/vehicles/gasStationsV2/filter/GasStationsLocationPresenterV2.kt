/*
 * Drives the location radio group, mapping two radio ids to GasStationLocation values and writing
 * each choice into the shared GasStationLocation.selectedLocation.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter

import android.view.View
import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation

class GasStationsLocationPresenterV2(
    root: View,
    listener: GasStationsPresenterV2.OnRadioButtonChangedListener?
) : GasStationsPresenterV2(root, listener) {

    /**
     * Reverse lookup of the stored location; first() throws NoSuchElementException when the stored
     * value has no mapped button.
     */
    override fun defaultResourceSelected(): Int =
        mapLocation.filter { it.value == GasStationLocation.selectedLocation }.keys.first()

    override fun markSelection(resId: Int) {
        // getValue throws for a checked id outside the two mapped buttons.
        GasStationLocation.selectedLocation = mapLocation.getValue(resId)

    }

    override fun titleResource(): Int = R.string.find_gas_near

    override fun getPropertyType() = GasStationsFilterDialogFragmentV2.EXTRA_LOCATION_TYPE

    companion object {
        val mapLocation: Map<Int, GasStationLocation> = hashMapOf(
            R.id.radio_vehicle_location to GasStationLocation.VEHICLE,
            R.id.radio_phone_location to GasStationLocation.USER
        )
    }
}
