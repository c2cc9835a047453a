/*
 * Drives the price-type radio group by mapping each radio button id to a GasStationsFilter and
 * storing the choice in the shared GasStationsFilter.selectedFilter, which the interactor reads
 * when it queries stations by location.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter

import android.view.View
import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter

class GasStationsFilterPresenterV2(
    root: View,
    listener: GasStationsPresenterV2.OnRadioButtonChangedListener?,
) : GasStationsPresenterV2(root, listener) {

    /**
     * Reverse lookup of the current filter; first() throws NoSuchElementException if the selected
     * filter is not one of the four mapped values.
     */
    override fun defaultResourceSelected(): Int = mapFilter.filter { it.value == GasStationsFilter.selectedFilter }.keys.first()

    override fun markSelection(resId: Int) {
        // getValue throws for a checked id that is not one of the four mapped buttons.
        GasStationsFilter.selectedFilter = mapFilter.getValue(resId)
    }

    override fun titleResource(): Int = R.string.gas_station_show_prices_for

    override fun getPropertyType() = GasStationsFilterDialogFragmentV2.EXTRA_FILTER_TYPE

    companion object {
        val mapFilter: Map<Int, GasStationsFilter> = hashMapOf(
            R.id.radio_regular to GasStationsFilter.Unleaded,
            R.id.radio_premium to GasStationsFilter.Premium,
            R.id.radio_midgrade to GasStationsFilter.Midgrade,
            R.id.radio_diesel to GasStationsFilter.Diesel
        )
    }
}
