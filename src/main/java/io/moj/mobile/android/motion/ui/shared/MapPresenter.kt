/*
 * Drives a Google Maps fragment for a host screen. It places the map fragment in a container,
 * forwards the host's lifecycle calls to it, and moves the camera according to a MapConfiguration.
 * Location updates from the network and GPS providers set the position of one person marker, and a
 * compass heading built from the accelerometer and magnetometer sets its rotation. The map counts
 * as ready only after onMapReady and then onMapLayout have run, and marker and camera updates
 * return early until then. The auto camera mode picks the camera target: the user's location, a
 * stored list of asset points, or the roadside data in allstateResponse.
 */
package io.moj.mobile.android.motion.ui.shared

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker

import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.roadside.RoadsideHomeData
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.TouchableGoogleMapFragment
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.setSourceFeature
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.map.streetview.CustomInfoAdapter
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.data.util.MapUtils
import kotlin.math.abs
import org.koin.android.ext.android.getDefaultScope

/**
 * Shared abstraction for map behavior across activities.
 */
abstract class MapPresenter(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    protected val mapAndNavigationContainer: FrameLayout,
    config: MapConfiguration
) : View.OnTouchListener, OnMapReadyCallback, MapUtils.MapLayoutListener, GoogleMap.CancelableCallback,
    GoogleMap.OnInfoWindowClickListener {

    /**
     * Built lazily with the no-argument constructor, so it posts to the looper of the thread that
     * first uses it, normally the main thread.
     */
    private val handler: Handler by lazy { Handler() }

    protected var context: Context = mapAndNavigationContainer.context
    /**
     * Must resolve to a view, because init reads its id with !! to host the map fragment.
     */
    private var mapView: View? = mapAndNavigationContainer.findViewById(R.id.container_map)
    protected var mapFragment: TouchableGoogleMapFragment
    protected var config: MapConfiguration = config
    protected var map: GoogleMap? = null

    /**
     * Last known user position. It is null when no location is known or a provider was disabled,
     * and then the person marker is withdrawn.
     */
    var userLocation: LatLng? = null
    /**
     * Stays false until showPersonMarker is called, so screens that never call it get no person
     * marker.
     */
    private var enablePersonMarker = false

    // system location updates
    private var locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    // compass for moving arrow person marker
    private var sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    /**
     * Either sensor can be null on devices without it, and registering a null sensor then has no
     * effect.
     */
    private var accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var magnetometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * Latest accelerometer and magnetometer readings. A heading is computed only once both have
     * arrived at least once.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    protected open val mapTopPadding: Int = 0

    /**
     * Compass heading of the person marker in degrees, kept in the range 0 to 360 by the sensor
     * listener.
     */
    protected var rotationInDeg = 0F
    /**
     * Every assignment, including one with an unchanged value, reapplies the camera through
     * updateCamera.
     */
    var mapConfig: MapConfiguration
        get() = config
        set(value) {
            config = value
            updateCamera()
        }
    val mapType: Int?
        get() = map?.mapType

    protected var allstateResponse: RoadsideHomeData? = null
    /**
     * Maps the roadside request status to a camera behaviour: AT_DROP_OFF and LOADED follow the
     * driver, COMPLETED, CANCELLED or no response show nothing, and every other status frames the
     * driver and the vehicle.
     */
    protected val allstateShowMode: AllstateDisplayMode
        get() {
            return when (allstateResponse?.status) {
                AllstateRequestStatus.AT_DROP_OFF,
                AllstateRequestStatus.LOADED -> AllstateDisplayMode.ROUTING
                AllstateRequestStatus.COMPLETED,
                AllstateRequestStatus.CANCELLED,
                null -> AllstateDisplayMode.NONE
                else -> AllstateDisplayMode.APPROACHING
            }
        }

    /**
     * Set only by onMapLayout; every readiness check reads this flag rather than whether map is
     * non-null.
     */
    private var isMapLayoutResolved = false
    /**
     * Last bottom padding passed to setMapBottomPadding. A value of zero selects the larger,
     * southward single-point offset in updateCamera.
     */
    private var slidingPadding = 0.0f
    private var gesturesEnabled = false

    /**
     * Time of the last accepted compass update, used to throttle marker rotation.
     */
    private var lastSensorTimestamp = 0L

    // stores for last frame used in camera
    private var latLngListForCameraZoom: List<LatLng> = ArrayList()
    private lateinit var personBitmap: Bitmap
    protected var enableCenterOffset = false
    /**
     * Becomes true after the first non-animated camera move, which lets ALL_BUT_FIRST animate
     * later moves.
     */
    private var didCameraMove = false
    private var animationTime = 0

    init {
        // With config.initialCamera set, the fragment starts centred on that point instead of the
        // default position.
        mapFragment = config.initialCamera?.let {
            TouchableGoogleMapFragment.newInstance(GoogleMapOptions().camera(CameraPosition.Builder().target(it).build()))
        } ?: TouchableGoogleMapFragment.newInstance()
        // The fragment replaces whatever sits in the container_map view under the given tag.
        fragmentManager.beginTransaction()
            .replace(mapView!!.id, mapFragment, fragmentTag).commit()

        // Built once here and registered as a map image in onMapLayout.
        personBitmap = MapMarkerUtils.buildUserMarker(context)

        // gets system's short animation time.
        @Suppress("DEPRECATION")
        animationTime = context.resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    open fun onCreate() {
        // Starts loading the map; onMapReady is called back with the GoogleMap when it is
        // available.
        mapFragment.getMapAsync(this)
    }

    fun onStart() {
        mapFragment.onStart()
    }

    /**
     * Subclasses must call this so location and compass listening starts together with the
     * fragment.
     */
    @CallSuper
    open fun onResume() {
        mapFragment.onResume()
        registerLocationListener()
        registerCompassSensors()
    }

    /**
     * Subclasses must call this so the listeners registered in onResume are removed again.
     */
    @CallSuper
    open fun onPause() {
        mapFragment.onPause()
        unregisterLocationListener()
        unregisterCompassSensors()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // The bundle must not be null, because it is unwrapped with !!.
        mapFragment.onSaveInstanceState(outState!!)
    }

    fun onStop() {
        mapFragment.onStop()
    }

    fun onLowMemory() {
        mapFragment.onLowMemory()
    }

    /**
     * When fragment view is destroyed all views reference in this presenter need to be nullable
     * so only call this function with that in mind
     */
    fun onDestroyView() {
        try {
            // A NullPointerException from the fragment here is caught and ignored, so this call
            // does not throw one.
            mapFragment.onDestroyView()
        } catch (e: NullPointerException) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (gesturesEnabled) {
            when (event!!.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (config.autoCameraMode != MapConfiguration.AutoCameraMode.OFF) {
                        mapConfig = config.edit().cameraMode(MapConfiguration.AutoCameraMode.OFF).build()
                    }
                }
            }
        }

        return false
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map does not make it ready yet; readiness waits for onMapLayout.
        map = googleMap
        map?.setInfoWindowAdapter(CustomInfoAdapter(context))
        map?.setOnInfoWindowClickListener(this)
        map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style))
        map?.let {
            // Rotation and tilt gestures stay off so the map keeps its north-up, flat view.
            it.uiSettings.apply {
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
            }
            // This presenter is passed as the MapLayoutListener, so its onMapLayout runs once the
            // map view has been laid out.
            MapUtils.initializeMapLayout(mapFragment.requireView(), this)
        }
    }

    override fun onMapLayout(mapView: View) {
        isMapLayoutResolved = true
        // add images
        map?.addBitmap("DEFAULT_POINT_IMAGE", MapMarkerUtils.buildLocationPointMarker(context))
        // Registers the image under PERSON_MARKER_ID. The person feature refers to that id, so the
        // image must be added before positionPersonMarker places the marker.
        map?.addBitmap(PERSON_MARKER_ID, personBitmap)
        positionPersonMarker()
    }

    fun isMapReady(): Boolean {
        return isMapLayoutResolved
    }

    /**
     * Switches between the normal and satellite map types. Any other current type also becomes
     * normal.
     */
    fun toggleSatelliteView() {
        if (!isMapReady()) return

        map?.let {
            val toggledMapType = if (it.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                GoogleMap.MAP_TYPE_SATELLITE
            } else {
                GoogleMap.MAP_TYPE_NORMAL
            }
            it.mapType = toggledMapType
        }
    }

    private fun registerLocationListener() {
        // Either fine or coarse location permission is enough. Without both, no updates are
        // requested and the person marker keeps its current state.
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // Each provider is requested only when the device lists it, at most every 2000 ms and
            // after 2 m of movement.
            if (locationManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER) == true) {
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    LOCATION_UPDATE_THROTTLE_MS, LOCATION_UPDATE_TOLERANCE_METERS, locationListener
                )
            }
            if (locationManager?.allProviders?.contains(LocationManager.GPS_PROVIDER) == true) {
                locationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    LOCATION_UPDATE_THROTTLE_MS, LOCATION_UPDATE_TOLERANCE_METERS, locationListener
                )
            }
            // The helper comes from the application's dependency scope and is unwrapped with !!,
            // so the application context must be App and provide a GoogleApiClientHelper.
            val locationUtils = (context.applicationContext as? App)?.getDefaultScope()?.get<GoogleApiClientHelper>()

            // Feeds a cached last location through the same listener, so the marker and camera
            // update at once instead of waiting for the first provider fix.
            locationUtils!!.lastUserLocation?.let {
                locationListener.onLocationChanged(it)
            } ?: run {
                userLocation = null
                positionPersonMarker()
                onLocationStatusChanged(false)
            }
        }
    }

    private fun unregisterLocationListener() {
        // Uses the same permission check as registration before removing the listener from all
        // providers.
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            locationManager?.removeUpdates(locationListener)
        }
    }

    /**
     * Sensor listener for compass movement to update person marker rotation
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Values are copied because the framework may reuse the SensorEvent array for
                // later events.
                gravity = event.values.clone()
            }
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone()
            }
            val gravityVector = gravity
            val geomagneticVector = geomagnetic
            if (gravityVector != null && geomagneticVector != null) {
                val matrix = FloatArray(9)
                // getRotationMatrix returns false when the readings cannot give a rotation, for
                // example in free fall, and then the heading is left unchanged.
                if (SensorManager.getRotationMatrix(matrix, FloatArray(9), gravityVector, geomagneticVector)) {
                    val orientation = FloatArray(3)
                    SensorManager.getOrientation(matrix, orientation)
                    // at this point the orientation[0] represents the rotation in radians. It's a value between -pi and +pi.
                    val azimuth = (Math.toDegrees(orientation[0].toDouble()) + 360).toFloat() % 360
                    // Ignores changes below 15 degrees so the marker does not jitter.
                    val shouldUpdate =
                        abs(azimuth - rotationInDeg) >= ROTATION_UPDATE_TOLERANCE_ANGLE

                    val currentTimestamp = LocalTimeUtils.getCurrentLocalTime(context)
                    // Both conditions must hold: the change is at least 15 degrees, and more than
                    // SENSOR_THROTTLE has passed since the last accepted update, as measured by
                    // LocalTimeUtils.
                    if (currentTimestamp > lastSensorTimestamp + SENSOR_THROTTLE && shouldUpdate) {
                        lastSensorTimestamp = currentTimestamp
                        rotationInDeg = azimuth
                        positionPersonMarker()
                    }
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    /**
     * Location listener for updating the person marker
     */
    private val locationListener = object : LocationListener {

        override fun onLocationChanged(location: Location) {
            userLocation = LatLng(location.latitude, location.longitude)
            positionPersonMarker()
            // userLocation was just set, so this check reduces to the camera following the user
            // only in USER mode.
            if (userLocation != null && config.autoCameraMode == MapConfiguration.AutoCameraMode.USER) {
                updateCamera()
            }

            // Always reports true here, because the line above has just set a location.
            onLocationStatusChanged(userLocation != null)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {
            // Registering again adds the newly enabled provider and re-reads the last cached
            // location.
            registerLocationListener()
        }

        override fun onProviderDisabled(provider: String) {
            // Clears the marker and reports location as unavailable, even if another provider is
            // still delivering fixes.
            userLocation = null
            positionPersonMarker()
            onLocationStatusChanged(false)
        }
    }

    /**
     * Subclass hook called whenever location becomes available or unavailable.
     */
    open fun onLocationStatusChanged(locationEnabled: Boolean) {
        // intentional
    }

    /**
     * register compass sensors
     */
    private fun registerCompassSensors() {
        // SENSOR_DELAY_UI delivers events at a rate suited to UI updates; the listener then
        // applies its own angle and time throttling.
        sensorManager?.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager?.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * unregister compass sensors
     */
    private fun unregisterCompassSensors() {
        sensorManager?.unregisterListener(sensorListener, accelerometer)
        sensorManager?.unregisterListener(sensorListener, magnetometer)
    }

    /**
     * Any activities that want to show a person marker need to call this
     */
    open fun showPersonMarker() {
        // The flag is set first so the positionPersonMarker call below is not skipped.
        enablePersonMarker = true
        this.positionPersonMarker()
    }

    protected fun setMapGesturesEnabled(isEnabled: Boolean) {
        gesturesEnabled = isEnabled
        map?.let {
            // Enabling all gestures also enables rotation, so rotation is switched off again right
            // after, matching onMapReady. The gesturesEnabled flag also controls whether onTouch
            // turns off auto camera mode.
            it.uiSettings.setAllGesturesEnabled(isEnabled)
            it.uiSettings.isRotateGesturesEnabled = false
        }
    }

    /**
     * Updates person marker location and / or rotation
     */
    fun positionPersonMarker() {
        // Both the map layout and showPersonMarker are required. Calls made earlier are not
        // queued; onMapLayout and showPersonMarker call this again.
        if (!isMapReady() || !enablePersonMarker) return
        if (userLocation != null) {
            // The single person feature carries the current heading, so location and compass
            // updates both go through this method.
            map?.setSourceFeature(
                PERSON_MARKER_SOURCE,
                MojioFeature(
                    timeStamp = PERSON_MARKER_ID,
                    location = userLocation!!,
                    imageId = PERSON_MARKER_ID,
                    anchorPos = AnchorPos.CENTER,
                    rotation = rotationInDeg
                ),
            )
        } else {
            // Called with no features for the person source, so no person feature is supplied
            // while the location is unknown.
            map?.setSourceFeatures(PERSON_MARKER_SOURCE)
        }
    }

    /**
     * Values are in dp and converted to pixels. The two sides share one value.
     */
    fun setPadding(topPadding: Float = 100f, sidePadding: Float = 100f, bottomPadding: Float = 100f) {
        map?.setPadding(
            ViewUtils.dpToPx(context.resources, sidePadding).toInt(),
            ViewUtils.dpToPx(context.resources, topPadding).toInt(),
            ViewUtils.dpToPx(context.resources, sidePadding).toInt(),
            ViewUtils.dpToPx(context.resources, bottomPadding).toInt(),
        )
    }

    /**
     * Show locations of all assets
     */
    open fun setAssetLocationsForCameraUpdate(latLngList: List<LatLng>) {
        // The list is stored before any early return, so a later camera refresh in ASSETS mode
        // still uses it.
        latLngListForCameraZoom = latLngList
        // Keeps a camera the user turned off in place while roadside data is present.
        if (config.autoCameraMode == MapConfiguration.AutoCameraMode.OFF && allstateResponse != null) return
        if (config.autoCameraMode != MapConfiguration.AutoCameraMode.ROADSIDE) {
            // Any mode other than ROADSIDE, including OFF without roadside data, becomes ASSETS.
            // The setter then frames the stored list, and only moves after the first one are
            // animated.
            mapConfig = config.edit()
                .cameraMode(MapConfiguration.AutoCameraMode.ASSETS)
                .cameraAnimation(MapConfiguration.CameraAnimation.ALL_BUT_FIRST)
                .build()
        } else {
            // In ROADSIDE mode the roadside points decide the camera, so the asset list only waits
            // for a later mode change.
            updateCamera()
        }
    }

    open fun setMapBottomPadding(paddingForMapLogo: Float) {
        // Stored for the single-point offset choice in updateCamera.
        slidingPadding = paddingForMapLogo
        // Applied on a later pass of the handler's looper, not at once. Left and right padding are
        // zero and the top comes from the overridable mapTopPadding.
        handler.post {
            map?.setPadding(
                0,
                mapTopPadding,
                0,
                paddingForMapLogo.toInt()
            )
        }
    }

    open fun updateCamera() {
        if (!isMapReady()) return

        when (config.autoCameraMode) {
            MapConfiguration.AutoCameraMode.OFF -> {
            }

            MapConfiguration.AutoCameraMode.USER ->
                userLocation?.let {
                    updateCamera(listOf(it))
                } ?: updateCamera(listOf(LatLng(0.0, 0.0)))

            MapConfiguration.AutoCameraMode.ROADSIDE -> {
                when (allstateShowMode) {
                    AllstateDisplayMode.ROUTING -> {
                        // ROUTING follows only the driver. Without a driver location the camera
                        // stays put.
                        allstateResponse?.driverLocation?.let {
                            updateCamera(listOf(it))
                        }
                    }
                    AllstateDisplayMode.APPROACHING -> {
                        val latLngList = mutableListOf<LatLng>()
                        allstateResponse?.driverLocation?.let { latLngList.add(it) }
                        allstateResponse?.vehicleLocation?.let {
                            // With no driver location the camera centres on the vehicle alone;
                            // otherwise it frames both. Without a vehicle location the camera does
                            // not move.
                            if (latLngList.isEmpty()) {
                                updateCamera(listOf(it))
                            } else {
                                latLngList.add(it)
                                updateCamera(latLngList)
                            }
                        }
                    }
                    else -> {}
                }
            }

            else ->
                updateCamera(latLngListForCameraZoom)
        }
    }

    private fun updateCamera(latLngList: List<LatLng>) {
        val cameraUpdate = when {
            // Duplicates are ignored when counting, so two equal points take the single-point
            // branch, and an empty list gives no update at all.
            latLngList.distinct().size > 1 -> {
                val boundary = LatLngBounds.builder()
                latLngList.forEach(boundary::include)
                if (enableCenterOffset) {
                    // Adds a point south of the bounds, which moves the framed centre south so the
                    // real points sit higher on screen.
                    boundary.include(getOffsetCenter(boundary))
                }
                val bound = boundary.build()
                // Bounds whose diagonal is under 50 m use zoom 16 at their centre. For example,
                // two assets 30 m apart give zoom 16 rather than a very close fit.
                if (shouldSetToMaxZoom(bound)) {
                    CameraUpdateFactory.newLatLngZoom(bound.center, DEFAULT_CAMERA_ZOOM)
                } else {
                    // Fits the bounds with 100 pixels of padding on every side.
                    CameraUpdateFactory.newLatLngBounds(bound, 100)
                }
            }
            latLngList.distinct().size == 1 -> {
                val latLng = latLngList.first()
                if (enableCenterOffset) {
                    val boundsWithOffset = LatLngBounds.builder().include(latLng)
                    // The offset centre lies halfway to the extra point. With no bottom padding it
                    // is 0.0009 degrees south of the point, and with padding 0.0004 degrees north.
                    if (slidingPadding == 0f) {
                        boundsWithOffset.include(LatLng(latLng.latitude - CENTER_OFFSET_FOR_DEFAULT_CAMERA_ZOOM, latLng.longitude))
                    } else {
                        // uses a smaller, upward offset when bottom padding is set
                        boundsWithOffset.include(LatLng(latLng.latitude + CENTER_OFFSET_FOR_DEFAULT_HELPER_CAMERA_ZOOM, latLng.longitude))
                    }
                    val center = boundsWithOffset.build().center
                    CameraUpdateFactory.newLatLngZoom(center, DEFAULT_CAMERA_ZOOM)
                } else {
                    CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_CAMERA_ZOOM)
                }
            }

            else -> null
        }

        cameraUpdate?.also {
            // ALL always animates. ALL_BUT_FIRST animates only after one instant move has
            // happened, and any other setting always moves instantly.
            if (config.cameraAnimation == MapConfiguration.CameraAnimation.ALL ||
                (didCameraMove && config.cameraAnimation == MapConfiguration.CameraAnimation.ALL_BUT_FIRST)
            ) {
                map?.animateCamera(it, animationTime, this)
            } else {
                map?.moveCamera(it)
                // Set only on the instant branch. Under ALL_BUT_FIRST the first update therefore
                // jumps and later ones animate.
                didCameraMove = true
            }
        }
    }

    /**
     * finish camera animation.
     */
    override fun onFinish() {
        // do nothing
    }

    /**
     * cancelled camera animation.
     */
    override fun onCancel() {
        // do nothing
    }

    // True when the bounds are too small to fit, so a fixed zoom is used instead
    private fun shouldSetToMaxZoom(bounds: LatLngBounds): Boolean {
        // Measures the diagonal from the north-east to the south-west corner in meters.
        val distance = LocationUtils.distanceBetween(bounds.northeast, bounds.southwest)

        return distance < MIN_BOUNDS_DISTANCE_METERS
    }

    /**
     * Returns a point south of the bounds, used to shift the camera center downward
     */
    private fun getOffsetCenter(boundsBuilder: LatLngBounds.Builder): LatLng {
        // get earth radius in meters
        val builtBounds = boundsBuilder.build()
        // The bounds' diagonal in meters, divided by the Earth's radius below.
        val distance = LocationUtils.distanceBetween(builtBounds.northeast, builtBounds.southwest)
        val earthRadiusInMeters = EARTH_RADIUS_METERS
        val radiansDistance = distance / earthRadiusInMeters

        // Here width is the north-south span along the east edge and height the east-west span
        // along the north edge.
        val width = LocationUtils.distanceBetween(builtBounds.northeast, LatLng(builtBounds.southwest.latitude, builtBounds.northeast.longitude))
        val height = LocationUtils.distanceBetween(builtBounds.northeast, LatLng(builtBounds.northeast.latitude, builtBounds.southwest.longitude))
        // The width-to-height ratio is capped at 3, and height is floored at 0.01 to avoid
        // dividing by zero.
        val centerOffset = minOf(
            CENTER_OFFSET_MAX_MULTIPLIER_FACTOR_FOR_LAT_LNG_BOUNDS,
            width / maxOf(
                0.01,
                height
            )
        )
        // The multiplier runs from 30 up to 60. Example: a 1000 m diagonal gives 1000 / 6371009 ≈
        // 0.000157, and a ratio of 3 gives 0.000157 × (30 + 10 × 3) ≈ 0.0094.
        val adjustedRadians = radiansDistance * (CENTER_OFFSET_BASE_FACTOR_FOR_LAT_LNG_BOUNDS + CENTER_OFFSET_STEP_FACTOR_FOR_LAT_LNG_BOUNDS * centerOffset)

        // That amount is subtracted from the south-west latitude and the result is clamped at -90
        // so it stays a valid latitude.
        val offsetLat = maxOf(
            builtBounds.southwest.latitude - adjustedRadians,
            -90.0
        )

        return LatLng(offsetLat, builtBounds.center.longitude)
    }

    override fun onInfoWindowClick(marker: Marker) {
        //  intentional
    }

    enum class AllstateDisplayMode {
        NONE, ROUTING, APPROACHING
    }

    companion object {
        val TAG: String = MapPresenter::class.java.simpleName

        /**
         * Cap, base and step of the multiplier used by getOffsetCenter.
         */
        const val CENTER_OFFSET_MAX_MULTIPLIER_FACTOR_FOR_LAT_LNG_BOUNDS = 3.0
        const val CENTER_OFFSET_BASE_FACTOR_FOR_LAT_LNG_BOUNDS = 30.0
        const val CENTER_OFFSET_STEP_FACTOR_FOR_LAT_LNG_BOUNDS = 10.0
        /**
         * Latitude offsets in degrees for a single point, applied south without bottom padding and
         * north with it.
         */
        const val CENTER_OFFSET_FOR_DEFAULT_CAMERA_ZOOM = 0.0018f
        const val CENTER_OFFSET_FOR_DEFAULT_HELPER_CAMERA_ZOOM = 0.0008f
        const val EARTH_RADIUS_METERS = 6371009.0
        /**
         * Diagonal in meters below which bounds are shown at DEFAULT_CAMERA_ZOOM instead of being
         * fitted.
         */
        const val MIN_BOUNDS_DISTANCE_METERS = 50
        const val DEFAULT_CAMERA_ZOOM = 16f
        /**
         * Minimum time and distance between location updates requested from each provider.
         */
        const val LOCATION_UPDATE_THROTTLE_MS = 2000L
        const val LOCATION_UPDATE_TOLERANCE_METERS = 2.0f
        const val DEFAULT_CAMERA_ZOOM_FAR = 14f
        private const val MAP_CAMERA_BOUNDS_PADDING = 100f
        const val ASSET_MARKER_LAYER = "ASSET_MARKER_LAYER"
        const val ASSET_MARKER_SOURCE = "ASSET_MARKER_SOURCE"
        const val ASSET_ID = "ASSET_ID"
        const val PERSON_MARKER_LAYER = "PERSON_MARKER_LAYER"
        const val PERSON_MARKER_SOURCE = "PERSON_MARKER_SOURCE"
        const val PERSON_MARKER_LABEL = "PERSON_MARKER"
        const val PERSON_MARKER_ID = "PERSON_MARKER_ID"
        /**
         * Smallest heading change in degrees that rotates the person marker.
         */
        const val ROTATION_UPDATE_TOLERANCE_ANGLE = 15.0f // rotating tolerance
        /**
         * Minimum gap between accepted compass updates, compared with LocalTimeUtils timestamps.
         */
        const val SENSOR_THROTTLE = 2000L
    }
}
