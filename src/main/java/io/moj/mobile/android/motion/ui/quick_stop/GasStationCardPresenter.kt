/*
 * Renders one GasStationCard inside a page view. A Photo card decodes its base64 image into the
 * page's image view. A Location card builds a lite-mode map view in code, adds it to the root and
 * waits for the async map before showing it with a pin. displayCard stores the card first because
 * initMapView and onMapLoaded read that field later and cast it to Location.
 */
package io.moj.mobile.android.motion.ui.quick_stop

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.widget.MapViewRoundedCorners
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.decodeBase64Image
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.toMojioFeature
import io.moj.motion.base.extention.setFeature
import kotlin.math.ceil

class GasStationCardPresenter(private val root: View) {
    private var card: GasStationCard? = null
    private lateinit var mapView: MapView
    private val context = root.context
    private val pagerImage: ImageView = root.findViewById(R.id.garage_image_view)
    private val gasStationMarker: Bitmap?

    init {
        // The pin bitmap is tinted with the theme's accent colour and built once per presenter,
        // then reused for every marker it places.
        val pinColor = context.resolveColorAttr(R.attr.accentOneColor)
        gasStationMarker = MapMarkerUtils.buildGasStationMarker(
            context,
            ContextCompat.getDrawable(context, R.drawable.ic_overview_fuel_white),
            pinColor
        )
    }

    fun displayCard(_card: GasStationCard) {
        this.card = _card
        if (_card is Photo) {
            mapView = root.findViewById(R.id.map_container_repairpal_location)
            pagerImage.setImageBitmap(_card.base64Image.decodeBase64Image())
        } else if (_card is Location) {
            initMapView()
            // MapView needs its lifecycle forwarded, and onCreate must come before getMapAsync.
            // Passing null means no map state is restored.
            mapView.onCreate(null)
            mapView.getMapAsync { googleMap -> onMapLoaded(googleMap) }
        }
    }

    private fun initMapView() {
        val mapViewOptions = GoogleMapOptions()
        mapViewOptions.camera(
            CameraPosition.fromLatLngZoom(
                (card as Location).latLng,
                MAP_CAMERA_ZOOM_DEFAULT
            )
        )
        // Lite mode draws a static map image, which fits a card that takes no gestures.
        mapViewOptions.liteMode(true)
        mapViewOptions.mapType(GoogleMap.MAP_TYPE_NORMAL)

        // Pixel sizes come from dp times the screen density. At density 2.75 the height is
        // ceil(170 × 2.75) = ceil(467.5) = 468 px, and the corner radius is 27.5 px.
        val scale = context.resources.displayMetrics.density
        val height = ceil(MAP_VIEW_HEIGHT_DP * scale).toInt()

        mapView = MapViewRoundedCorners(context, mapViewOptions).apply {
            isClickable = false
            // The map stays hidden until onMapLoaded makes it visible, so a blank map never shows
            // while the map loads.
            visibility = View.INVISIBLE
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            cornerRadius = MAP_VIEW_CORNER_RADIUS_DP * scale
        }
        (root as ViewGroup).addView(mapView)
    }

    /**
     * Clears any earlier overlays and turns off gestures, zoom controls and the toolbar so the
     * card stays static. It then places the pin anchored at its bottom, so the tip sits on the
     * station's coordinate.
     */
    private fun onMapLoaded(googleMap: GoogleMap) {
        MapsInitializer.initialize(root.context.applicationContext)
        mapView.visibility = View.VISIBLE
        googleMap.clear()
        googleMap.uiSettings?.apply {
            setAllGesturesEnabled(false)
            isZoomControlsEnabled = false
            isMapToolbarEnabled = false
        }

        googleMap.setFeature(
            feature =
                ((card as Location)
                    .latLng
                    .toMojioFeature(anchor = AnchorPos.BOTTOM)),
            bitmap = gasStationMarker!!
        )
    }

    companion object {
        private const val MAP_VIEW_CORNER_RADIUS_DP = 10.0f
        private const val MAP_CAMERA_ZOOM_DEFAULT = 12f
        private const val MAP_VIEW_HEIGHT_DP = 170.0f
    }
}
