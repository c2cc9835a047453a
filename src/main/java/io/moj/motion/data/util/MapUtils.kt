/*
 * Provides map helpers built on Google Maps types. Spherical math turns radii and headings into
 * offset points, bounds and distances, and a decoder turns encoded polylines into LatLng lists. A
 * second group builds Intents that open or share a location in the Google Maps app, and they all
 * end in one package-restricted ACTION_VIEW helper. Marker bitmaps are made by rasterising a
 * drawable, tinting it on a Canvas and placing an icon inside the bounds that a MarkerSpec
 * computes. initializeMapLayout registers a one-shot layout listener that holds the map view and
 * its callback weakly and reports once the view has been laid out.
 */
package io.moj.motion.data.util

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
import android.location.Location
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
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.AssetStatus
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import io.moj.motion.base.widget.DynamicImageView
import io.moj.motion.data.R
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

object MapUtils {
    //  circle radius 5 km, 5 Miles
    const val MAP_INITIAL_ZOOM_RADIUS_5_KM = 5.0
    /**
     * 5 miles written in kilometres (5 × 1.609344), so both branches of
     * getDefaultSearchRadiusByMeasurementUnitInKM return kilometres.
     */
    const val MAP_INITIAL_ZOOM_RADIUS_5_MILES_IN_KM = 8.04672
    const val MAP_DEALERS_INITIAL_ZOOM_RADIUS_25_KM = 25.0
    /**
     * 25 miles in kilometres (25 × 1.609344).
     */
    const val MAP_DEALERS_INITIAL_ZOOM_RADIUS_25_MILES_IN_KM = 40.2336

    /**
     * The search radius is 31.25 m at zoom level 20 and doubles for every zoom level below that.
     * @param zoomLevel map zoom level
     * @param minRadius lower bound of the result
     * @return search radius in meters
     */
    fun getSearchRadiusInMetersByZoomLevel(
        zoomLevel: Float,
        minRadius: Float, //radius in meters
    ) = max(
        2.0.pow(ceil(20 - min(zoomLevel, 20f).toDouble())) * 31.25,
        minRadius.toDouble()
    )

    /**
     * Returns 5.0 for METRIC and 8.04672 for every other unit that MeasurementUnit.fromKey gives
     * for the stored preference, so the result is always in km.
     */
    fun getDefaultSearchRadiusByMeasurementUnitInKM(context: Context): Double {
        val measurementUnit = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))
        return if (measurementUnit == MeasurementUnit.METRIC) {
            MAP_INITIAL_ZOOM_RADIUS_5_KM
        } else {
            MAP_INITIAL_ZOOM_RADIUS_5_MILES_IN_KM
        }
    }

    /**
     * Same unit choice as the default radius, but it yields 25.0 or 40.2336 km.
     */
    fun getDealersDefaultSearchRadiusByMeasurementUnitInKM(context: Context): Double {
        val measurementUnit = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))
        return if (measurementUnit == MeasurementUnit.METRIC) {
            MAP_DEALERS_INITIAL_ZOOM_RADIUS_25_KM
        } else {
            MAP_DEALERS_INITIAL_ZOOM_RADIUS_25_MILES_IN_KM
        }
    }

    /**
     * Builds the box that encloses a circle from its four compass points; e.g. 1000 m at the
     * equator gives about ±0.008993° of latitude and longitude.
     */
    fun getBoundsForCircle(center: LatLng, radiusMeters: Double): LatLngBounds {
        return LatLngBounds.Builder()
            .include(computeOffset(center, radiusMeters, 0.0)) // NORTH
            .include(computeOffset(center, radiusMeters, 90.0)) // EAST
            .include(computeOffset(center, radiusMeters, 180.0)) // SOUTH
            .include(computeOffset(center, radiusMeters, 270.0)) // WEST
            .build()
    }

    /**
     * Earth radius in metres; computeOffset divides by it to turn a distance into an angle in
     * radians.
     */
    private const val EARTH_RADIUS = 6371009f

    /**
     * A heading for which SanityUtils.getValue yields null becomes a bearing of 0.
     */
    fun getBearing(heading: Heading?): Float = SanityUtils.getValue(heading) ?: 0.0f

    /**
     * Compute distance in meters between two points specified by latitude/longitude.
     *
     * @param lat1: latitude of first coordinate @param lng1: longitude of first coordinate @param lat2: latitude of second coordinate @param lng2: longitude of second coordinate @return distance in meters.
     */
    fun computeDistance(
        lat1: Double,
        lng1: Double,
        lat2: Double,
        lng2: Double,
    ): Double {
        // Delegates to SphericalUtil, which measures the great-circle distance on a sphere.
        return SphericalUtil.computeDistanceBetween(LatLng(lat1, lng1), LatLng(lat2, lng2))
    }

    /**
     * Returns the LatLng reached by moving the given distance from an origin in the given heading.
     *
     *
     * Headings are expressed in degrees clockwise from North.
     *
     * @param from       The origin LatLng.
     * @param meters     The distance from the origin in meters.
     * @param heading The heading in degrees clockwise from north.
     */
    fun computeOffset(
        from: LatLng,
        meters: Double,
        heading: Double,
    ): LatLng {
        // The distance is turned into an angle at the Earth's centre; 1000 m gives about 1.5696e-4
        // rad.
        val angularDistance = meters / EARTH_RADIUS
        val headingRadians = Math.toRadians(heading)
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val cosDistance = cos(angularDistance)
        val sinDistance = sin(angularDistance)
        val sinFromLat = sin(fromLat)
        val cosFromLat = cos(fromLat)
        // Sine of the destination latitude from the spherical law of cosines; from (0,0) heading
        // 90° the cos(heading) term is 0, so the latitude stays 0.
        val sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * cos(headingRadians)
        // Longitude change; in the (0,0), 1000 m, 90° case this is atan2(1.5696e-4, cos d), which
        // is about 1.5696e-4 rad, or 0.008993°.
        val dLng = atan2(
            sinDistance * cosFromLat * sin(headingRadians), cosDistance - sinFromLat * sinLat
        )
        // Converts back to degrees; the longitude is fromLng + dLng as computed.
        return LatLng(Math.toDegrees(asin(sinLat)), Math.toDegrees(fromLng + dLng))
    }

    fun buildTouchRectFromPoint(
        context: Context,
        point: Point,
    ): RectF {
        // TOUCH_PADDING_DP (24 dp) is converted to pixels by ViewUtils.dpToPx, and the rect spans
        // that much on each side of the point, so it is twice the padding wide and tall.
        val padding = ViewUtils.dpToPx(context.resources, TOUCH_PADDING_DP)
        return RectF(
            point.x - padding,
            point.y - padding,
            point.x + padding,
            point.y + padding
        )
    }


    // Google Maps
    fun newGoogleMapsNavigationIntent(
        destLat: Double,
        destLng: Double,
        destTag: String,
    ): Intent {
        // Only a destination is given, so Maps picks the start point; Locale.US keeps the decimal
        // separator a dot, so the comma only separates lat and lng.
        val uri =
            String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f (%s)", destLat, destLng, destTag)
        return newGoogleMapsIntent(uri)
    }

    fun newGoogleMapsNavigationIntent(
        sourceLat: Double,
        sourceLng: Double,
        sourceTag: String,
        destLat: Double,
        destLng: Double,
        destTag: String,
    ): Intent {
        // The source and destination pairs each use %f, which prints six decimals in Locale.US.
        val uri = String.format(
            Locale.US, "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)",
            sourceLat, sourceLng, sourceTag, destLat, destLng, destTag
        )
        return newGoogleMapsIntent(uri)
    }

    /**
     * Maps the vehicle state to a status suffix, anchor and rotation; asset.vehicle, asset.id and
     * asset.location must be non-null, or the !! operators throw NullPointerException.
     */
    fun getVehicleFeature(context: Context, asset: Asset): MojioFeature {
        val vehicleState = VehicleState.fromVehicle(asset.vehicle!!.vehicle)
        // Only a driving vehicle gets a centred anchor and a heading-based rotation; every other
        // state is anchored at the bottom with rotation 0.
        val addDirection = vehicleState == VehicleState.DRIVING
        val suffix = when (vehicleState) {
            VehicleState.DRIVING -> {
                (if (addDirection) AssetStatus.DRIVING else AssetStatus.ONLINE).suffix
            }
            VehicleState.PARKED -> {
                AssetStatus.ONLINE.suffix
            }
            // All offline-like states share the OFFLINE suffix.
            VehicleState.DRIVING_BUT_OFFLINE,
            VehicleState.STOLEN,
            VehicleState.UNPLUGGED,
            VehicleState.UNKNOWN,
            VehicleState.OFFLINE_SEARCHING,
            VehicleState.OFF_LINE,
            VehicleState.OFFLINE -> {
                AssetStatus.OFFLINE.suffix
            }
            else -> {
                // Any VehicleState value not listed above throws rather than producing a marker.
                throw NoWhenBranchMatchedException()
            }
        }
        // The first argument is the plain asset id, and the third joins that id with the status
        // suffix, so one asset gets a different key per status.
        return MojioFeature(
            asset.id!!,
            asset.location!!.toLatLng(),
            asset.id + suffix,
            if (addDirection) AnchorPos.CENTER else AnchorPos.BOTTOM,
            null,
            null,
            null,
            if (addDirection) getBearing(asset.vehicle!!.vehicle.heading) else 0f,
            null,
            true
        )
    }

    fun newGoogleMapShareIntent(context: Context, name: String, lat: Float, lng: Float): Intent {
        // Coordinates are fixed to six decimals, e.g. 49.2827 becomes 49.282700, and the name
        // follows in parentheses.
        val query = String.format(Locale.US, "%1\$.6f,%2\$.6f (%3\$s)", lat, lng, name)
        // Uri.Builder encodes the query value, so spaces and parentheses in the name are safe
        // inside the link.
        val uri =
            Uri.Builder().scheme("http").authority("maps.google.com").appendPath("maps").appendQueryParameter("q", query)
                .toString()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, uri)
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.share_location))
        // The geo Intent for Google Maps is added as an extra option at the front of the chooser,
        // next to the plain-text share targets.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(newGoogleMapsIntent(name, lat, lng)))
        return chooser
    }

    private fun newGoogleMapsIntent(name: String?, lat: Float, lng: Float): Intent {
        // Positional arguments reuse lat and lng for both the map centre and the q value, and the
        // label is URI-encoded.
        val uri = String.format(Locale.US, "geo:%1\$.6f,%2\$.6f?q=%1\$.6f,%2\$.6f (%3\$s)", lat, lng, Uri.encode(name))
        return newGoogleMapsIntent(uri)
    }

    private fun newGoogleMapsSearchIntent(lat: Float, lng: Float, searchQuery: String): Intent {
        // The map is centred on the coordinates and the encoded query is searched there.
        val uri = String.format(Locale.US, "geo:%1\$.6f,%2\$.6f?q=%3\$s", lat, lng, Uri.encode(searchQuery))
        return newGoogleMapsIntent(uri)
    }

    private fun newGoogleMapsIntent(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Restricting the package means only the Google Maps app can handle the Intent; where it
        // is missing, starting the Intent fails with ActivityNotFoundException.
        intent.setPackage(PACKAGE_GOOGLE_MAPS)
        return intent
    }

    /**
     * Chooses the search centre, then delegates to the private Float overload.
     */
    fun newGoogleMapsSearchIntent(userLocation: Location?, vehicle: Vehicle?, searchQuery: String): Intent {
        // Prefer the user location, then the vehicle location
        val lat: Float
        val lng: Float

        if (userLocation != null) {
            lat = userLocation.latitude.toFloat()
            lng = userLocation.longitude.toFloat()
        } else if (vehicle != null && !SanityUtils.isNull(vehicle.location)) {
            lat = vehicle.location!!.lat!!
            lng = vehicle.location!!.lng!!
        } else {
            // With neither source available, the search is centred on 0,0.
            lat = 0f
            lng = 0f
        }

        return newGoogleMapsSearchIntent(lat, lng, searchQuery)
    }

    // Decodes an encoded polyline path
    fun decode(encodedPath: String): List<LatLng> {
        // Each point is stored as two zig-zag varints, for latitude then longitude, in 5-bit
        // chunks. The values are deltas from the previous point, summed into lat and lng.
        val len = encodedPath.length

        val path: MutableList<LatLng> = ArrayList()
        var index = 0
        var lat = 0
        var lng = 0
        // Each pass reads one full latitude and longitude pair.
        while (index < len - 1) {
            var result = 1
            var shift = 0
            var b: Int
            do {
                // The extra -1, together with result starting at 1, offsets the character codes so
                // that b >= 0x1f marks a continuation chunk; e.g. '@' (64) gives b = 0, result 1,
                // a delta of -1, while 'A' (65) gives result 2, a delta of +1.
                b = encodedPath[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            // The low bit gives the sign: odd values are inverted to negatives, and even values
            // are halved.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            result = 1
            shift = 0
            do {
                b = encodedPath[index++].code - 63 - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // The sums are in units of 1e-5 degrees, so a running total of 3850000 becomes 38.5.
            path.add(LatLng(lat * 1e-5, lng * 1e-5))
        }
        return path
    }

    private fun buildMarker(
        context: Context,
        markerBgResId: Int,
        markerIconResId: Int,
        markerColor: Int,
        markerIconColor: Int,
        markerSpec: MarkerSpec,
    ): Bitmap {
        // The background is loaded untinted. For a BitmapDrawable this can be the drawable's own
        // bitmap, which is why it is only copied or drawn from here.
        val backgroundBitmap = getBitmapFromDrawable(context, markerBgResId, 0) // No color tint.
        // Overlay specs draw onto a mutable copy of the background. Other specs start from an
        // empty bitmap of the same size, so the background appears only when markerColor is set.
        // ARGB_8888 is used if the bitmap reports no config.
        val resultBitmap = if (markerSpec.overlay) {
            // Mutable copy:
            backgroundBitmap.copy(backgroundBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        } else {
            // Empty bitmap:
            Bitmap.createBitmap(backgroundBitmap.width, backgroundBitmap.height, backgroundBitmap.config ?: Bitmap.Config.ARGB_8888)
        }
        val paint = Paint()
        val canvas = Canvas(resultBitmap)
        // A colour of 0 means no tint. SRC_ATOP keeps the background's alpha and fills it with
        // markerColor, which recolours the shape's silhouette.
        if (markerColor != 0) {
            // Background color:
            paint.colorFilter = PorterDuffColorFilter(markerColor, PorterDuff.Mode.SRC_ATOP)
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint)
        }

        // An icon id of 0 skips the icon, and an icon colour of 0 keeps its own colours.
        if (markerIconResId != 0) {
            // Icon color:
            val drawable = ContextCompat.getDrawable(context, markerIconResId)!!
            val wrapDrawable = DrawableCompat.wrap(drawable)
            if (markerIconColor != 0) {
                DrawableCompat.setTint(wrapDrawable, markerIconColor)
            }
            // The bounds must be set before draw, because the drawable draws only inside its
            // bounds.
            markerSpec.apply(canvas, wrapDrawable)
            wrapDrawable.draw(canvas)
        }

        return resultBitmap
    }

    @Suppress("unused")
    fun buildPricePinMarker(context: Context, markerColor: Int, text: String): Bitmap {
        // Background color:
        val drawable = ContextCompat.getDrawable(context, R.drawable.mk_pin)!!
        val wrapDrawable = DrawableCompat.wrap(drawable)
        if (markerColor != 0) {
            DrawableCompat.setTint(wrapDrawable, markerColor)
        }

        val layoutInflater = LayoutInflater.from(context)
        // The view is inflated without a parent and never attached to a window, so the measure and
        // layout below are needed before draw.
        val frameLayout = layoutInflater.inflate(R.layout.view_map_marker_text, null) as FrameLayout
        val txtInfo = frameLayout.findViewById<TextView>(R.id.txt_info)!!
        txtInfo.text = text
        val imgBackground = frameLayout.findViewById<DynamicImageView>(R.id.img_background)!!
        imgBackground.setImageDrawable(wrapDrawable)

        // The pin is forced to exactly TEXT_PIN_WIDTH_DP by TEXT_PIN_HEIGHT_DP, converted to
        // pixels.
        val width = View.MeasureSpec.makeMeasureSpec(
            ViewUtils.dpToPx(
                context.resources,
                TEXT_PIN_WIDTH_DP.toFloat()
            ).toInt(), View.MeasureSpec.EXACTLY
        )
        val height = View.MeasureSpec.makeMeasureSpec(
            ViewUtils.dpToPx(
                context.resources,
                TEXT_PIN_HEIGHT_DP.toFloat()
            ).toInt(), View.MeasureSpec.EXACTLY
        )
        frameLayout.measure(width, height)
        val measuredWidth = frameLayout.measuredWidth
        val measuredHeight = frameLayout.measuredHeight
        // Layout places the children at their measured positions; without it, drawing would leave
        // them unpositioned.
        frameLayout.layout(0, 0, measuredWidth, measuredHeight)

        // The bitmap takes the measured pixel size, and the whole view tree, pin and text, is
        // rendered into it.
        val resultBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        frameLayout.draw(Canvas(resultBitmap))
        return resultBitmap
    }

    fun initializeMapLayout(mapView: View, parent: MapLayoutListener) {
        val observer = mapView.viewTreeObserver

        // Listener that notifies its parent once the map view is laid out:
        val layoutListener = MapViewLayoutListener(mapView, parent)
        // The callback fires on a later global layout pass, not during this call.
        observer.addOnGlobalLayoutListener(layoutListener)
    }

    private fun getBitmapFromDrawable(context: Context, drawableResId: Int, colorInt: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!
        val wrapDrawable: Drawable = DrawableCompat.wrap(drawable)
        if (colorInt != 0) {
            DrawableCompat.setTint(wrapDrawable, colorInt)
        }
        // A BitmapDrawable's own bitmap is returned as it is; any tint applies to the drawable,
        // not to that bitmap.
        return if (wrapDrawable is BitmapDrawable) {
            wrapDrawable.bitmap
        } else {
            // Other drawables, such as vectors, are drawn at their intrinsic size, which must be
            // positive for createBitmap to succeed.
            val bitmap = Bitmap.createBitmap(
                wrapDrawable.intrinsicWidth, wrapDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            wrapDrawable.setBounds(0, 0, canvas.width, canvas.height)
            wrapDrawable.draw(canvas)
            bitmap
        }
    }

    /**
     * Receives the map view once it has been laid out.
     */
    interface MapLayoutListener {
        fun onMapLayout(mapView: View)
    }

    /**
     * centerX and centerY place the icon centre as fractions of the canvas, fillRatio sizes the
     * icon against the canvas side, and overlay decides whether buildMarker keeps the background
     * pixels.
     */
    private enum class MarkerSpec(
        private val centerX: Float,
        private val centerY: Float,
        private val fillRatio: Float,
        internal val overlay: Boolean,
    ) {
        CUSTOM_PIN(0.5f, 0.3f, 0.4f, true),
        PIN(0.5f, 0.3f, 0.46f, true),
        SEARCH_PIN(0.5f, 0.3f, 0.3f, true),
        CIRCLE(0.5f, 0.45f, 0.5f, false),
        PLAIN_CIRCLE(0.5f, 0.5f, 0.7f, false),
        POINT(0.5f, 0.5f, 0.25f, true),
        BUBBLE_LARGE(0.5f, 0.4f, 0.7f, true),
        BUBBLE_SMALL(0.5f, 0.4f, 0.7f, true),
        DRAWABLE(0.5f, 0.5f, 0.5f, false),
        CENTER_FILL(0.5f, 0.5f, 1.0f, false);

        fun apply(canvas: Canvas, iconDrawable: Drawable) {
            // Draw icon on the center of a bubble:
            val x: Int = (canvas.width * centerX).toInt()
            val y: Int = (canvas.height * centerY).toInt()
            val height: Int = canvas.height
            val width: Int = canvas.width

            //1) if image is square:
            var widthRatio = 1f
            var heightRatio = 1f
            // The shorter icon side gets a ratio below 1, which keeps the aspect ratio; a square
            // icon keeps both ratios at 1.
            if (iconDrawable.intrinsicWidth > iconDrawable.intrinsicHeight) {
                heightRatio = iconDrawable.intrinsicHeight / (iconDrawable.intrinsicWidth).toFloat()
            } else {
                widthRatio = iconDrawable.intrinsicWidth / (iconDrawable.intrinsicHeight).toFloat()
            }

            //2) scale down it
            val longerSide: Int
            // A wide icon is scaled against the canvas width; a tall or square icon is scaled
            // against the height.
            if (widthRatio > heightRatio) {
                // width is longer
                longerSide = width
            } else {
                longerSide = height
            }

            // Half-extents: with a 100×120 canvas, CIRCLE and a 48×24 icon, the longer side is
            // 100, so x0 = 50/2 = 25 and y0 = 25/2 = 12.
            val x0 = (longerSide * fillRatio * widthRatio).toInt() / 2
            val y0 = (longerSide * fillRatio * heightRatio).toInt() / 2

            // In that example the centre is (50, 54), giving bounds (25, 42, 75, 66).
            iconDrawable.setBounds(x - x0, y - y0, x + x0, y + y0)
        }
    }

    /**
     * The weak references keep a pending listener from holding the view or its callback in memory.
     */
    private class MapViewLayoutListener(mapView: View, parent: MapLayoutListener) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val mapViewRef: WeakReference<View> = WeakReference(mapView)
        private val parentRef: WeakReference<MapLayoutListener> = WeakReference(parent)
        override fun onGlobalLayout() {
            val parent = parentRef.get()
            val mapView = mapViewRef.get()
            // If either object has been collected, the listener stays registered and does nothing;
            // otherwise it removes itself and reports exactly once.
            if (parent != null && mapView != null) {
                mapViewRef.clear()
                parentRef.clear()
                // Removal comes before the callback, so layout changes made inside onMapLayout
                // cannot trigger it again.
                mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                parent.onMapLayout(mapView)
            }
        }
    }

    private const val MAX_LAT_DIFFERENCE_SUPPORTED = 100.0
    private const val MAX_LNG_DIFFERENCE_SUPPORTED = 120.0
    /**
     * Half the side of the square touch area, in dp.
     */
    private const val TOUCH_PADDING_DP = 24f
    private const val PACKAGE_GOOGLE_MAPS = "com.google.android.apps.maps"
    /**
     * The price pin's size in dp; it is converted to pixels before measuring.
     */
    private const val TEXT_PIN_WIDTH_DP = 50
    private const val TEXT_PIN_HEIGHT_DP = 50
}
