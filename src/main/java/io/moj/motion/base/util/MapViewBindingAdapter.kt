/*
 * Data-binding adapter that renders a static, non-interactive map preview. It shows one marker at
 * a bound position, with an optional custom icon and an optional lite style. Each binding pass
 * re-creates the MapView, clears the map and redraws it, so repeated bindings do not stack
 * markers.
 */
package io.moj.motion.base.util

import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.BindingAdapter

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

import io.moj.motion.base.R

/**
 * Since requireAll is false, any unbound attribute arrives with its default: zoomLevel becomes 0f
 * and the other attributes become null.
 */
@BindingAdapter(value = ["location", "zoomLevel", "markerDrawable", "applyMapStyle"], requireAll = false)
fun mapPreview(mapView: MapView, location: LatLng?, zoomLevel: Float, markerDrawable: Drawable?, applyMapStyle: Boolean?) {
    if (location == null) {
        return
    }

    // The MapView must be created before getMapAsync. Passing a null bundle means no saved camera
    // state is restored.
    mapView.onCreate(null)
    mapView.isClickable = false
    mapView.getMapAsync { googleMap ->
        googleMap.clear()
        // Apply the lite map style when requested
        if (applyMapStyle == true) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mapView.context, R.raw.google_map_style_lite))
        } else {
            // Passing null resets a style that an earlier binding may have applied to this reused
            // view.
            googleMap.setMapStyle(null)
        }

        googleMap.uiSettings.setAllGesturesEnabled(false)

        val markerOptions = MarkerOptions()
        markerOptions.position(location)
        if (markerDrawable != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerDrawable.toBitmap()))
        }

        googleMap.addMarker(markerOptions)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel))
    }
}
