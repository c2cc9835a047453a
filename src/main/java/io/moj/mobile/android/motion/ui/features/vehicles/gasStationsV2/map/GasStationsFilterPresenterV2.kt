/*
 * Drives the filter bar by showing labels for the chosen location and fuel type and forwarding
 * taps on them to a listener, with a key naming which dialog to open. The constructor loads the
 * globally selected location and filter. updateLocation and updateFilter store the new value,
 * refresh the label and make this presenter the view's click handler.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import android.view.View
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.GasStationFilterLayoutV2Binding
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.GasStationsListPresenterV2
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsFilterDialogFragmentV2

class GasStationsFilterPresenterV2(val binding: GasStationFilterLayoutV2Binding, private val showDialogClickListener: GasStationsListPresenterV2.OnShowDialogClickListener) : View.OnClickListener {

    /**
     * Both lateinit fields are assigned in init through the update methods, so they are set before
     * any caller can read them.
     */
    lateinit var location: GasStationLocation
    lateinit var filter: GasStationsFilter

    init {
        updateLocation(GasStationLocation.selectedLocation)
        updateFilter(GasStationsFilter.selectedFilter)
        // The price-sort label is always hidden in this bar.
        binding.byPriceTextView.visibility = View.GONE
    }

    override fun onClick(view: View) {
        // 1 opens the fuel type dialog, 2 the location dialog
        when (view.id) {
            R.id.fuelTypeTextView -> showDialogClickListener.onShowDialog(GasStationsFilterDialogFragmentV2.EXTRA_FILTER_TYPE)
            R.id.locationTextView -> showDialogClickListener.onShowDialog(GasStationsFilterDialogFragmentV2.EXTRA_LOCATION_TYPE)
        }
    }

    fun updateLocation(location: GasStationLocation) {
        this.location = location
        with(binding.locationTextView) {
            text = context.getString(location.displayedRes)
            // Setting the click listener again on each update has no extra effect, because the
            // view keeps only one listener.
            setOnClickListener(this@GasStationsFilterPresenterV2)
        }
    }

    fun updateFilter(filter: GasStationsFilter) {
        this.filter = filter
        with(binding.fuelTypeTextView) {
            text = context.getString(filter.nameRes)
            setOnClickListener(this@GasStationsFilterPresenterV2)
        }
    }
}
