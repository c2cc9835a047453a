/*
 * Shows a map for confirming a roadside-assistance location, using an AllstateRequest passed in
 * the fragment arguments. onCreate reads the request and the location mode. onCreateView builds
 * the VehicleMapPresenter and adds a marker at the user's last known location. onActivityCreated
 * starts a vehicles loader, and its callback finds the request's vehicle, copies that vehicle's
 * coordinates into the request and adds its marker. Every later step uses mapPresenter, so it must
 * be built in onCreateView before them; subclasses decide the initial mode.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.loader.app.LoaderManager

import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.DecoratedVehicleMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateExitFragment
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.helper.GoogleApiClientHelper

import org.koin.android.ext.android.getDefaultScope

abstract class BaseConfirmLocationFragment : BaseAllstateExitFragment(), View.OnClickListener,
    DecoratedVehicleMapLoaderCallbacks.Listener {

    companion object {
        private const val LOADER_ID_VEHICLES = 0

        /**
         * Key under which newArguments stores the request; onCreate reads it back from the same
         * key.
         */
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"

        fun newArguments(allstateRequest: AllstateRequest) = bundleOf(
            ARG_ALLSTATE_REQUEST to allstateRequest
        )

        /**
         * Saved-state key that keeps the location mode across fragment recreation.
         */
        private const val EXTRA_VEHICLE_LOCATION_MODE = "EXTRA_VEHICLE_LOCATION_MODE"
    }

    protected abstract fun isVehicleLocationMode(): Boolean

    protected var allstateRequest: AllstateRequest? = null

    protected lateinit var mapPresenter: VehicleMapPresenter

    protected var vehicleDecorated: DecoratedVehicle? = null

    protected var userLocation: LatLng? = null

    /**
     * Taken from saved state when present, otherwise from the subclass's isVehicleLocationMode();
     * onSaveInstanceState writes it back.
     */
    private var isVehicleLocationMode: Boolean = false

    override fun onDecoratedVehiclesLoaded(decoratedVehicles: List<DecoratedVehicle>) {
        // Takes the first loaded vehicle whose id equals the request's vehicleId; with no request
        // or no match this is null and the callback does nothing more.
        vehicleDecorated = decoratedVehicles.firstOrNull { it.vehicle.id == allstateRequest?.vehicleId }
        vehicleDecorated?.let {
            // The request's vehicleLocation is overwritten only when the vehicle reports a
            // location, and both lat and lng are then asserted non-null.
            it.vehicle.location?.let { location ->
                allstateRequest?.vehicleLocation = LatLng(location.lat!!.toDouble(), location.lng!!.toDouble())
            }

            // The vehicle marker is added only while the fragment has a context and toMarker
            // returns a marker.
            context?.let { ctx ->
                it.toMarker(ctx)?.let { marker ->
                    mapPresenter.appendMarker(marker)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            allstateRequest = it.getParcelable(ARG_ALLSTATE_REQUEST)
        }

        // After recreation the saved flag wins, and it falls back to true if the key is absent; on
        // first creation the subclass decides.
        isVehicleLocationMode = savedInstanceState?.getBoolean(EXTRA_VEHICLE_LOCATION_MODE, true)
            ?: isVehicleLocationMode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_allstate_confirm_location, container, false)

        val mapView = view.findViewById<MapView>(R.id.map)
        mapPresenter = VehicleMapPresenter(
            mapView,
            savedInstanceState
        )

        // The user marker and userLocation are set only when the helper already holds a last
        // location.
        requireContext().app.getDefaultScope().get<GoogleApiClientHelper>().lastUserLocation?.let { lastLocation ->
            userLocation = LatLng(lastLocation.latitude, lastLocation.longitude)
            val image = MapMarkerUtils.buildBrandedPointMarker(view.context)!!
            mapPresenter.appendMarker(
                VehicleMapPresenter.MarkerLocation(
                    image,
                    userLocation!!
                )
            )
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The loader is started only for requests with a vehicle id, so without one
        // onDecoratedVehiclesLoaded is never called and no vehicle marker appears.
        if (allstateRequest?.vehicleId != null) {
            LoaderManager.getInstance(this)
                .initLoader(LOADER_ID_VEHICLES, Bundle.EMPTY, DecoratedVehicleMapLoaderCallbacks(requireContext(), this))
        }
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle call below is forwarded to the presenter, which drives the MapView inside
        // it.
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
        // The presenter is destroyed with the view because onCreateView builds a new one each time
        // the view is created.
        mapPresenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved state can be requested before onCreateView has set the lateinit presenter, and
        // reading it then would throw.
        if (::mapPresenter.isInitialized) {
            mapPresenter.onSaveInstanceState(outState)
        }
        outState.putBoolean(EXTRA_VEHICLE_LOCATION_MODE, isVehicleLocationMode)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> {
                // Closes the flow through the hosting activity; nothing happens if it is absent.
                allstateActivity?.onExit()
            }
        }
    }

    /**
     * Recenters the map on the chosen place; places without a location are ignored.
     */
    fun onLocation(placeWrapper: PlaceWrapper) {
        placeWrapper.location?.let {
            mapPresenter.setCenter(it)
        }
    }

    override fun getTitleResId() = R.string.allstate_confirm_location_title
}
