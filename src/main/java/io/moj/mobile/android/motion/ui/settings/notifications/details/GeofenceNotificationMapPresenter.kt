/*
 * Shows a map the user cannot pan or zoom, with a vehicle's position and its geofence, drawn as a
 * circle or as a polygon decoded from an encoded polyline. The constructor puts a
 * SupportMapFragment into the container right away. The host must then forward its lifecycle
 * calls, and onCreate starts the async map load that ends in onMapReady. onMapReady draws the
 * geofence, adds the asset marker using the bitmap stored by setBitmap, and fits the camera to the
 * geofence. When there is no geofence it can draw, it hides the container instead.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.setSourceFeature
import io.moj.motion.data.util.MapUtils
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Presenter that internally handles its own map fragment lifecycle events.
 *
 *  @property mapFragment The map fragment.
 *  @property assetLocation Location of the asset shown on the map.
 */
class GeofenceNotificationMapPresenter(
    val fragmentManager: FragmentManager,
    private val mapContainer: View,
    private val assetLocation: LatLng,
    private val geofenceCenter: LatLng?,
    private val geofenceRadius: Double?,
    private val geofencePolyline: String?,
    @IntegerRes private val strokeWidthId: Int,
    @ColorInt private val strokeColor: Int,
) : OnMapReadyCallback {

    /** The initializing map fragment. */
    private val mapFragment: SupportMapFragment = SupportMapFragment.newInstance(
        GoogleMapOptions().camera(CameraPosition.Builder().target(assetLocation).build())
    )

    /** The instance of the map display. */
    private var map: GoogleMap? = null

    @ColorInt
    private var accentColor: Int

    @ColorInt
    private var whiteColor: Int

    init {
        // add the map fragment
        // && show the map
        mapContainer.visibility = View.VISIBLE
        // replace swaps out whatever the container held, so the container must have an id; commit
        // is asynchronous, so the fragment attaches later.
        fragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commit()

        accentColor = ThemeUtils.getTypedValue(mapContainer.context, R.attr.accentThreeColor).data
        whiteColor = ContextCompat.getColor(mapContainer.context, R.color.white_one)
        mapContainer.isClickable = false
    }

    fun onCreate() {
        // Must run after the constructor has created the fragment. Until onMapReady is called
        // back, map stays null and setBitmap only stores its argument.
        mapFragment.getMapAsync(this)
    }

    fun onResume() {
        mapFragment.onResume()
    }

    fun onPause() {
        mapFragment.onPause()
    }

    fun onStart() {
        mapFragment.onStart()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // Callers must pass a non-null bundle; the !! cast throws NullPointerException on null.
        mapFragment.onSaveInstanceState(outState!!)
    }

    fun onStop() {
        mapFragment.onStop()
    }

    fun onLowMemory() {
        mapFragment.onLowMemory()
    }

    /** A NullPointerException thrown by the map fragment is ignored. */
    fun onDestroyView() {
        try {
            mapFragment.onDestroyView()
        } catch (e: NullPointerException) {
            // Ignored.
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // the map is only set up once
        if (map != null) return

        map = googleMap

        map?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                mapContainer.context,
                R.raw.google_map_style
            )
        )

        map?.let { map ->
            mapFragment.context ?: return

            // prevent gesture interactions
            val uiSettings = map.uiSettings
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false

            var bounds: LatLngBounds? = null

            // Alpha 12 out of 255 leaves the fill nearly transparent, so map tiles stay visible
            // under the circle or polygon.
            val accentColorWithAlpha: Int =
                ColorUtils.setAlphaComponent(
                    ThemeUtils.getTypedValue(mapContainer.context, R.attr.accentOneColor).data,
                        12 // Equivalent of 5%
                )
            // A polyline takes priority even when center and radius are also set. Circle bounds
            // also include the asset, so an asset 2 km outside a 100 m circle widens the box to
            // show both.
            if (geofencePolyline == null && geofenceCenter != null && geofenceRadius != null) {
                val circle = CircleOptions()
                    .radius(geofenceRadius)
                    .center(geofenceCenter)
                    .strokeColor(strokeColor)
                    .strokeWidth(
                        mapContainer.context.resources.getInteger(strokeWidthId).toFloat()
                    )
                    .fillColor(accentColorWithAlpha)
                map.addCircle(circle)

                bounds = buildBoundsFromGeofence(geofenceCenter, geofenceRadius).including(assetLocation)
            } else if (geofencePolyline == null) {
                // No polyline and a missing center or radius leaves nothing to draw, so the map is
                // hidden.
                mapContainer.visibility = View.GONE
            } else {
                // PolyUtil.decode reads Google's encoded polyline format; each point is copied
                // into a new LatLng.
                val geofencePoints = PolyUtil.decode(geofencePolyline).map { LatLng(it.latitude, it.longitude) }
                // A single point cannot form an area, so the map is hidden. The polygon takes its
                // colour and width from the theme, not from the constructor's stroke settings, and
                // its bounds cover only its points, not the asset.
                if (geofencePoints.size > 1) {
                    val polygon = PolygonOptions()
                        .addAll(geofencePoints)
                        .strokeColor(ThemeUtils.getTypedValue(mapContainer.context, R.attr.accentOneColor).data)
                        .strokeWidth(mapContainer.context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                        .fillColor(accentColorWithAlpha)

                    map.addPolygon(polygon)
                    bounds = with(LatLngBounds.Builder()) {
                        geofencePoints.forEach { include(it) }
                        build()
                    }
                } else {
                    mapContainer.visibility = View.GONE
                    bounds = null
                }
            }

            // A hidden map skips the marker and the camera setup.
            if (mapContainer.visibility == View.GONE) {
                return
            }

            // Re-registers the stored bitmap now that map exists, because a setBitmap call made
            // before the map was ready only stored it.
            setBitmap(bitmap)

            // The feature's imageId is the same key that setBitmap passes to addBitmap, which ties
            // the marker to that image.
            assetLocation?.let { point ->
                map.setSourceFeature(
                    ASSET_MARKER_SOURCE,
                    MojioFeature(
                        timeStamp = POINT_ID,
                        location = assetLocation,
                        imageId = POINT_IMAGE_ID
                    )
                )
            }

            bounds?.let { bounds ->
                val padding = 0.4
                // Padding is 40% of the smaller screen side, taken from the full display rather
                // than the container: a 1080 x 2340 display gives 1080 * 0.4 = 432 px.
                val width = mapContainer.resources.displayMetrics.widthPixels
                val height = mapContainer.resources.displayMetrics.heightPixels
                val cameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(bounds, width, height, (min(width, height) * padding).roundToInt())
                map.moveCamera(cameraUpdate)
            }
        }
    }

    /** The bitmap used for the asset marker */
    private var bitmap: Bitmap? = null

    /**
     * Can be called before or after the map is ready; the stored value lets onMapReady register it
     * later.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap

        map?.let { googleMap ->
            googleMap.addBitmap(POINT_IMAGE_ID, bitmap)
        }
    }

    /**
     * Builds a square box around the circle. Moving r·√2 on headings 225° and 45° reaches corners
     * r south and r west, and r north and r east, of the center. For r = 100 m the diagonal move
     * is about 141.4 m.
     */
    private fun buildBoundsFromGeofence(center: LatLng, radiusInMeters: Double): LatLngBounds {

        val diagonalDistance = radiusInMeters * sqrt(2.0)

        val southWest = MapUtils.computeOffset(
            from = center,
            meters = diagonalDistance,
            heading = 225.0 // SW
        )

        val northEast = MapUtils.computeOffset(
            from = center,
            meters = diagonalDistance,
            heading = 45.0 // NE
        )

        return LatLngBounds.Builder()
            .include(LatLng(southWest.latitude, southWest.longitude))
            .include(LatLng(northEast.latitude, northEast.longitude))
            .build()
    }

    companion object {
        private const val
                ASSET_MARKER_SOURCE = "ASSET_MARKER_SOURCE"
        private const val POINT_ID = "POINT_ID"
        private const val POINT_IMAGE_ID = "POINT_IMAGE_ID"
    }
}
