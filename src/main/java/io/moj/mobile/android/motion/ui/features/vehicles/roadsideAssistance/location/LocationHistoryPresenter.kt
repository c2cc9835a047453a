/*
 * Drives the location picker's history panel: a RecyclerView of past searches plus two optional
 * rows for picking the user's or the vehicle's location. The constructor wires a
 * LocationPickerHistorySearchAdapter to the HistoryViewModel's recentHistoryDeque, so each change
 * to that deque replaces the adapter's list. Adapter clicks come back here through its two
 * callback interfaces. A chosen address is first written to history through addSearchInput and
 * then forwarded, and a "more" click expands the list before it is forwarded. The user and vehicle
 * rows are untouched until their setup methods are called, which make them visible and route their
 * clicks through onClick to OnLocationHistoryEvents.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryViewModel
import io.moj.mobile.android.motion.ui.shared.addressPicker.SearchHistoryRepository
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState
import java.util.concurrent.LinkedBlockingDeque

/**
 * The host activity must implement SearchHistoryRepository, and the root view must contain the
 * container and recycler ids looked up below; otherwise construction throws.
 */
class LocationHistoryPresenter(root: View,
                               activity: AppCompatActivity,
                               private val onLocationHistoryEvents: OnLocationHistoryEvents)
    :
        LocationPickerHistorySearchAdapter.OnMoreItemClicked,
        LocationPickerHistorySearchAdapter.OnHistoryItemClicked,
        View.OnClickListener {

    private val context: Context = root.context

    private val historyContainer: View = root.findViewById(R.id.container_history)
    private val recyclerView: RecyclerView = root.findViewById(R.id.recycler_history_search)

    private val userSearchLocationContainer: View = root.findViewById(R.id.container_user_location)
    private val vehicleSearchLocationContainer: View = root.findViewById(R.id.container_vehicle_location)

    /**
     * Assigned exactly once in init, before the observer or any click callback can reach it.
     */
    private val historySearchAdapter: LocationPickerHistorySearchAdapter?

    private lateinit var historyViewModel: HistoryViewModel

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)

        historySearchAdapter =
                LocationPickerHistorySearchAdapter(context, ArrayList())

        // Initialize History view model and get current history list
        historyViewModel = HistoryViewModel.create(activity as SearchHistoryRepository)
        // Each emission replaces the adapter's whole list. The cast requires the view model to
        // publish a LinkedBlockingDeque, or the observer throws. Observing with the activity ties
        // delivery to its lifecycle.
        historyViewModel.recentHistoryDeque.observe(activity, Observer { addressDeque ->
            if (historySearchAdapter != null) {
                historySearchAdapter.setHistoryAddresses(addressDeque as LinkedBlockingDeque<PlaceWrapper>)
            }
        })

        // Registering this presenter makes adapter clicks arrive in onMoreItemClicked and
        // onAddressItemClicked; the adapter attaches address click handlers only while a listener
        // is set.
        historySearchAdapter!!.setOnHistoryItemClickedListener(this)
        historySearchAdapter!!.setOnMoreItemClickedListener(this)
        recyclerView.adapter = historySearchAdapter
    }

    /**
     * Switches the adapter to EXPANDED, which drops the "more" row and lists every stored address,
     * then lets the host react to the same click.
     */
    override fun onMoreItemClicked(view: View) {
        historySearchAdapter?.setState(LocationPickerHistorySearchAdapter.HistoryState.EXPANDED)

        onLocationHistoryEvents.onMoreItemClicked(view)
    }

    override fun onAddressItemClicked(s: PlaceWrapper) {

        /**
         * Update history source here so updates to history view model are registered
         */
        addSearchInput(s)

        onLocationHistoryEvents.onAddressItemClicked(s)
    }

    /**
     * Only the two location rows register this listener, and any other id is ignored; the view
     * must be non-null.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.container_user_location -> {
                onLocationHistoryEvents.onUserLocationClicked()
            }
            R.id.container_vehicle_location -> {
                onLocationHistoryEvents.onVehicleLocationClicked()
            }
        }
    }

    fun hide() {
        historyContainer.visibility = View.GONE
    }

    fun show() {
        historyContainer.visibility = View.VISIBLE
    }


    /**
     * Hands the address to HistoryViewModel.toHistory; whatever it then publishes on
     * recentHistoryDeque reaches the adapter through the observer set up in init.
     */
    fun addSearchInput(address: PlaceWrapper) {
        historyViewModel.toHistory(address)
    }

    /**
     * Reveals the user-location row, gives it a location icon tinted with the theme's colorPrimary
     * and a fixed title, and routes its clicks through onClick to onUserLocationClicked.
     */
    fun setupSearchUserLocationViews() {
        userSearchLocationContainer.visibility = View.VISIBLE

        val iconImageView = userSearchLocationContainer.findViewById<ImageView>(R.id.img_icon)
        iconImageView.setImageResource(R.drawable.ic_my_location_black_24dp)
        iconImageView.setColorFilter(context.resolveColorAttr(R.attr.colorPrimary))

        val titleTextView = userSearchLocationContainer.findViewById<TextView>(R.id.txt_title)
        titleTextView.setText(R.string.parking_location_picker_user_location)

        userSearchLocationContainer.setOnClickListener(this)
    }

    /**
     * With a null vehicle only the generic title is set, and the icon keeps whatever the layout
     * defines. Otherwise the title becomes the vehicle name, or the unnamed-vehicle string when
     * the name is null, and the icon and its background depend on whether the vehicle state counts
     * as offline.
     */
    fun setupSearchVehicleLocationViews(decoratedVehicle: DecoratedVehicle?) {
        vehicleSearchLocationContainer.visibility = View.VISIBLE
        vehicleSearchLocationContainer.setOnClickListener(this)

        val iconImageView = vehicleSearchLocationContainer.findViewById<ImageView>(R.id.img_icon)

        val titleTextView = vehicleSearchLocationContainer.findViewById<TextView>(R.id.txt_title)
        titleTextView.setText(R.string.parking_location_picker_vehicle_location)

        if (decoratedVehicle != null) {
            val vehicleName = decoratedVehicle.vehicle.name
            titleTextView.text = vehicleName
                    ?: context.getString(R.string.unnamed_vehicle)

            val vehicleState = VehicleState.fromVehicle(decoratedVehicle.vehicle)

            val isVehicleOffline = VehicleUtils.isOfflineState(vehicleState)
            // A non-null vehicle must carry a decoration with both a color and a model, or this
            // line or the next throws.
            val vehicleColorId = decoratedVehicle.decoration?.color!!.getColorId(context)
            val vehicleIconId = if (isVehicleOffline) decoratedVehicle.decoration?.model!!.offlineIconId else decoratedVehicle.decoration?.model!!.onlineIconId

            iconImageView.setImageResource(vehicleIconId)
            val iconBackground = vehicleSearchLocationContainer.findViewById<ImageView>(R.id.img_icon_background)
            // Example: an offline vehicle shows its model's offline icon on a warm grey
            // background, while an online one shows the online icon on its own decoration colour.
            val iconBackgroundColor = if (isVehicleOffline) R.color.warm_grey else vehicleColorId
            iconBackground.setColorFilter(ContextCompat.getColor(context, iconBackgroundColor))
        }
    }

    /**
     * Receives both adapter callbacks, which the presenter forwards after its own handling, plus
     * clicks on the two fixed-location rows.
     */
    interface OnLocationHistoryEvents: LocationPickerHistorySearchAdapter.OnHistoryItemClicked, LocationPickerHistorySearchAdapter.OnMoreItemClicked {
        fun onLocationSelected(location: PlaceWrapper?)

        fun onVehicleLocationClicked()

        fun onUserLocationClicked()
    }

}
