/*
 * Drives the gas-station list screen's filter bar and recycler. On construction it stores the
 * sort, filter and location by calling the update methods, which also write each label's text and
 * make the label clickable. The phone or car location depends on whether the vehicle was reported
 * stolen. It then attaches the adapter. Taps on a label are turned into a dialog-type constant for
 * the listener, and station taps go to the fragment. New results arrive through updateStations.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentGasStationsListV2Binding
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsFilterDialogFragmentV2

class GasStationsListPresenterV2(
    binding: FragmentGasStationsListV2Binding,
    val fragment: GasStationsListFragmentV2,
    private val showDialogClickListener: OnShowDialogClickListener,
    svlStateManager: SVLStateManager
) : View.OnClickListener {

    /**
     * The implementer receives one of GasStationsFilterDialogFragmentV2's EXTRA_* constants, which
     * names the picker to open.
     */
    interface OnShowDialogClickListener {
        fun onShowDialog(type: Int)
    }

    val binding: FragmentGasStationsListV2Binding = binding
    private val context: Context = binding.root.context
    /**
     * These three are assigned in init through the update methods, so they are set once
     * construction finishes.
     */
    lateinit var sort: GasStationsSort
    lateinit var filter: GasStationsFilter
    lateinit var location: GasStationLocation

    /**
     * The adapter reports each tapped station with the price it displayed, and both are passed on
     * unchanged to the fragment.
     */
    private val adapter = GasStationsAdapterV2 { station, displayedPrice ->
        fragment.onGasStationClick(station, displayedPrice)
    }

    init {
        updateSort(GasStationsSort.NEARBY)
        updateFilter(GasStationsFilter.Unleaded)
        // A stolen vehicle makes the user's phone the default location instead of the vehicle.
        if (svlStateManager.wasVehicleStolen()) {
            updateLocation(GasStationLocation.USER)
            binding.filterLayout.locationTextView.setText(binding.root.resources.getString(R.string.phone_location))
        } else {
            binding.filterLayout.locationTextView.setText(binding.root.resources.getString(R.string.car_location))
            updateLocation(GasStationLocation.VEHICLE)
        }

        // The recycler shows a vertical list built by the adapter.
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
    }

    fun updateSort(sort: GasStationsSort) {
        this.sort = sort

        val byPriceTextView = binding.filterLayout.byPriceTextView
        byPriceTextView.text = byPriceTextView.context.getString(sort.displayedRes)
        // The label becomes clickable on the first call, which comes from init.
        byPriceTextView.setOnClickListener(this)
    }

    fun updateFilter(filter: GasStationsFilter) {
        this.filter = filter
        // The filter is passed to the adapter as well as kept here, so the two stay in step.
        adapter.filter = filter

        val fuelTypeTextView = binding.filterLayout.fuelTypeTextView
        fuelTypeTextView.text = fuelTypeTextView.context.getString(filter.nameRes)
        fuelTypeTextView.setOnClickListener(this)
    }

    fun updateLocation(location: GasStationLocation) {
        this.location = location
        val locationTextView = binding.filterLayout.locationTextView
        locationTextView.text = locationTextView.context.getString(location.displayedRes)
        locationTextView.setOnClickListener(this)
    }

    fun updateStations(stations: List<GasStation>) {
        // This replaces the adapter's whole list instead of merging it with earlier stations.
        adapter.stations = stations
    }

    override fun onClick(view: View) {
        // Only the three filter-bar labels register this listener, and any other id does nothing.
        when (view.id) {
            R.id.byPriceTextView -> { showDialogClickListener.onShowDialog(GasStationsFilterDialogFragmentV2.EXTRA_SORT_TYPE) }
            R.id.fuelTypeTextView -> { showDialogClickListener.onShowDialog(GasStationsFilterDialogFragmentV2.EXTRA_FILTER_TYPE) }
            R.id.locationTextView -> { showDialogClickListener.onShowDialog(GasStationsFilterDialogFragmentV2.EXTRA_LOCATION_TYPE) }
        }
    }
}
