/*
 * Owns a MapView and the GoogleMap it delivers, and places a single styled marker for one device
 * on it. The map arrives asynchronously through onMapReady, and the device arrives through
 * displayDeviceMarker. These can happen in either order, so each path checks whether the other's
 * value is set before it draws the marker and moves the camera. The remaining methods pass the
 * host's lifecycle events straight to the MapView, which needs them to render and to release its
 * resources.
 */
package io.moj.mobile.android.motion.ui.settings.devices.map

import android.os.Bundle
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.motion.base.helper.isEmergencyFeatureEnabled

class DeviceMapPresenter(
    private val mapView: MapView,
    savedInstanceState: Bundle?
) : OnMapReadyCallback {

    private val context
        get() = mapView.context

    private lateinit var map: GoogleMap
    private lateinit var deviceLocation: LatLng

    companion object {
        private const val MAP_DEVICE_ZOOM = 16.5f
        private const val ICON_FILL_RATIO = 0.36f
    }

    /**
     * The MapView must receive onCreate, with any saved state, before getMapAsync is requested.
     */
    init {
        mapView.apply {
            onCreate(savedInstanceState)
            getMapAsync(this@DeviceMapPresenter)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style))
        // A device may have been loaded before the map was ready
        if (this::deviceLocation.isInitialized) {
            drawDeviceMarker()
            zoomToDevice()
        }
    }

    fun displayDeviceMarker(device: Device) {
        device.location?.let {
            // A device without a location leaves the previous position and marker as they were.
            deviceLocation = LatLng(it.lat!!.toDouble(), it.lng!!.toDouble())
            if (this@DeviceMapPresenter::map.isInitialized) {
                // Clearing first keeps repeated loads from stacking markers; onMapReady skips this
                // step because this presenter has drawn nothing on a map that has only just become
                // ready.
                map.clear()
                drawDeviceMarker()
                zoomToDevice()
            }
        }
    }

    private fun drawDeviceMarker() {
        // The drive-device icon is tinted with the primary background color and then placed in a
        // bubble. The bubble uses accentOneColor when the emergency feature is enabled and
        // accentTwoColor otherwise.
        val markerIcon = MapMarkerUtils.getBitmapFromDrawableRes(
            context,
            getMarkerIconDrawableRes(),
            context.resolveColorAttr(R.attr.primaryBackgroundColor)
        )

        val backgroundColor = if (context.isEmergencyFeatureEnabled()) {
            context.resolveColorAttr(R.attr.accentOneColor)
        } else {
            context.resolveColorAttr(R.attr.accentTwoColor)
        }

        val bubbleBmp = MapMarkerUtils.buildBubbleMarkerUncropped(
            mapView.context,
            markerIcon, backgroundColor,
            MapMarkerUtils.IconSize.SMALL, false, ICON_FILL_RATIO, false
        )

        map.addMarker(
            MarkerOptions()
                .position(deviceLocation)
                .icon(bubbleBmp?.toBitmapDescriptor())
        )
    }

    @DrawableRes
    private fun getMarkerIconDrawableRes(): Int {
        return R.drawable.ic_drive_device
    }

    private fun zoomToDevice() {
        // Moves without animation, centering on the device at zoom level 16.5.
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(deviceLocation)
                    .zoom(MAP_DEVICE_ZOOM)
                    .build()
            )
        )
    }

    /**
     * Each of these forwards one host lifecycle event to the MapView. The fragment calls onDestroy
     * from onDestroyView, so the MapView lives exactly as long as the fragment's view.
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
        mapView.onSaveInstanceState(outState)
    }
}
