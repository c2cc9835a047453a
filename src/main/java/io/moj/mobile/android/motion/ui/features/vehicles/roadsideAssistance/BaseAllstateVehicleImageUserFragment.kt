/*
 * Resolves where a vehicle is and puts a marker for it on the map presenter. onCreate reads the
 * request and sets vehicleId, and the parent's loader then calls onDecoratedVehicleLoaded. The
 * fuel bitmap can arrive before or after the location, so it is kept in fuelMarkerDrawable and
 * tried on both paths. Lifecycle calls go to mapPresenter, which stays null unless a subclass sets
 * it.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.values.Location
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.VehicleMapPresenter
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location.toMarker
import io.moj.mobile.android.motion.ui.shared.OnVehicleImageApiBitmapLoaded
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

abstract class BaseAllstateVehicleImageUserFragment : BaseAllstateVehicleUserFragment(), OnVehicleImageApiBitmapLoaded {

    protected lateinit var allstateRequest: AllstateRequest
    protected var mapPresenter: VehicleMapPresenter? = null
    protected var location: LatLng? = null
    protected var fuelMarkerDrawable: Drawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This runs only when an arguments bundle exists, and the !! throws if the request is
            // missing. Without arguments, allstateRequest stays unset and the later fallback read
            // of it throws.
            allstateRequest = it.getParcelable(ARG_ALLSTATE_REQUEST)!!
            vehicleId = allstateRequest.vehicleId
        }
    }

    override fun onDecoratedVehicleLoaded(decoratedVehicle: DecoratedVehicle) {
        // The vehicle's own location is used only when both lat and lng are set. For example, a
        // lat with a null lng falls through to the request's service location.
        val resolvedLocation = decoratedVehicle.vehicle.location?.takeIf {
            it.lat != null && it.lng != null
        }?.let { LatLng(it.lat!!.toDouble(), it.lng!!.toDouble()) }
            ?: allstateRequest.serviceRequestInfo.location?.let {
                it.latLng
            }

        // With no position, the stored location keeps any earlier value and no marker is added.
        if (resolvedLocation == null) {
            Log.d(TAG, "Unable to determine the vehicle location for " + decoratedVehicle.vehicle.id)
            Toast.makeText(requireContext(), R.string.sos_error_vehicle_location_unknown, Toast.LENGTH_SHORT).show()
            return
        }
        location = resolvedLocation
        // The resolved position is written back only when the vehicle has no location object at
        // all. A location with one null coordinate is left as it is.
        if (decoratedVehicle.vehicle.location == null) {
            decoratedVehicle.vehicle.location = Location().apply {
                lat = location?.latitude?.toFloat()
                lng = location?.longitude?.toFloat()
            }
        }

        fuelMarkerDrawable?.let {
            // Fall back to the decorated vehicle marker when the fuel marker can't be applied.
            if (!tryApplyFuelMarker(it)) {
                applyDecoratedMarker(decoratedVehicle)
            }
        } ?: applyDecoratedMarker(decoratedVehicle)
    }

    /**
     * If location is not resolved yet, nothing is drawn here, and the saved drawable is used once
     * onDecoratedVehicleLoaded runs.
     */
    override fun onVehicleImageApiBitmapLoaded(bitmapDrawable: Drawable) {
        fuelMarkerDrawable = bitmapDrawable
        tryApplyFuelMarker(bitmapDrawable)
    }

    protected fun applyDecoratedMarker(decoratedVehicle: DecoratedVehicle) {
        context?.let { context -> decoratedVehicle.toMarker(context)?.let { mapPresenter?.appendMarker(it) } }
    }

    /**
     * Returns true when a marker could be built for the current location.
     */
    protected fun tryApplyFuelMarker(bitmapDrawable: Drawable): Boolean {
        // This returns false when the fragment is detached or location is still null. It returns
        // true even when mapPresenter is null, because true does not depend on appendMarker
        // running.
        val bitmap = context?.let { MapMarkerUtils.buildBubbleMarkerBranded(it, bitmapDrawable) }
        return location?.let { latLng ->
            bitmap?.let { VehicleMapPresenter.MarkerLocation(it, latLng) }?.let { markerLocation ->
                mapPresenter?.appendMarker(markerLocation)
                true
            }
        } ?: false
    }

    override fun onStart() {
        super.onStart()
        mapPresenter?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The cached vehicle's image URL is pushed again on every resume. It is skipped if the
        // vehicle, image or URL is missing.
        VehiclesStorage.getVehicle(vehicleId)?.vehicleImage?.url?.let {
            mapPresenter?.setVehicleImage(
                it
            )
        }

        mapPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()

        mapPresenter?.onPause()
    }

    override fun onStop() {
        super.onStop()

        mapPresenter?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        mapPresenter?.onLowMemory()
    }

    /**
     * The presenter is destroyed with the view, not with the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mapPresenter?.onDestroy()
    }

    companion object {
        const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
    }
}
