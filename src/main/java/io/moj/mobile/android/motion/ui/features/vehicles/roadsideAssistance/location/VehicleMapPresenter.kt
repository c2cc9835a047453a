/*
 * Shows a set of bitmap markers on a Google Maps MapView and keeps the camera fitted to them. The
 * constructor starts the view and requests the map asynchronously. Until onMapReady stores the
 * GoogleMap, marker changes only update the in-memory set, and onMapReady then draws whatever has
 * built up. Every redraw clears the map, re-adds all markers and moves the camera: one marker is
 * centered at a fixed zoom, and several are fitted to their bounds. The host must forward its
 * lifecycle callbacks to the matching methods, and a top-level extension builds a marker from a
 * vehicle.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.BitmapVehicleImageApiSignature
import io.moj.mobile.android.motion.ui.shared.OnVehicleImageApiBitmapLoaded
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.mobile.module.utility.android.view.ViewUtils

import java.util.HashSet

import org.koin.android.ext.android.get
import androidx.core.content.ContextCompat
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.core.model.vehicles.VehicleState

class VehicleMapPresenter(
    private val mapView: MapView,
    savedInstanceState: Bundle?,
    private val paddingTop: Int = 0,
    private val cameraBoundsPaddingOverride: Int = 0,
    bitmapVehicleImageApiListener: OnVehicleImageApiBitmapLoaded? = null
) : OnMapReadyCallback {

    /**
     * Equality covers both the bitmap and the location, so the set keeps equal markers once and
     * removeMarker only removes an equal instance.
     */
    data class MarkerLocation(val bitmap: Bitmap, val location: LatLng)

    /**
     * Stays null when no listener is passed, which makes setVehicleImage do nothing.
     */
    private val onVehicleImageLoadedTarget: BitmapVehicleImageApiSignature? =
        bitmapVehicleImageApiListener?.let {
            BitmapVehicleImageApiSignature(
                resources = mapView.resources,
                listener = it
            )
        }

    init {
        // The MapView gets onCreate with the saved state before the map is requested.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        mapView.isClickable = false
    }

    private lateinit var map: GoogleMap
    private val markers: HashSet<MarkerLocation> = HashSet()

    private val context: Context
        get() = mapView.context

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The top padding is given in dp and converted to pixels; for example, 10 dp at density 2
        // gives 20 px. It shifts the visible center and the area that bounds are fitted into.
        map.setPadding(0, ViewUtils.dpToPx(context.resources, paddingTop.toFloat()).toInt(), 0, 0)
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style))
        // Draws any markers that were appended before the map was ready.
        drawMarkers()
    }

    fun appendMarker(markerLocation: MarkerLocation) {
        // Adding an equal marker a second time leaves the set unchanged but still triggers a
        // redraw.
        markers.add(markerLocation)
        drawMarkers()
    }

    fun appendMarkerByLambda(markerBuilderLambda: () -> MarkerLocation) {
        // The lambda is called at once, exactly once.
        appendMarker(markerBuilderLambda())
    }

    fun removeMarker(markerLocation: MarkerLocation) {
        markers.remove(markerLocation)
        drawMarkers()
    }

    /**
     * The map is only cleared once it is ready.
     * The camera is left where it is.
     */
    fun cleanUpMarkers() {
        if (markers.isNotEmpty()) {
            markers.clear()
            // Before the map is ready only the set is emptied, so the later onMapReady draws
            // nothing.
            if (::map.isInitialized) {
                map.clear()
            }
        }
    }

    private fun drawMarkers() {
        if (::map.isInitialized) {
            // Clearing first is needed because every call re-adds the whole set; without it,
            // markers would be duplicated.
            map.clear()
            markers.forEach { marker ->
                drawMarker(marker)
            }
            zoomOut()
        }
    }

    private fun drawMarker(markerLocation: MarkerLocation) {
        map.addMarker(
            MarkerOptions()
                .position(markerLocation.location)
                .icon(markerLocation.bitmap.toBitmapDescriptor())
        )
    }

    private fun zoomOut() {
        // With no markers the camera is left where it is.
        if (markers.isEmpty()) {
            return
        }
        if (markers.size == 1) {
            updateCamera(
                CameraUpdateFactory.newLatLngZoom(markers.first().location, MAP_ZOOM)
            )
        } else {
            // The fold builds bounds that contain every marker. For example, two markers 30 m
            // apart give bounds under 50 m, so the camera centers on them at MAP_ZOOM.
            updateCamera(
                markers.fold(LatLngBounds.Builder()) { result, value ->
                    result.include(value.location)
                }.build()
            )
        }
    }

    /**
     * Returns null until onMapReady has run.
     */
    fun getMapCenter(): LatLng? = if (::map.isInitialized) map.cameraPosition.target else null

    /**
     * Before the map is ready this does nothing; the center is not stored for later.
     */
    fun setCenter(center: LatLng) {
        updateCamera(CameraUpdateFactory.newLatLngZoom(center, MAP_ZOOM))
    }

    private fun updateCamera(bounds: LatLngBounds?, cameraZoom: Float = MAP_ZOOM) {
        bounds?.let {
            if (shouldSetToMaxZoom(bounds)) {
                updateCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, cameraZoom))
            } else {
                // An override of 0 selects the default 40 dp; any other value is treated as dp and
                // converted to pixels.
                val padding: Int = if (cameraBoundsPaddingOverride == 0) {
                    getPadding()
                } else ViewUtils.dpToPx(context.resources, cameraBoundsPaddingOverride.toFloat()).toInt()
                updateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
            }
        }
    }

    private fun updateCamera(cameraUpdate: CameraUpdate?) {
        if (cameraUpdate == null) {
            return
        }
        if (::map.isInitialized) {
            // The move is posted to the view's message queue, so it runs after work already queued
            // there. Calls made before the map is ready are dropped.
            mapView.post { map.moveCamera(cameraUpdate) }
        }
    }

    private fun getPadding() = ViewUtils.dpToPx(context.resources, MAP_CAMERA_BOUNDS_PADDING).toInt()

    private fun shouldSetToMaxZoom(
        bounds: LatLngBounds
    ): Boolean =
        LocationUtils.distanceBetween(bounds.northeast, bounds.southwest) < MIN_BOUNDS_DISTANCE_METERS

    /**
     * Each of these methods forwards the host's lifecycle event to the MapView.
     */
    fun onStart() {
        mapView.onStart()
    }

    fun onResume() {
        mapView.onResume()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onStop() {
        mapView.onStop()
    }

    fun onLowMemory() {
        mapView.onLowMemory()
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Map state is always written into the bundle.
        mapView.onSaveInstanceState(outState)
    }

    fun setVehicleImage(carImageUrl: String) {
        onVehicleImageLoadedTarget?.let {
            // Picasso comes from the application's Koin container and delivers the bitmap to the
            // target.
            mapView.context.app.get<Picasso>().load(carImageUrl).into(it)
        }
    }

    companion object {
        const val MIN_BOUNDS_DISTANCE_METERS = 50

        private const val MAP_ZOOM = 16.5f
        const val MAP_CAMERA_BOUNDS_PADDING = 40f
    }
}

/**
 * Returns null when either coordinate is missing or the bubble builder returns null. It throws
 * when the decoration, its model or the drawable is null.
 */
fun DecoratedVehicle.toMarker(context: Context): VehicleMapPresenter.MarkerLocation? {
    // Both coordinates must be non-null; mapNotNull then yields [lat, lng].
    val location = listOf<Double?>(vehicle.location?.lat?.toDouble(), vehicle.location?.lng?.toDouble())
        .takeIf { it.all { loc -> loc != null } }
        ?.mapNotNull { loc -> loc }
        ?: return null
    val vehicleState = VehicleState.fromVehicle(vehicle)
    val isOffline = VehicleUtils.isOfflineState(vehicleState)

    // The offline icon is used when the vehicle's state counts as offline, and the online icon
    // otherwise.
    val icon = ContextCompat.getDrawable(
        context,
        if (isOffline) decoration!!.model!!.offlineIconId
        else decoration!!.model!!.onlineIconId
    )!!

    return location.let { loc ->
        MapMarkerUtils.buildBubbleMarkerBranded(
            context,
            icon
        )?.let {
            VehicleMapPresenter.MarkerLocation(it, LatLng(loc[0], loc[1]))
        }
    }
}
