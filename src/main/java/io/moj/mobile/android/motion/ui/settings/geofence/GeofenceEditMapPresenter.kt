/*
 * Hosts a map fragment where a geofence is edited either as a circle or as a six-corner polygon,
 * with draggable feature markers at the centre and at each corner. The host calls setGeofence,
 * setMode or moveGeofenceToNewLocation, which change the shared geofence object and then call
 * invalidate; invalidate refreshes gesture settings, redraws through the throttled drawGeofence
 * and can fit the camera. Nothing is drawn until onResume has requested the map, onMapReady has
 * set it up and the layout callback has set isMapLayoutResolved. Touches go through onTouch, which
 * hit-tests the marker features, edits the geofence and reports each change to
 * GeofenceChangedListener. While mapLocked is set, editing, markers and gestures are off and the
 * fill turns grey.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.GeofenceShape
import io.moj.mobile.android.motion.data.model.values.Region
import io.moj.mobile.android.motion.util.GeofenceUtils
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.isPolygonal
import io.moj.mobile.android.motion.util.isRound
import io.moj.mobile.module.utility.android.extension.isNullOrEmpty
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.mobile.module.utility.android.view.ThemeUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.TouchableGoogleMapFragment
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.removeFeature
import io.moj.motion.base.extention.removeFeatures
import io.moj.motion.base.extention.setSourceFeature
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.data.util.MapUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Implements the touch, map-ready, layout, camera and click callbacks itself, so one object
 * receives every map event. The host activity or fragment must forward its lifecycle calls through
 * the onStart/onResume/… methods below.
 */
class GeofenceEditMapPresenter(
        val fragmentManager: FragmentManager,
        private val mapContainer: View,
        private val mapContainerOverflow: View,
        config: GeofenceEditMapConfiguration,
        private val geofenceChangedListener: GeofenceChangedListener,
        private val mapInteractionListener: GeofenceMapInteractionListener
) :
        View.OnTouchListener,
        OnMapReadyCallback,
        MapUtils.MapLayoutListener,
        GoogleMap.CancelableCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {

    companion object {
        /**
         * Zoom applied once in onMapReady; the bounds fit in invalidate replaces it as soon as the
         * layout resolves.
         */
        private const val DEFAULT_CAMERA_ZOOM = 18.0f
        /**
         * Minimum gap between two real draws. At 67 this caps redraws at about 1000 / 67 ≈ 15 per
         * second while a marker is being dragged.
         */
        private const val DRAW_THROTTLE_MS = 67L
        private const val CENTER_MARKER_SOURCE = "CENTER_MARKER_SOURCE"
        private const val FEATURE_ID_CENTER = "FEATURE_ID_CENTER"
        private const val SIX_POINT_MARKER_SOURCE = "SIX_POINT_MARKER_SOURCE"
        /**
         * Prefix for corner marker ids, followed by a 1-based index, giving ids such as
         * FEATURE_ID_1 to FEATURE_ID_6. onTouch splits on this prefix to recover the index.
         */
        private const val FEATURE_ID_POINT = "FEATURE_ID_"
        private const val MARKER_IMAGE = "MARKER_IMAGE"
        private const val MARKER_IMAGE_CENTER = "MARKER_IMAGE_CENTER"
    }

    /**
     * Gate for every draw and camera move. It is set only by onMapLayout, and it also makes
     * onMapReady ignore later map callbacks.
     */
    private var isMapLayoutResolved = false
    private var map: GoogleMap? = null
    /**
     * True between a marker touch-down and its touch-up; updateUiSettings keeps gestures off while
     * it is set.
     */
    private var isMarkerDragging = false
    /**
     * Used only to post camera moves. Draws use drawHandler, so removeCallbacks there cannot
     * cancel a pending camera move.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val mapFragment: TouchableGoogleMapFragment
    /**
     * Held by reference, so edits made here, such as region.lat assignments, change the caller's
     * object.
     */
    private var geofence: Geofence? = null
    /**
     * The two previous regions remember the shape the user left when switching modes, so switching
     * back restores it; clearMap resets both.
     */
    private var previousCircularRegion: Region? = null
    private var previousSixPointRegion: Region? = null
    private var selectedMarker: Marker? = null
    /**
     * Holds the single circle or polygon currently on the map. The draw methods reuse it instead
     * of adding a new overlay on every frame.
     */
    private var geofencePolygon: GeofenceShape? = null
    private var mapLocked = false
    private var markerIconUnselected: Bitmap? = null
    private var markerIconSelected: Bitmap? = null
    /**
     * Hit-test targets for onTouch. setCenter and setSixMarkers keep them in step with the
     * features shown on the map.
     */
    private var mapCenterPoint: MojioFeature? = null
    private var selectedFeature: MojioFeature? = null
    private val mapEdgePoints: ArrayList<MojioFeature> = ArrayList()
    /**
     * Time of the last draw that actually ran. Because it starts at 0, the first call draws at
     * once.
     */
    private var lastMoveDrawTimestamp: Long = 0
    private val drawRunnable = Runnable { drawGeofence() }
    private val drawHandler = Handler(Looper.getMainLooper())

    private val context: Context
        get() = mapContainer.context

    interface GeofenceChangedListener {
        fun onGeofenceChanged()
        fun reverseGeocodeGeofence(geofence: Geofence)
    }

    interface GeofenceMapInteractionListener {
        fun onLockedMapClicked()
    }

    enum class GeofenceMode {
        ROUND,
        SIX_POINT
    }

    init {
        // With no initial camera in the config, the fragment is created with default options.
        mapFragment = if (config.initialCamera == null) {
            TouchableGoogleMapFragment.newInstance()
        } else {
            val options = GoogleMapOptions().camera(CameraPosition.Builder()
                    .target(config.initialCamera)
                    .build()
            )
            TouchableGoogleMapFragment.newInstance(options)
        }
        // Lets onTouch see raw touches on the map, which is how marker dragging is detected.
        mapFragment.setOnTouchListener(this)
        fragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commit()
        // Both icons are built once and reused for marker selection and for the feature images
        // registered in setupLayers.
        markerIconUnselected = MapMarkerUtils.buildGeofenceMarker(context, R.drawable.img_geofence_shape_marker_unselected)
        markerIconSelected = MapMarkerUtils.buildGeofenceMarker(context, R.drawable.img_geofence_shape_marker_selected)
    }

    /**
     * Toggles the geofence shape between [GeofenceMode.ROUND] and [GeofenceMode.SIX_POINT]
     */
    fun setMode(mode: GeofenceMode) {
        // Each branch first swaps in the region kept for the target shape, then converts the
        // geofence if it is still in the old shape.
        when (mode) {
            GeofenceMode.SIX_POINT -> {
                // Leaving circle mode: the circle's region is saved, and a six-point region kept
                // from an earlier switch, if any, is put back.
                if (geofence?.isRound() == true) {
                    previousCircularRegion = geofence?.region
                    previousSixPointRegion?.also {
                        geofence?.region = it
                    }
                }
                // If we're changing from ROUND to SIX_POINT and the region's radius is already set
                // we should convert it to a SIX_POINT geofence.
                geofence?.takeIf { it.isRound() }?.region?.radius?.takeIf { it != 0.0f }?.also {
                    GeofenceUtils.setPolygon(
                        geofence,
                        GeofenceUtils.createSixPointGeofence(
                            geofence!!.region!!.lat!!,
                            geofence!!.region!!.lng!!,
                            geofence!!.region!!.radius!!
                        )
                    )
                }
            }
            GeofenceMode.ROUND -> {
                // Leaving six-point mode: the polygon region is saved, and a circular region kept
                // from an earlier switch, if any, is put back.
                if (geofence?.isRound() == false) {
                    previousSixPointRegion = geofence?.region
                    previousCircularRegion?.also {
                        geofence?.region = it
                    }
                }
                // Runs whenever the region still carries a polygon. The polygon is turned into a
                // circle around its centre, with the radius capped by geofence_max_radius_meters.
                // For example, with a cap of 500 and a computed radius of 750, the circle gets
                // 500.
                geofence!!.region!!.polygon?.takeIf { true }?.let {
                    val maxRadius = mapFragment.requireContext().resources.getInteger(R.integer.geofence_max_radius_meters).toFloat()
                    val radius = GeofenceUtils.getRadius(geofence)!!
                    GeofenceUtils.setRound(geofence, GeofenceUtils.getCenter(geofence)!!, if (radius > maxRadius) maxRadius else radius)
                }
            }
        }
        // Before the layout resolves there is no map to draw on; the first onMapLayout draws the
        // converted shape anyway.
        if (isMapLayoutResolved) drawGeofence()
    }

    fun onResume() {
        mapFragment.onResume()
        // Requested on every resume, so onMapReady can be called more than once. Its early return
        // stops the set-up from running again.
        mapFragment.getMapAsync(this)
    }

    fun onPause() = mapFragment.onPause()

    fun onStart() = mapFragment.onStart()

    fun onSaveInstanceState(outState: Bundle?) = mapFragment.onSaveInstanceState(outState!!)

    fun onStop() = mapFragment.onStop()

    fun onLowMemory() = mapFragment.onLowMemory()

    fun onDestroyView() {
        // Any NullPointerException thrown while the fragment tears down its view is swallowed so
        // the host's teardown goes on.
        try {
            mapFragment.onDestroyView()
        } catch (e: NullPointerException) {
            // Ignored
        }
    }

    override fun onMapReady(map: GoogleMap) {
        // Once the layout has been resolved the map is already configured, so repeated callbacks
        // from onResume do nothing.
        if (isMapLayoutResolved) {
            return
        }
        // The overflow view is hidden as soon as a map is available.
        mapContainerOverflow.visibility = View.INVISIBLE
        this.map = map
        this.map!!.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                        mapFragment.requireContext(),
                        R.raw.google_map_style
                )
        )
        map.let { map ->
            mapFragment.context?.run {
                // Define the map compass layout
                val padding = resources.getDimension(R.dimen.map_compass_top_padding_geofence).toInt()

                // Set zoom level to something readable
                map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_CAMERA_ZOOM))

                // Set map padding for compass
                map.setPadding(0, padding, 0, 0)

                // Set map listeners
                map.setOnMapClickListener(this@GeofenceEditMapPresenter)
                map.setOnMarkerClickListener(this@GeofenceEditMapPresenter)

                // Registers this presenter for onMapLayout, which is where drawing is first
                // allowed. setupLayers registers the marker images that setCenter and
                // setSixMarkers refer to.
                MapUtils.initializeMapLayout(mapFragment.requireView(), this@GeofenceEditMapPresenter)
                setupLayers()
            }
        }
    }

    override fun onMapLayout(mapView: View) {
        isMapLayoutResolved = true
        // First draw of the geofence, with the camera fitted to its bounds.
        invalidate(moveMap = true, moveCameraOnSliderUpdate = false)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Marker cannot be selected when map is read only
        if (mapLocked) {
            return false
        }

        // Assign the selected marker and update the icons
        selectedMarker?.setIcon(markerIconUnselected?.let {
            it.toBitmapDescriptor()
        })
        selectedMarker = marker
        selectedMarker?.setIcon(
            markerIconSelected?.let { it.toBitmapDescriptor() })
        return false
    }

    override fun onMapClick(point: LatLng) {
        // Clicks on an unlocked map are ignored; only a locked map reports them.
        if (mapLocked) {
            // Map is tapped, route action through callback
            mapInteractionListener.onLockedMapClicked()
        }
    }

    override fun onFinish() {}

    override fun onCancel() {}

    /**
     * Hit-tests the touch against the marker features and drives drags: down selects a feature,
     * move edits the geofence, up ends the drag and asks for a reverse geocode. It returns false
     * in every branch.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // We only respond to touch events if the map is not locked
        if (mapLocked) {
            return false
        }
        if (v == null || event == null) {
            return false
        }
        map?.let { googleMap ->
            if (googleMap.projection == null) {
                // Don't do anything if there is no projection
                return false
            }
            // Build the touch postion
            val position = ViewUtils.getScreenPosition(v)
            // Raw coordinates are screen-absolute; subtracting the view's screen position gives
            // the pixel inside the map that the projection expects.
            val x = event.rawX.toInt() - position.x.toInt()
            val y = event.rawY.toInt() - position.y.toInt()
            val touchPoint = Point(x, y)

            // Get the touchpoint LatLng and touch rect
            val latLng = googleMap.projection.fromScreenLocation(touchPoint)
            // A rectangle around the finger is converted to lat/lng bounds, so a touch counts as a
            // hit if it is near a marker and not only exactly on it.
            val touchRect = MapUtils.buildTouchRectFromPoint(context, touchPoint)

            val touchRectF = RectF()
            val p1 = googleMap.projection.fromScreenLocation(
                Point(
                    touchRect.left.toInt(),
                    touchRect.top.toInt()
                )
            )
            val p2 = googleMap.projection.fromScreenLocation(
                Point(
                    touchRect.right.toInt(),
                    touchRect.bottom.toInt()
                )
            )

            // Convert the touch rect to longitude/latitude bounds
            touchRectF.left = p1.longitude.toFloat()
            // Screen y grows downward while latitude grows upward on a north-up map. The bottom
            // corner therefore gives the smaller latitude, which becomes top, so RectF keeps top <
            // bottom and contains() works.
            touchRectF.top = p2.latitude.toFloat()
            touchRectF.right = p2.longitude.toFloat()
            touchRectF.bottom = p1.latitude.toFloat()

            // See if the user has touched a marker
            var feature = mapEdgePoints.find { feature ->
                touchRectF.contains(
                    feature.latLng.longitude.toFloat(),
                    feature.latLng.latitude.toFloat()
                )
            }
            // Corner markers are tested first. When a corner and the centre both fall inside the
            // rectangle, the corner wins.
            if (feature == null) {
                mapCenterPoint?.let {
                    // look for user touching the center marker
                    val center = it.latLng
                    center?.let { markerCenter ->
                        if (touchRectF.contains(
                                markerCenter.longitude.toFloat(),
                                markerCenter.latitude.toFloat()
                            )
                        ) {
                            feature = mapCenterPoint
                        }
                    }
                }
            }

            // Both ids are read before the switch, so ACTION_MOVE uses the feature selected at
            // touch-down, not what lies under the finger now.
            val featureAssetId = feature?.assetId
            val selectedAssetId = selectedFeature?.assetId
            // Only permit one finger as a dragger
            val dragger = event.getPointerId((event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT)

            // Test to see if a marker has been selected
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    // A drag starts only when nothing is selected yet, so a second finger cannot
                    // take over a drag already in progress.
                    if (selectedFeature == null && featureAssetId != null && dragger == 0) {
                        // Marker has been selected and there is only one finger dragging
                        isMarkerDragging = true
                        // Disable the map dragging
                        enableMapInteraction(false)
                        selectedFeature = feature
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if ((!mapLocked) && (selectedFeature != null && dragger == 0)) {
                        if (selectedAssetId == FEATURE_ID_CENTER) {
                            // if center marker is being moved, move the geofence to its new location
                            moveGeofenceToNewLocation(latLng)
                            geofenceChangedListener.onGeofenceChanged()
                        } else if (selectedAssetId!!.startsWith(FEATURE_ID_POINT)) {
                            // For example, FEATURE_ID_3 splits into "" and "3", giving marker 3
                            // and list index 2.
                            val markerId =
                                selectedAssetId.split(FEATURE_ID_POINT)[1].toInt()
                            // Marker ids are 1-based, the coordinate list is 0-based
                            val index = markerId - 1
                            // Retrieve the out edge array
                            GeofenceUtils.getPolygonCoordinates(geofence)?.takeIf { !it.isNullOrEmpty() }?.also {
                                // The move is tried on a copy first. If the new shape fails
                                // validation, the geofence is left unchanged and the marker stays
                                // where it was.
                                val latLngs = ArrayList(it)
                                latLngs[index] = latLng
                                // Run the shape validation
                                if (isSixPointGeofenceShapeValid(latLngs)) {
                                    GeofenceUtils.setCoordinateAtIndex(geofence, index, latLng)
                                    // Invalidate callout & geofence
                                    invalidate(false, false)
                                    geofenceChangedListener.onGeofenceChanged()
                                }
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    // Ends the drag only for the finger that holds it; lifting another finger is
                    // ignored.
                    if (selectedFeature != null && dragger == 0) {
                        selectedFeature = null
                        isMarkerDragging = false
                        // Re-enable map dragging
                        enableMapInteraction(true)
                        // Reverse-geocode the new coordinates
                        geofence?.also {
                            geofenceChangedListener.reverseGeocodeGeofence(it)
                        }
                    }
                }
            }
        }
        return false
    }

    fun getCenter(): LatLng? {
        // Returns the camera target, which is not the geofence centre unless the camera has been
        // fitted to it.
        return this.map?.cameraPosition?.target
    }

    fun setGeofence(
        geofence: Geofence,
        moveCamera: Boolean = true,
        moveCameraOnSliderUpdate: Boolean = false
    ) {
        // moveCameraOnSliderUpdate fits the camera more tightly (see invalidate), which suits
        // radius changes made in small steps.
        this.geofence = geofence
        invalidate(moveCamera, moveCameraOnSliderUpdate)
    }

    /**
     * Moves the geofence to a new location: updates the center of a round geofence or shifts the corners of a
     * six point geofence.
     */
    fun moveGeofenceToNewLocation(
        center: LatLng,
        moveCamera: Boolean = false
    ) {
        // A round geofence with a non-zero radius only has its centre replaced. Otherwise a
        // polygon, if present, has all of its corners shifted.
        if (geofence?.isRound() == true && geofence?.region?.radius != null && geofence?.region?.radius != 0f) {
            geofence?.region?.lat = center.latitude
            geofence?.region?.lng = center.longitude
            invalidate(moveCamera, false)
            return
        }
        if (geofence?.region?.polygon != null) {
            moveSixPointGeofence(center)
        }
        invalidate(moveCamera, false)
    }

    /**
     * Enables/disables map interactions
     *
     * @param mode if true map interactions are allowed; if false locks the map to prevent dragging, moving and tapping
     */
    fun allowMapGestures(mode: Boolean) {
        // Only the flag changes here. Gestures, colours and markers follow on the next invalidate
        // or draw.
        mapLocked = !mode
    }

    fun clearMap() {
        previousCircularRegion = null
        previousSixPointRegion = null
        // Removes whatever shape is drawn. The next draw then creates a fresh circle or polygon.
        geofencePolygon?.also {
            it.circle?.remove(); it.polygon?.remove()
            geofencePolygon = null
        }
    }

    private fun invalidate(moveMap: Boolean = true, moveCameraOnSliderUpdate: Boolean = false) {
        // Before the map layout is known there is nothing to draw or fit, so the call is dropped.
        if (!isMapLayoutResolved) return
        updateUiSettings()
        drawGeofence()
        if (moveMap) {
            // The camera move is posted to the main looper, so it runs after the current call has
            // finished and after the draw above.
            handler.post {
                // On slider updates the bounds use a radius 10% larger; a 200 m radius is fitted
                // as 220 m.
                val bounds = getGeofenceLatLngBounds(radiusIncrement = if (moveCameraOnSliderUpdate) 1.1 else 1.0)
                bounds?.let {
                    val windowWidth = mapContainer.context.resources.displayMetrics.widthPixels
                    val windowHeight = mapContainer.context.resources.displayMetrics.heightPixels

                    // Padding is 15% of the smaller window side, or 1.5% on slider updates. On a
                    // 1080×2280 screen that gives 1080 × 0.15 = 162 px, or 16 px. The sizes come
                    // from display metrics, not from the map view.
                    var padding = Math.min(windowWidth, windowHeight) * 0.15
                    if (moveCameraOnSliderUpdate) {
                        padding *= 0.1
                    }

                    map?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            it,
                            windowWidth,
                            windowHeight,
                            padding.roundToInt()
                        )
                    )
                }
            }
        }
    }

    private fun drawGeofence() {
        val currentTimestamp = LocalTimeUtils.getCurrentLocalTime(context)
        val timeSinceLastDraw = currentTimestamp - lastMoveDrawTimestamp
        // Calls inside the throttle window are folded into one delayed redraw, and each new call
        // pushes it back. Example: a draw at 1000 and a call at 1030 schedule drawRunnable for
        // about 1097; at that point the gap is 97, which is past 67, so it draws.
        if (timeSinceLastDraw <= DRAW_THROTTLE_MS) {
            drawHandler.apply {
                removeCallbacks(drawRunnable)
                postDelayed(drawRunnable, DRAW_THROTTLE_MS)
            }
            return
        }
        lastMoveDrawTimestamp = currentTimestamp
        // A real draw cancels any redraw still pending, so a queued runnable cannot draw stale
        // data again.
        drawHandler.removeCallbacks(drawRunnable)
        //ROUND Geofence
        if (geofence?.isRound() == true && geofence?.region?.radius != null && geofence?.region?.radius != 0f) {
            drawGeofenceCircle(
                geofence!!,
                LatLng(geofence!!.region!!.lat!!, geofence!!.region!!.lng!!),
                geofence!!.region!!.radius!!.toDouble()
            )
            // Corner markers are removed in circle mode; only the centre marker stays draggable.
            setSixMarkers(false)
            setCenter(LatLng(geofence?.region!!.lat!!, geofence?.region!!.lng!!))
            return
        }
        //SIX_POINT Geofence
        if (geofence?.region?.polygon != null) {
            drawGeofenceAreaShape(
                geofence!!,
                GeofenceUtils.getPolygonCoordinates(geofence)?.let { ArrayList(it) }
            )
            setSixMarkers(true)
            setCenter(GeofenceUtils.getCenter(geofence))
            return
        }
    }

    /**
     * Draws the geofence circle and its outline.
     */
    private fun drawGeofenceCircle(geofence: Geofence, center: LatLng, radius: Double) {
        // A locked map fills with greyish_brown, while the outline keeps the theme colour in both
        // states.
        val primaryBgColor = if (!mapLocked)
            ThemeUtils.getTypedValue(context, R.attr.primaryBackgroundColor).data
        else ContextCompat.getColor(context, R.color.greyish_brown)

        val circleStrokeColor = context.resolveColorAttr(R.attr.primaryBackgroundColor)

        // Alpha 51 out of 255 gives a fill about 20% opaque, so the map stays visible underneath.
        val fillColor = ColorUtils.setAlphaComponent(primaryBgColor, 51)

        // Removes any polygon so that only one shape is shown after switching modes.
        geofencePolygon?.polygon?.remove()
        geofencePolygon?.polygon = null

        // The circle is created once; later draws only move it, resize it and recolour its fill.
        if(geofencePolygon?.circle == null) {
            geofencePolygon = GeofenceShape().apply {
                circle = map!!.addCircle(
                    CircleOptions()
                        .center(center)
                        .radius(radius)
                        .strokeColor(circleStrokeColor)
                        .strokeWidth(context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                        .fillColor(fillColor)
                )
            }
        } else {
            geofencePolygon?.circle?.center = center
            geofencePolygon?.circle?.radius = radius
            geofencePolygon?.circle?.fillColor = fillColor
        }
    }

    /**
     * Draws the six point shape and its border.
     */
    private fun drawGeofenceAreaShape(geofence: Geofence, geofenceShape: List<LatLng>?) {
        val primaryBgColor = if (!mapLocked)
            ThemeUtils.getTypedValue(context, R.attr.primaryBackgroundColor).data
        else ContextCompat.getColor(context, R.color.greyish_brown)

        val circleStrokeColor = context.resolveColorAttr(R.attr.primaryBackgroundColor)

        val fillColor = ColorUtils.setAlphaComponent(primaryBgColor, 51)

        // The same rules as the circle: any circle is removed, the polygon is created once and is
        // then updated in place. A null coordinate list becomes an empty shape.
        geofencePolygon?.circle?.remove()
        geofencePolygon?.circle = null

        // if polygon doesn't exist, create it
        if(geofencePolygon?.polygon == null) {
            geofencePolygon = GeofenceShape().apply {
                polygon = map!!.addPolygon(
                    PolygonOptions()
                            .addAll(geofenceShape ?: emptyList())
                            .strokeColor(circleStrokeColor)
                            .strokeWidth(context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                            .fillColor(fillColor)
                )
            }
        // if it does, update its points and fill
        } else {
            // Reuses the existing polygon and replaces its points and fill color.
            geofencePolygon?.polygon?.points = geofenceShape ?: emptyList()
            geofencePolygon?.polygon?.fillColor = fillColor
        }
    }

    private fun getGeofenceLatLngBounds(radiusIncrement: Double = 1.0): LatLngBounds? {
        val center = GeofenceUtils.getCenter(geofence)
        val radius = GeofenceUtils.getRadius(geofence)?.toDouble()?.times(radiusIncrement)
        var bounds: LatLngBounds? = null
        // A circle with a non-zero radius is bounded by MapUtils.getBoundsForCircle. Otherwise a
        // polygonal geofence is bounded by the smallest box holding every corner.
        if (center != null && radius != null && radius != 0.0) {
            bounds = MapUtils.getBoundsForCircle(center, radius)
        } else if (geofence?.let { it.isPolygonal() } == true) {
            val polygon = GeofenceUtils.getPolygonCoordinates(geofence)
            val boundsBuilder = LatLngBounds.Builder()
            polygon?.forEach {
                boundsBuilder.include(it)
            }
            bounds = boundsBuilder.build()
        }
        return bounds
    }

    fun setMapPaddings(left: Int, top: Int, right: Int, bottom: Int) {
        // Overrides the compass padding set in onMapReady.
        map?.setPadding(left, top, right, bottom)
    }

    /**
     * Moves a six point geofence to a new location by keeping the relative positions of the corners.
     */
    private fun moveSixPointGeofence(newCenter: LatLng) {
        // Each corner keeps its offset from the old centre around the new one, so the shape moves
        // without changing form. If there are no coordinates, an empty polygon is set.
        val geofenceCenter = GeofenceUtils.getCenter(this.geofence)!!
        val newCorners = GeofenceUtils.getPolygonCoordinates(this.geofence)?.mapTo(arrayListOf()) {
            LocationUtils.moveLatLngWithBasePoints(it, geofenceCenter, newCenter)
        }?: listOf()
        GeofenceUtils.setPolygon(geofence, newCorners)
    }

    /**
     * Updates the map settings
     */
    private fun updateUiSettings() {
        if (!isMapLayoutResolved) return
        // Gestures are allowed only when the map is unlocked and no marker is being dragged.
        enableMapInteraction(!mapLocked && !isMarkerDragging)
    }

    private fun enableMapInteraction(enabled: Boolean) {
        // Set map masks
        map?.uiSettings?.apply {
            setAllGesturesEnabled(enabled)
            isZoomGesturesEnabled = enabled
            isTiltGesturesEnabled = enabled
            // Rotation gestures stay off whatever the argument is.
            isRotateGesturesEnabled = false
        }
    }

    /**
     * Returns true if a six point shape has non intersecting borders and therefore is valid.
     */
    private fun isSixPointGeofenceShapeValid(points: List<LatLng>?): Boolean {
        if (points == null) {
            return false
        }
        // Builds the closed ring of edges, where the last edge joins the final point back to the
        // first.
        val lines = points.mapIndexed { i, point ->
            val nextPoint = if (i == points.size - 1) points[0] else points[i + 1]
            Pair(point, nextPoint)
        }
        for (i in 0 until lines.size - 1) {
            for (j in i + 1 until lines.size) {
                //we don't want to test intersections of adjacent lines or first-last pair of lines
                if (abs(i - j) != 1 && !(i == 0 && j == lines.size - 1)) {
                    val line1 = lines[i]
                    val line2 = lines[j]
                    // One crossing pair is enough to reject the shape. A list with no edges
                    // passes.
                    if (LocationUtils.intersects(line1.first, line1.second, line2.first, line2.second)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun setupLayers() {
        // Registers the bitmaps under the names that the MARKER_IMAGE and MARKER_IMAGE_CENTER
        // features refer to. Both use the unselected icon.
        map!!.addBitmap(
            MARKER_IMAGE,
            markerIconUnselected
        )
        map!!.addBitmap(
            MARKER_IMAGE_CENTER,
            markerIconUnselected
        )
    }

    private fun setCenter(center: LatLng?) {
        // A locked map or a missing centre removes the centre marker from its source.
        if (mapLocked || center == null) {
            mapCenterPoint?.also { feature ->
                map?.let { it.removeFeature(CENTER_MARKER_SOURCE, feature) }
            }
            return
        }
        // Rebuilt on every draw so the hit-test in onTouch uses the current centre.
        mapCenterPoint = MojioFeature(
            FEATURE_ID_CENTER,
            center,
            MARKER_IMAGE_CENTER,
            AnchorPos.CENTER
        )
        map?.let { it.setSourceFeature(CENTER_MARKER_SOURCE, mapCenterPoint!!) }
    }

    private fun setSixMarkers(markersOn: Boolean) {
        // Clearing the list as well as removing the features keeps onTouch from hitting corners
        // that are no longer shown.
        if (mapLocked || !markersOn) {
            map?.let { it.removeFeatures(SIX_POINT_MARKER_SOURCE, mapEdgePoints) }
            mapEdgePoints.clear()
            return
        }
        mapEdgePoints.clear()
        // Called with true only from the polygon branch of drawGeofence, where a polygon exists.
        GeofenceUtils.getPolygonCoordinates(geofence)!!.forEachIndexed { index, latLng ->
            val feature = MojioFeature(
                FEATURE_ID_POINT + (index + 1), // don't make index zero-based
                latLng, MARKER_IMAGE,
                AnchorPos.CENTER
            )
            mapEdgePoints.add(feature)
        }
        // The whole source is replaced with the rebuilt list on each draw.
        map?.let { it.setSourceFeatures(SIX_POINT_MARKER_SOURCE, mapEdgePoints) }
    }
}
