/*
 * Map helpers covering spherical offset and distance math, search radii chosen from zoom level or
 * the user's unit preference, marker bitmaps rendered offscreen, and Google Maps intents for
 * navigating, searching and sharing. Every public intent builder ends in the private
 * newGoogleMapsIntent(Uri), which makes a VIEW intent pinned to the Maps package. Marker bitmaps
 * come either from an inflated layout drawn to a canvas or from buildMarker, which layers a tinted
 * base bitmap under an icon placed by MarkerSpec.apply. initializeMapLayout registers a one-shot
 * layout listener that holds only weak references and calls back once the map view has been laid
 * out.
 */
package io.moj.motion.base.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.Heading
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.R
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.AssetStatus
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.widget.DynamicImageView

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Holds no mutable state; each call works only on its arguments, apart from the listener that
 * initializeMapLayout attaches to the view's tree observer.
 */
object MapUtils {

    //region Constants

    private val TOUCH_PADDING_DP = 24f
    /**
     * Sizes in dp of the text pin; buildPricePinMarker converts them to pixels and measures with
     * EXACTLY, so every price pin gets this fixed size whatever the text length.
     */
    private val TEXT_PIN_WIDTH_DP = 50
    private val TEXT_PIN_HEIGHT_DP = 50

    //endregion

    //region Initializer

    fun initializeMapLayout(mapView: View, parent: MapLayoutListener) {
        // The listener stays registered until a layout pass finds both the view and the callback
        // still reachable, and then removes itself, so onMapLayout fires at most once per
        // registration.
        mapView.viewTreeObserver.addOnGlobalLayoutListener(MapViewLayoutListener(mapView, parent))
    }

    //endregion

    //region Math

    private val EARTH_RADIUS = 6371009f

    private val MAX_LNG_DIFFERENCE_SUPPORTED = 120.0
    private val MAX_LAT_DIFFERENCE_SUPPORTED = 100.0

    /**
     * 5 km
     */
    const val MAP_INITIAL_ZOOM_RADIUS_5_KM = 5.0

    /**
     * 5 miles / 8.04672 km
     */
    const val MAP_INITIAL_ZOOM_RADIUS_5_MILES_IN_KM = 8.04672

    /**
     * The four points lie at the radius due north, east, south and west, so the box encloses the
     * circle. Example: center (0,0) with radius 6371009·π/180 ≈ 111195 m is one degree of arc,
     * which gives bounds from about (-1,-1) to (1,1).
     */
    fun getBoundsForCircle(center: LatLng, radiusMeters: Double): LatLngBounds {
        return LatLngBounds.Builder()
                .include(computeOffset(center, radiusMeters, 0.0))
                .include(computeOffset(center, radiusMeters, 90.0))
                .include(computeOffset(center, radiusMeters, 180.0))
                .include(computeOffset(center, radiusMeters, 270.0))
                .build()
    }

    /**
     * The stored preference key is mapped through MeasurementUnit.fromKey. METRIC yields 5.0 km
     * and every other unit yields 8.04672 km, which is five miles.
     */
    fun getDefaultSearchRadiusByMeasurementUnitInKM(context: Context): Double {
        val measurementUnit = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))

        return if (measurementUnit === MeasurementUnit.METRIC) MAP_INITIAL_ZOOM_RADIUS_5_KM else MAP_INITIAL_ZOOM_RADIUS_5_MILES_IN_KM
    }

    /**
     * Great-circle destination: meters divided by the earth radius give the angular distance,
     * latitude comes from asin and the longitude shift from atan2. The heading is in degrees
     * clockwise from north. The longitude is not wrapped here, so near the antimeridian it can
     * pass 180 before the LatLng constructor normalizes it.
     */
    fun computeOffset(from: LatLng, meters: Double, heading: Double): LatLng {
        var heading = heading
        var distance = meters
        distance /= EARTH_RADIUS.toDouble()
        heading = Math.toRadians(heading)
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val cosDistance = Math.cos(distance)
        val sinDistance = Math.sin(distance)
        val sinFromLat = Math.sin(fromLat)
        val cosFromLat = Math.cos(fromLat)
        val sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading)
        val dLng = Math.atan2(
                sinDistance * cosFromLat * Math.sin(heading),
                cosDistance - sinFromLat * sinLat)
        return LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng))
    }

    /**
     * A heading that SanityUtils yields no value for becomes a bearing of 0, which points the
     * marker north.
     */
    fun getBearing(heading: Heading): Float {
        return SanityUtils.getValue(heading) ?: 0f
    }

    /**
     * Returns meters along the great circle, as computed by SphericalUtil.
     */
    fun computeDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        return SphericalUtil.computeDistanceBetween(LatLng(lat1, lng1), LatLng(lat2, lng2))
    }

    //endregion

    //region Views

    fun buildTouchRectFromPoint(context: Context, point: Point): RectF {
        // The result is a square whose side is twice the converted padding, centered on the point.
        // Example: a padding of 48 px around point (100,100) gives (52,52,148,148).
        val padding = ViewUtils.dpToPx(context.resources, TOUCH_PADDING_DP)

        return RectF(point.x - padding, point.y - padding, point.x + padding, point.y + padding)
    }

    //endregion

    //region Google Maps intents (Navigate / Share)

    private val PACKAGE_GOOGLE_MAPS = "com.google.android.apps.maps"

    /**
     * Locale.US keeps a decimal point in %f, which prints six decimals, and the tag is URL-encoded
     * before formatting. Example: 49.28, -123.12 and "Home" give daddr=49.280000,-123.120000
     * (Home).
     */
    fun newGoogleMapsNavigationIntent(destLat: Double, destLng: Double, destTag: String): Intent {
        val uri = Uri.parse(
                String.format(
                        Locale.US,
                        "http://maps.google.com/maps?daddr=%f,%f (%s)",
                        destLat,
                        destLng,
                        Uri.encode(destTag)))

        return newGoogleMapsIntent(uri)
    }

    /**
     * Same format as the destination-only variant, with a saddr start point and its own encoded
     * tag placed ahead of daddr.
     */
    fun newGoogleMapsNavigationIntent(sourceLat: Double, sourceLng: Double, sourceTag: String, destLat: Double, destLng: Double, destTag: String): Intent {
        val uri = Uri.parse(
                String.format(
                        Locale.US,
                        "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
                        sourceLat,
                        sourceLng,
                        Uri.encode(sourceTag),
                        destLat,
                        destLng,
                        Uri.encode(destTag)))

        return newGoogleMapsIntent(uri)
    }

    /**
     * The radius doubles for each zoom level below 20 and never drops under minRadius. Example:
     * zoom 15.3 gives ceil(4.7)=5, and 2^5·31.25 = 1000 m. Any zoom of 20 or more gives 31.25 m
     * before the minimum is applied.
     */
    fun getSearchRadiusInMetersByZoomLevel(zoomLevel: Float, minRadius: Float): Double {
        val radius = Math.pow(2.0, Math.ceil((20 - Math.min(zoomLevel, 20f)).toDouble())) * 31.25

        return Math.max(radius, minRadius.toDouble())
    }

    /**
     * Requires the asset's vehicle, id and location to be non-null, because each !! throws
     * otherwise. The when is an expression with no else, so adding a VehicleState constant stops
     * compilation here until it is mapped.
     */
    fun getVehicleFeature(context: Context, asset: Asset): MojioFeature {
        val sourceVehicle = asset.vehicle!!
        val vehicleState = VehicleState.fromVehicle(sourceVehicle.vehicle)
        val isDriving = vehicleState === VehicleState.DRIVING

        val iconStatusSuffix = when (vehicleState) {
            VehicleState.DRIVING -> (if (isDriving) AssetStatus.DRIVING else AssetStatus.ONLINE).suffix
            VehicleState.PARKED -> AssetStatus.ONLINE.suffix
            VehicleState.DRIVING_BUT_OFFLINE, VehicleState.OFFLINE_SEARCHING, VehicleState.OFFLINE, VehicleState.UNPLUGGED, VehicleState.UNKNOWN, VehicleState.OFF_LINE, VehicleState.STOLEN -> AssetStatus.OFFLINE.suffix
        }

        val id = asset.id!!
        val latLng = asset.location!!.toLatLng()
        // Joining the asset id and the state suffix gives each asset and status pair its own icon
        // key.
        val iconId = asset.id + iconStatusSuffix
        // Driving markers are anchored at the center and rotated by the vehicle heading. Markers
        // in every other state sit on their bottom edge with a rotation of 0.
        val anchorPos = if (isDriving) AnchorPos.CENTER else AnchorPos.BOTTOM
        var rotation = 0f

        if (isDriving) {
            rotation = getBearing(asset.vehicle!!.vehicle.heading)
        }

        return MojioFeature(id, latLng, iconId, anchorPos, null, null, null, rotation, null, true, null, false, null, null)
    }

    /**
     * The inflated layout is never attached to a window, so measure and layout have to be called
     * by hand before draw, or the view would have zero size. A markerColor of 0 leaves the pin
     * drawable untinted.
     */
    fun buildPricePinMarker(context: Context, markerColor: Int, text: String): Bitmap {
        val originalDrawable = ContextCompat.getDrawable(context, R.drawable.mk_pin)!!
        val drawable = DrawableCompat.wrap(originalDrawable)

        if (markerColor != 0) {
            DrawableCompat.setTint(drawable, markerColor)
        }

        val container = LayoutInflater.from(context).inflate(R.layout.view_map_marker_text, null) as FrameLayout
        val textInfo = container.findViewById<TextView>(R.id.txt_info)
        textInfo.text = text

        val imgBackground = container.findViewById<DynamicImageView>(R.id.img_background)
        imgBackground.setImageDrawable(drawable)

        container.measure(
                View.MeasureSpec.makeMeasureSpec(
                        ViewUtils.dpToPx(context.resources, TEXT_PIN_WIDTH_DP.toFloat()).toInt(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        ViewUtils.dpToPx(context.resources, TEXT_PIN_HEIGHT_DP.toFloat()).toInt(),
                        View.MeasureSpec.EXACTLY))

        val width = container.measuredWidth

        val height = container.measuredHeight

        container.layout(0, 0, width, height)

        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        container.draw(canvas)

        return bm
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rasterized at its
     * intrinsic size, and createBitmap throws if that size is not positive (for example -1).
     */
    private fun getBitmapFromDrawable(context: Context, drawableId: Int, iconColor: Int): Bitmap {
        val originalDrawable = ContextCompat.getDrawable(context, drawableId)!!
        val drawable = DrawableCompat.wrap(originalDrawable)

        if (iconColor != 0) {
            DrawableCompat.setTint(drawable, iconColor)
        }

        val bitmap: Bitmap

        if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }

        return bitmap

    }

    /**
     * The base bitmap is loaded without a tint. With overlay set, the canvas starts as a copy of
     * the base. Otherwise it starts blank, so with markerColor 0 only the icon is drawn.
     */
    private fun buildMarker(context: Context, markerDrawableId: Int, iconDrawableId: Int, markerColor: Int, iconColor: Int, markerSpec: MarkerSpec): Bitmap {
        val markerBitmap = getBitmapFromDrawable(context, markerDrawableId, 0)

        val markerOverlayBitmap = if (markerSpec.overlay)
            // copy(..., true) produces a mutable bitmap, which Canvas requires; the bitmap
            // returned from the drawable may be immutable.
            markerBitmap.copy(markerBitmap.config, true)
        else
            Bitmap.createBitmap(markerBitmap.width, markerBitmap.height, markerBitmap.config)

        val paint = Paint()
        val canvas = Canvas(markerOverlayBitmap)

        if (markerColor != 0) {
            // SRC_ATOP paints markerColor only where the base bitmap has alpha, so the marker
            // silhouette takes the color while its transparent areas stay clear.
            paint.colorFilter = PorterDuffColorFilter(markerColor, PorterDuff.Mode.SRC_ATOP)
            canvas.drawBitmap(markerBitmap, 0f, 0f, paint)
        }

        if (iconDrawableId != 0) {
            val originalIcon = ContextCompat.getDrawable(context, iconDrawableId)!!
            val icon = DrawableCompat.wrap(originalIcon)
            if (iconColor != 0) {
                DrawableCompat.setTint(icon, iconColor)
            }

            // Bounds must be set before draw, because a drawable without bounds draws nothing.
            markerSpec.apply(canvas, icon)
            icon.draw(canvas)
        }

        return markerOverlayBitmap
    }

    /**
     * Uri.Builder encodes the q value, so the name's spaces and parentheses survive inside the
     * shared link.
     */
    fun newGoogleMapShareIntent(context: Context, name: String, lat: Float, lng: Float): Intent {

        //Share a Google Maps link to the given location as plain text.

        val q = String.format(Locale.US, "%.6f,%.6f (%s)", lat, lng, name)

        val webUri = Uri.Builder()
                .scheme("http")
                .authority("maps.google.com")
                .appendPath("maps")
                .appendQueryParameter("q", q).toString()

        var intent: Intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, webUri)

        intent = Intent.createChooser(intent, context.getString(R.string.share_location))

        //Offer the Google Maps intent as the first choice in the chooser.
        val initialNavigationIntent: Intent = newGoogleMapsIntent(name, lat, lng)

        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(initialNavigationIntent))

        return intent
    }

    /**
     * The geo URI repeats the coordinates in q, so Maps drops a pin labeled with the name at that
     * point rather than only centering there.
     */
    private fun newGoogleMapsIntent(name: String, lat: Float, lng: Float): Intent {
        // Single location with name label
        val uri = Uri.parse(
                String.format(
                        Locale.US,
                        "geo:%.6f,%.6f?q=%.6f,%.6f (%s)",
                        lat, lng, lat, lng, name))

        return newGoogleMapsIntent(uri)
    }

    /**
     * Coordinates come from the user location first, then from the vehicle when SanityUtils
     * accepts its location, and otherwise stay at 0,0. A null lat or lng on the vehicle's location
     * throws.
     */
    fun newGoogleMapsSearchIntent(userLocation: android.location.Location?, vehicle: Vehicle?, searchQuery: String): Intent {
        var lat = 0f
        var lng = 0f

        if (userLocation != null) {
            lat = userLocation.latitude.toFloat()
            lng = userLocation.longitude.toFloat()
        } else if (vehicle != null && !SanityUtils.isNull(vehicle.location)) {
            lat = vehicle.location!!.lat!!
            lng = vehicle.location!!.lng!!
        }

        return newGoogleMapsSearchIntent(lat, lng, searchQuery)
    }

    private fun newGoogleMapsSearchIntent(lat: Float, lng: Float, query: String): Intent {
        val uri = Uri.parse(
                String.format(
                        Locale.US,
                        "geo:%.6f,%.6f?q=%s",
                        lat, lng, Uri.encode(query)))

        return newGoogleMapsIntent(uri)
    }

    /**
     * setPackage limits resolution to the Google Maps app. If that app is absent, startActivity
     * with this intent throws ActivityNotFoundException.
     */
    private fun newGoogleMapsIntent(uri: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage(PACKAGE_GOOGLE_MAPS)

        return intent
    }

    //endregion

    //region MarkerSpec Class

    private enum class MarkerSpec private constructor(private val mX: Float, private val mY: Float, private val mFillRatio: Float, internal val overlay: Boolean) {
        /**
         * Per constant: mX and mY place the icon center as fractions of the canvas width and
         * height, mFillRatio sets the icon's longer side as a fraction of the base dimension, and
         * overlay chooses between drawing on a copy of the base and drawing on a blank bitmap.
         */
        CUSTOM_PIN(0.5f, 0.3f, 0.4f, true),
        PIN(0.5f, 0.3f, 0.46f, true),
        SEARCH_PIN(0.5f, 0.3f, 0.30f, true),
        CIRCLE(0.5f, 0.45f, 0.5f, false),
        PLAIN_CIRCLE(0.5f, 0.5f, 0.7f, false),
        POINT(0.5f, 0.5f, 0.25f, true),
        BUBBLE_LARGE(0.5f, 0.4f, 0.7f, true),
        BUBBLE_SMALL(0.5f, 0.4f, 0.7f, true),
        DRAWABLE(0.5f, 0.5f, 0.5f, false),
        CENTER_FILL(0.5f, 0.5f, 1.0f, false);

        /**
         * Keeps the icon's aspect ratio. Example: a 100x120 canvas, a 40x20 icon and PIN give
         * center (50,36), xFactor 1, yFactor 0.5 and base 100. Then xDelta=46/2=23 and
         * yDelta=23/2=11, so the bounds are (27,25,73,47). A square or taller icon uses the height
         * as its base.
         */
        fun apply(canvas: Canvas, icon: Drawable) {

            val dX = (canvas.width * mX).toInt()
            val dY = (canvas.height * mY).toInt()

            val w = canvas.width
            val h = canvas.height
            val intrinsicWidth = icon.intrinsicWidth
            val intrinsicHeight = icon.intrinsicHeight
            val xFactor = if (intrinsicWidth > intrinsicHeight) 1f else intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
            val yFactor = if (intrinsicWidth < intrinsicHeight) 1f else intrinsicHeight.toFloat() / intrinsicWidth.toFloat()

            val base = if (xFactor > yFactor) w else h

            val xDelta = (base * mFillRatio * xFactor).toInt() / 2
            val yDelta = (base * mFillRatio * yFactor).toInt() / 2

            icon.setBounds(dX - xDelta, dY - yDelta, dX + xDelta, dY + yDelta)
        }
    }

    /**
     * Receives the view passed to initializeMapLayout, once it has completed a layout pass.
     */
    interface MapLayoutListener {

        fun onMapLayout(mapView: View)
    }

    /**
     * Weak references keep this registration from holding the view or its listener in memory.
     */
    private class MapViewLayoutListener(mapView: View, parent: MapLayoutListener) : ViewTreeObserver.OnGlobalLayoutListener {
        private val mapViewRef: WeakReference<View>
        private val parentRef: WeakReference<MapLayoutListener>

        init {
            this.mapViewRef = WeakReference(mapView)
            this.parentRef = WeakReference(parent)
        }

        /**
         * If either reference has been cleared, nothing runs and the listener stays attached for
         * later layout passes.
         */
        override fun onGlobalLayout() {
            val parent = parentRef.get()
            val mapView = mapViewRef.get()

            if (mapView != null && parent != null) {
                mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                parent.onMapLayout(mapView)
            }
        }

    }

    //endregion
}
