/*
 * Shows a chosen tow destination on a map, lets the user swap it through a picker screen, and
 * confirms it for a roadside-assistance request. Arguments built by newArguments carry the
 * request, destination name, address and coordinates; onCreate reads them into fields that each OK
 * picker result overwrites. Every setLocation call hides the card, clears markers, pins the
 * destination and, after a fixed delay, fills the card, adding the distance from the vehicle once
 * the loader has matched the request's vehicle. Map lifecycle calls are forwarded one by one to
 * the presenter, which onCreateView must create before any of them run.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.os.Parcelable
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.loader.app.LoaderManager
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.DecoratedVehicleMapLoaderCallbacks
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateFragment
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.RoadsideAssistanceActivity
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.VehicleMapPresenter
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.AllstateTowAddress
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.MeasurementUnit
import io.moj.motion.base.util.UnitConversionManager
import org.koin.android.ext.android.getDefaultScope

/**
 * A simple [Fragment] subclass.
 * use the [TowAddressConfirmMapFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TowAddressConfirmMapFragment : BaseAllstateFragment(), DecoratedVehicleMapLoaderCallbacks.Listener {

    /**
     * Required argument; the Next button writes the destination into it, and the vehicle loader
     * writes the vehicle position into it.
     */
    private lateinit var allstateRequest: AllstateRequest
    /**
     * Name, address and coordinates of the current destination, first from arguments and then
     * replaced by each OK result from the picker; a null latLng turns Next into a no-op apart from
     * the event.
     */
    private var name: String? = null
    private var address: String? = null
    private var latLng: LatLng? = null

    private lateinit var bottomContainer: View
    private lateinit var addressTextView: TextView
    private lateinit var towDistanceTextView: TextView
    private lateinit var towDescriptionTextView: TextView
    private lateinit var mapPresenter: VehicleMapPresenter

    /**
     * Vehicle from the loaded list whose id equals the request's vehicleId; stays null until the
     * loader delivers, or when no vehicle matches.
     */
    private var vehicleDecorated: DecoratedVehicle? = null
    /**
     * Main-thread handler used only for the delayed card display scheduled in setLocation.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The request argument must be present; a missing one throws here on the non-null
        // assertion.
        allstateRequest = arguments?.getParcelable(ARG_ALLSTATE_REQUEST)!!
        name = arguments?.getString(ARG_NAME)
        address = arguments?.getString(ARG_ADDRESS)
        latLng = arguments?.getParcelable(ARG_LATLNG)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_allstate_confirm_tow_address, container, false).apply {
        addressTextView = findViewById(R.id.txt_address)
        bottomContainer = findViewById(R.id.container_bottom_card)
        towDistanceTextView = findViewById(R.id.txt_tow_distance)
        towDescriptionTextView = findViewById(R.id.txt_tow_description)
        // Created with the saved state so the map view can restore itself; the two paddings are
        // passed in dp.
        mapPresenter = VehicleMapPresenter(findViewById<MapView>(R.id.map), savedInstanceState, MAP_PADDING_TOP_DP, MAP_BOUNDS_PADDING_DP)
        findViewById<View>(R.id.container_address).setOnClickListener {
            // Opens the picker with the current request; its answer comes back in onActivityResult
            // under REQUEST_CODE_ADDRESS.
            this@TowAddressConfirmMapFragment.context?.let { startActivityForResult(TowAddressPickerActivity.newIntent(it, allstateRequest), REQUEST_CODE_ADDRESS) }
        }
        findViewById<View>(R.id.btn_next).setOnClickListener {
            trackEvent(Event.DRA_TOW_SERVICE_TO_MY_CHOICE_LOCATION_SELECTED)
            latLng?.let {
                allstateRequest.towDestination = it
                // In modification mode the new address goes onto the host activity's intent under
                // EXTRA_TOW_LOCATION and back navigation is triggered; otherwise the flow moves on
                // to car info with the updated request.
                if (arguments!!.getBoolean(ARG_ALLSTATE_REQUEST_MODIFICATION)) {
                    allstateActivity?.intent?.putExtra(EXTRA_TOW_LOCATION,
                            AllstateTowAddress(name, address) as Parcelable
                    )
                    allstateActivity?.onBackPressed()
                } else {
                    (activity as? RoadsideAssistanceActivity)
                            ?.onProvideCarInfo(allstateRequest, AllstateTowAddress(name, address))
                }
            }
        }
        // Runs before the view is returned, so the text views and presenter bound above must
        // already be set.
        setLocation(address, latLng)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The vehicle loader only starts when the request names a vehicle; without one the card
        // never shows a distance.
        if (allstateRequest.vehicleId != null) {
            LoaderManager.getInstance(this).initLoader(LOADER_ID_VEHICLES, Bundle.EMPTY,
                    DecoratedVehicleMapLoaderCallbacks(requireContext(), this)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        mapPresenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying the presenter with the view matches its creation in onCreateView.
        mapPresenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ADDRESS -> {
                // A cancelled result leaves the previous destination and map untouched.
                if (resultCode == Activity.RESULT_OK) {
                    name = TowAddressPickerActivity.getNameFromResult(data)
                    address = TowAddressPickerActivity.getAddressFromResult(data)
                    latLng = TowAddressPickerActivity.getLatLngFromResult(data)

                    setLocation(address, latLng)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDecoratedVehiclesLoaded(decoratedVehicles: List<DecoratedVehicle>) {
        // A list without the request's vehicle sets this back to null.
        vehicleDecorated = decoratedVehicles.find { it.vehicle.id == allstateRequest.vehicleId }
        vehicleDecorated?.vehicle?.location?.apply {
            // Both coordinates are asserted non-null, so a location missing either throws here.
            allstateRequest.vehicleLocation = LatLng(lat!!.toDouble(), lng!!.toDouble())
        }
        // A visible card means the delayed display has already run, so it is refreshed now;
        // otherwise the pending delayed call will pick up the vehicle.
        if (bottomContainer.visibility == View.VISIBLE) {
            setUiWithVehicleLocation()
        }
    }

    /**
     * Clears the card and markers, shows the address text, adds a flag marker only when
     * coordinates exist, then schedules the card.
     */
    private fun setLocation(address: String?, latLng: LatLng?) {
        resetUi()
        addressTextView.text = address

        context?.let { context ->
            latLng?.let {
                // The flag drawable is scaled by MAP_MARKER_PIN_SIZE_MULTIPLIER, and the built
                // marker is asserted non-null.
                mapPresenter.appendMarker(VehicleMapPresenter.MarkerLocation(
                        MapMarkerUtils.buildLocationMarkerWithFlag(context, context.resources.getDrawable(R.drawable.ic_flag), MAP_MARKER_PIN_SIZE_MULTIPLIER)!!,
                        it
                ))
            }
        }

        // The card is shown after a fixed delay so the vehicle loader has time to deliver its
        // result. If the vehicle has not loaded by then, the card shows only the generic
        // description until the vehicle loads. The posted callback is not removed when the view goes away.
        handler.postDelayed({ setUiWithVehicleLocation() }, DELAY_SHOW_VEHICLE_MS)
    }

    private fun resetUi() {
        bottomContainer.visibility = View.GONE
        mapPresenter.cleanUpMarkers()
    }

    private fun setUiWithVehicleLocation() {

        // Guards the delayed callback, which can fire after the fragment has lost its context.
        if (context == null) {
            return
        }

        bottomContainer.visibility = View.VISIBLE
        // Generic text with destination, make and model; it stays only when the vehicle or its
        // location is unknown.
        towDescriptionTextView.text = getString(R.string.allstate_confirm_address_location_tow_description, address, allstateRequest.make, allstateRequest.model)

        context?.let { context ->

            vehicleDecorated?.vehicle?.location?.let {

                val vehicleLatlng = LatLng(vehicleDecorated!!.vehicle.location!!.lat!!.toDouble(),
                        vehicleDecorated!!.vehicle.location!!.lng!!.toDouble()
                )

                towDescriptionTextView.text = context.getString(R.string.allstate_confirm_address_location_tow_description_to_from,
                        address,
                        LocationUtils.formatAddress(vehicleDecorated?.vehicle?.location)
                )

                // The unit label comes from the injected conversion manager, while the formula
                // below is chosen by the stored preference, so the two are read from different
                // sources.
                val unitLabelResId = ContentUtils.getLabel(getDefaultScope().get<UnitConversionManager>().distanceUnit)

                // The metric preference shows kilometres; any other stored value shows miles.
                if (Preference.MEASUREMENT_UNIT.getValue(context) == MeasurementUnit.METRIC.key)
                {
                    // Distance is rounded to whole meters before converting; for example 12345.6 m
                    // becomes 12346 m, shown as 12.35 km with two decimals in the context's
                    // locale.
                    val distanceMeters = Math.round(LocationUtils.distanceBetween(latLng, vehicleLatlng)).toDouble()
                    val distanceKm = DistanceUnit.METERS.convertTo(DistanceUnit.KILOMETERS).convert(distanceMeters.toFloat())
                    val distanceText = String.format(ResourceUtils.getLocale(context), "%.2f", distanceKm.toDouble())
                    val formatted = context.getString(R.string.car_status_info_odometer_value_format,
                            distanceText, context.getString(unitLabelResId)
                    )

                    towDistanceTextView.text = context.getString(R.string.allstate_confirm_address_location_tow_description_title,
                            formatted)
                }
                else {
                    val distanceMeters = Math.round(LocationUtils.distanceBetween(latLng, vehicleLatlng)).toDouble()
                    // Same rounding, converted to miles: 12346 m is shown as 7.67.
                    val distanceMiles = DistanceUnit.METERS.convertTo(DistanceUnit.MILES).convert(distanceMeters.toFloat())
                    val distanceText = String.format(ResourceUtils.getLocale(context), "%.2f", distanceMiles.toDouble())
                    val formatted = context.getString(R.string.car_status_info_odometer_value_format,
                            distanceText, context.getString(unitLabelResId)
                    )

                    towDistanceTextView.text = context.getString(R.string.allstate_confirm_address_location_tow_description_title,
                            formatted)
                }
            }
        }

    }

    override fun getTitleResId(): Int = R.string.allstate_confirm_address_location_title

    companion object {
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_ADDRESS = "ARG_ADDRESS"
        private const val ARG_LATLNG = "ARG_LATLNG"
        private const val ARG_ALLSTATE_REQUEST_MODIFICATION = "ARG_ALLSTATE_REQUEST_MODIFICATION"

        private const val EXTRA_TOW_LOCATION = "EXTRA_TOW_LOCATION"

        private const val LOADER_ID_VEHICLES: Int = 0

        /**
         * Paddings in dp handed to the presenter when it is created.
         */
        private const val MAP_PADDING_TOP_DP: Int = 60
        private const val MAP_BOUNDS_PADDING_DP: Int = 20

        private const val MAP_MARKER_CAR_SIZE_MULTIPLIER: Float = 1.2f
        private const val MAP_MARKER_PIN_SIZE_MULTIPLIER: Float = 1.4f

        /**
         * Only this request code is handled in onActivityResult; any other code goes to the
         * superclass.
         */
        private const val REQUEST_CODE_ADDRESS: Int = 0

        /**
         * Delay in milliseconds between each setLocation call and the card being shown.
         */
        private const val DELAY_SHOW_VEHICLE_MS: Long = 1500

        /**
         * Builds the bundle read in onCreate; isModification defaults to false, which sends Next
         * onward to car info instead of back.
         */
        fun newArguments(
                allstateRequest: AllstateRequest,
                name: String?,
                address: String,
                latLng: LatLng,
                isModification: Boolean = false
        ): Bundle = Bundle().apply {
            putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
            putString(ARG_NAME, name)
            putString(ARG_ADDRESS, address)
            putParcelable(ARG_LATLNG, latLng)
            putBoolean(ARG_ALLSTATE_REQUEST_MODIFICATION, isModification)
        }

        fun newInstance(
                allstateRequest: AllstateRequest,
                name: String?,
                address: String,
                latLng: LatLng,
                isModification: Boolean = false
        ): TowAddressConfirmMapFragment = TowAddressConfirmMapFragment().apply {
            // Arguments are attached at construction so onCreate can read them.
            arguments = newArguments(
                    allstateRequest,
                    name,
                    address,
                    latLng,
                    isModification
            )
        }
    }
}
