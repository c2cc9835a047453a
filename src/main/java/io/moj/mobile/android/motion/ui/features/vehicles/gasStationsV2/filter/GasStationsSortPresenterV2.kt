/*
 * Maps the two sort radio buttons to GasStationsSort values for the filter dialog, writing a
 * checked button into the shared GasStationsSort.selectedSort and reading that same field back to
 * choose which button starts checked.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter

import android.view.View
import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort

class GasStationsSortPresenterV2(root: View, listener: GasStationsPresenterV2.OnRadioButtonChangedListener?) :
    GasStationsPresenterV2(root, listener) {
    companion object {
        val mapSort: Map<Int, GasStationsSort> = hashMapOf(
            R.id.radio_price to GasStationsSort.PRICE,
            R.id.radio_nearby to GasStationsSort.NEARBY,
        )
    }

    override fun getPropertyType(): Int = GasStationsFilterDialogFragmentV2.EXTRA_SORT_TYPE

    override fun titleResource(): Int {
        return R.string.gas_station_sort_by
    }

    override fun markSelection(resId: Int) {
        // getValue throws if resId is not one of the two mapped button ids.
        GasStationsSort.selectedSort = mapSort.getValue(resId)
    }

    override fun defaultResourceSelected(): Int {
        // Reverse lookup by value; first() throws if selectedSort matches neither mapped sort.
        return mapSort.filter { it.value == GasStationsSort.selectedSort }.keys.first()
    }
}
