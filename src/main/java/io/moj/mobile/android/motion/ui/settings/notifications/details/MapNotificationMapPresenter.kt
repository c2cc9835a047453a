/*
 * Shows a static, non-interactive Google map centred on one location with a single marker. The
 * constructor builds the marker bitmap, creates a SupportMapFragment aimed at the location and
 * swaps it into the container view. The host must forward its lifecycle calls to the matching
 * methods, and must call onCreate to request the map. When the map is ready, onMapReady styles it,
 * turns off gestures, adds the marker feature and its image, and zooms in. setBitmap can swap the
 * marker image before or after the map is ready.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.BitmapUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.setSourceFeature

class MapNotificationMapPresenter(
    val fragmentManager: FragmentManager,
    private val mapContainer: View,
    private val location: LatLng
) : OnMapReadyCallback {
    /**
     * Created in init, so every lifecycle method assumes the constructor has already run.
     */
    private lateinit var mapFragment: SupportMapFragment
    private val context: Context
    /**
     * Holds the marker image until the map exists; onMapReady reads it, so an image set early is
     * not lost.
     */
    private var bitmap: Bitmap? = null
    /**
     * Stays null until onMapReady runs, which makes setBitmap before that point only store the
     * image.
     */
    private var map: GoogleMap? = null

    @ColorInt
    private var accentColor = 0

    @ColorInt
    private var whiteColor = 0
    /**
     * Asks for the map asynchronously; onMapReady is called back with it.
     */
    fun onCreate() {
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

    /**
     * The bundle must be non-null, or the !! throws a NullPointerException.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        mapFragment.onSaveInstanceState(outState!!)
    }

    fun onStop() {
        mapFragment.onStop()
    }

    fun onLowMemory() {
        mapFragment.onLowMemory()
    }

    /**
     * A NullPointerException thrown while the fragment tears down its view is swallowed, so
     * teardown goes on.
     */
    fun onDestroyView() {
        try {
            mapFragment.onDestroyView()
        } catch (ignored: NullPointerException) {
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Later callbacks are ignored, so the map is configured only once.
        if (map != null) {
            return
        }
        map = googleMap
        map?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                mapContainer.context, R.raw.google_map_style
            )
        )
        val uiSettings = map!!.uiSettings
        // Disabling all gestures and then each kind again leaves the map fixed at the camera set
        // below.
        uiSettings.setAllGesturesEnabled(false)
        uiSettings.isZoomGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        if (location != null) {
            map?.setSourceFeature(
                ASSET_MARKER_SOURCE,
                MojioFeature(
                    POINT_ID, location, POINT_IMAGE_ID
                )
            )
            // The feature names POINT_IMAGE_ID as its image, so that same id is registered here
            // with the current bitmap.
            map?.addBitmap(POINT_IMAGE_ID, bitmap)
        }
        // Zoom 16 is street level, closer than the default camera, which has only a target.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM))
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // On a ready map, re-registering the same image id replaces the marker's look in place.
        map?.addBitmap(POINT_IMAGE_ID, bitmap)
    }

    companion object {
        private const val ASSET_MARKER_SOURCE = "ASSET_MARKER_SOURCE"
        private const val POINT_ID = "POINT_ID"
        private const val POINT_IMAGE_ID = "POINT_IMAGE_ID"
        private const val ZOOM = 16f
    }

    init {
        // The initial camera targets the location, so the map opens there before onMapReady zooms
        // in.
        mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().camera(
            CameraPosition.Builder().target(location).build())
        )
        context = mapContainer.context
        // The R.bool.vehicle_image_enabled flag picks the drawable, and the same flag is passed to
        // the circle clipping below.
        val iconBitmap = MapMarkerUtils.getBitmapFromDrawableRes(
            context,
            if (context.resources.getBoolean(R.bool.vehicle_image_enabled)) R.drawable.img_no_car_image_dashboard else R.drawable.mk_car_sedan_online,
            0
        )
        // If clipping returns null, no bubble is built and bitmap stays null.
        this.bitmap = BitmapUtils.getBitmapClippedCircle(
            context.resources.getBoolean(R.bool.vehicle_image_enabled), iconBitmap
        )?.let {
            MapMarkerUtils.buildBubbleMarker(
                context, it, context.resolveColorAttr(R.attr.colorPrimary), MapMarkerUtils.IconSize.SMALL
            )
        }
        // Replaces whatever the container held, so one presenter per container view.
        fragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commit()
        accentColor = ThemeUtils.getTypedValue(context, R.attr.accentThreeColor).data
        whiteColor = ContextCompat.getColor(mapContainer.context, R.color.white_one)
        mapContainer.isClickable = false
    }
}
