/*
 * Draws one trip on a Google Map fragment: the decoded route line, start and end pins, markers for
 * harsh acceleration, braking, cornering and speeding events, and a camera framed around the
 * route. The host forwards its lifecycle calls; onCreate requests the map, onMapReady configures
 * it and waits for layout, and onMapLayout registers the marker bitmaps and replays any trip that
 * setTrip stored early. Event markers live in eventFeatures, which setTrip rebuilds,
 * renderSpeedingViolations extends and the highlight methods flag as selected. Map clicks and
 * camera idle are reported to the host through TripOverviewMapListener.
 */
package io.moj.motion.timeline.view

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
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
import com.google.maps.android.PolyUtil
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.enums.HarshEventType
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.values.HarshEvent
import io.moj.java.sdk.model.values.IdleEvent
import io.moj.java.sdk.model.values.SpeedingViolation
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.shared.AddressNameTag
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.InfractionTag
import io.moj.motion.base.core.shared.InfractionType
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.TouchableGoogleMapFragment
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.deselectAllMarkers
import io.moj.motion.base.extention.getBoolean
import io.moj.motion.base.extention.onMarkerSelected
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.base.extention.setSourcePolyline
import io.moj.motion.base.extention.setSpeedingPolyline
import io.moj.motion.base.helper.supportDriverScoring
import io.moj.motion.base.helper.supportNewTripDetails
import io.moj.motion.base.map.MapConfiguration
import io.moj.motion.base.map.MapMarkerUtils
import io.moj.motion.base.map.streetview.CustomInfoAdapter
import io.moj.motion.base.map.streetview.StreetViewActivity
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.LocationUtils
import io.moj.motion.base.util.MapUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.timeline.R
import java.util.Locale

/**
 * Building an instance immediately swaps a new map fragment into the container_map child of the
 * given container, with its camera starting at config.initialCamera when one is set.
 */
class TripOverviewMapPresenter(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    mapAndNavigationContainer: FrameLayout,
    var vehicleId: String,
    var listener: TripOverviewMapListener?,
    var enableZoomRotate: Boolean,
    var config: MapConfiguration,
    // This is used only for setting address names in info window, and can be null if not available.
    val vehicleName: String? = null
) : View.OnTouchListener, OnMapReadyCallback, MapUtils.MapLayoutListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private val context: Context
    private val mapFragment: TouchableGoogleMapFragment
    /**
     * Pixel size of 15dp, used both as the top, left and right map padding and as the margin
     * around the route in newLatLngBounds.
     */
    private val padding: Int
    /**
     * Cleared and refilled with harsh events by setTrip, and extended by renderSpeedingViolations.
     * It is pushed to EVENTS_SOURCE after either call.
     */
    private val eventFeatures = arrayListOf<MojioFeature>()
    private var map: GoogleMap? = null
    /**
     * Set once in onMapLayout. Until then setTrip only stores the trip, and setPolyline and
     * updateCamera return without drawing.
     */
    private var isMapLayoutResolved = false
    /**
     * Either the trip already drawn or, before layout, the one waiting to be drawn. It is compared
     * in setTrip to skip repeats.
     */
    private var trip: Trip? = null
    /**
     * assetId of the last feature selected by a marker click, handed back to onMarkerSelected on
     * the next click.
     */
    private var selectedMarkerId: String? = null
    /**
     * One-shot flag: the next onCameraIdle reframes the route and then clears it.
     */
    private var shouldUpdateOnIdle = false
    /**
     * False while a group is highlighted, so marker clicks are swallowed and do not change the
     * selection.
     */
    private var showMarkerInfoWindow = true
    /**
     * True only when neither driver scoring nor new trip details are supported. It switches the
     * map-click behaviour and the bubble style of the marker bitmaps.
     */
    private val oldTripDetails: Boolean
    var mapView: View? = null

    init {
        context = mapAndNavigationContainer.context
        padding = ViewUtils.dpToPx(context.resources, MAP_CAMERA_BOUNDS_TOP_LEFT_RIGHT_PADDING).toInt()
        oldTripDetails = !(context.supportDriverScoring() || context.supportNewTripDetails())

        mapView = mapAndNavigationContainer.findViewById(R.id.container_map)
        // Kept invisible until onMapReady, so an empty map is not shown while it loads.
        mapView?.visibility = View.INVISIBLE

        val initialCamera = config.initialCamera
        mapFragment = if (initialCamera == null) {
            TouchableGoogleMapFragment.newInstance()
        } else {
            TouchableGoogleMapFragment.newInstance(GoogleMapOptions().camera(CameraPosition.Builder().target(initialCamera).build()))
        }
        // commit() is asynchronous, so the fragment's view exists only later. onMapReady is the
        // first place that reads it.
        fragmentManager.beginTransaction().replace(mapView!!.id, mapFragment, fragmentTag).commit()
    }

    // region Fragment Lifecycle methods

    fun onCreate() {
        // Nothing is drawn until this async request calls onMapReady.
        mapFragment.getMapAsync(this)
    }

    fun onStart() {
        mapFragment.onStart()
    }

    fun onResume() {
        mapFragment.onResume()
    }

    fun onPause() {
        mapFragment.onPause()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // A null bundle throws here.
        mapFragment.onSaveInstanceState(outState!!)
    }

    fun onStop() {
        mapFragment.onStop()
    }

    fun onLowMemory() {
        mapFragment.onLowMemory()
    }

    fun onDestroyView() {
        try {
            // A NullPointerException from the fragment's teardown is swallowed, so this call never
            // fails on it.
            mapFragment.onDestroyView()
        } catch (ignored: NullPointerException) {
            // intentionally ignored
        }
    }

    // endregion

    fun hideMap() {
        mapView?.visibility = View.INVISIBLE
    }

    override fun onMapClick(point: LatLng) {
        // In the old layout, a listener means the first click opens the full-screen map.
        // toFullScreenMap then drops the listener, so later clicks fall to the else branch.
        // Without a listener, the click only clears the selection.
        if (oldTripDetails) {
            if (listener != null) {
                toFullScreenMap()
            } else {
                // reset the selected marker, do not show both selected and unselected markers
                selectedMarkerId = null
                map?.let { it.deselectAllMarkers(EVENTS_SOURCE, END_SOURCE) }
            }
        } else {
            // Driver Score trip details
            map?.let { it.deselectAllMarkers(EVENTS_SOURCE, END_SOURCE) }
            // In the newer layout every click clears the selection and notifies the listener.
            listener?.onMapClicked()
        }
    }

    /**
     * Returning true consumes the click, so the map does not run its default
     * centre-and-show-info-window behaviour. Selection is done by onMarkerSelected instead.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (!showMarkerInfoWindow) {
            return true
        }
        map?.let {
            val feature = it.onMarkerSelected(marker, selectedMarkerId, EVENTS_SOURCE, END_SOURCE)
            if (feature != null) {
                selectedMarkerId = feature.assetId
                feature.selected = true
            }
        }
        return true
    }

    /**
     * Reframes the route, clears every highlight, then selects all event features whose imageId
     * matches the type. For example, RapidAccels selects every feature with imageId
     * "Acceleration". For speeding or cornering with its resource flag off, the matching id is
     * null.
     */
    fun highLightMarkerGroup(infractionType: InfractionType) {
        setZoomBoundsToFirstAndLastPoint()
        unHighLightAll()
        val infractionMarker = when (infractionType) {
            InfractionType.RapidAccels -> ACCEL_IMAGE
            InfractionType.MinOverSpeedLimit ->
                if (context.getBoolean(R.bool.trip_overview_harsh_event_speeding_supported)) SPEEDING_IMAGE else null
            InfractionType.HarshBrakes -> DECEL_IMAGE
            InfractionType.Cornering ->
                if (context.getBoolean(R.bool.trip_overview_harsh_event_cornering_supported)) CORNERING_IMAGE else null
        }
        // Set after unHighLightAll, which turns it back on. Marker clicks stay blocked until
        // unHighLightAll is called again.
        showMarkerInfoWindow = false
        eventFeatures.filter { feature -> feature.imageId == infractionMarker }.forEach { feature -> feature.selected = true }
    }

    /**
     * Clears every event selection and reframes the route. setZoomBoundsToFirstAndLastPoint does
     * nothing while no trip with a polyline is set.
     */
    fun unHighLightAll() {
        showMarkerInfoWindow = true
        for (feature in eventFeatures) {
            feature.selected = false
        }
        setZoomBoundsToFirstAndLastPoint()
    }

    /**
     * Enables every gesture, then turns off tilt and rotate, which leaves pan and zoom.
     */
    fun enableZoom() {
        map?.uiSettings?.let {
            it.setAllGesturesEnabled(true)
            it.isZoomGesturesEnabled = true
            it.isTiltGesturesEnabled = false
            it.isRotateGesturesEnabled = false
        }
    }

    fun disableDragging() {
        map?.uiSettings?.let { settings -> settings.setAllGesturesEnabled(false) }
    }

    /**
     * Appends one speeding marker per violation without clearing, so calling it twice duplicates
     * the markers. A later setTrip clears them again, so this must run after the trip has been
     * drawn following layout. Each violation's polyline is drawn under its own key.
     */
    fun renderSpeedingViolations(speedingViolations: List<SpeedingViolation>, unitConversionManager: UnitConversionManager) {
        for (speedingViolation in speedingViolations) {
            speedingViolation.endLocation.let {
                eventFeatures.add(
                    MojioFeature(
                        timeStamp = speedingViolation.endTimestamp,
                        location = LatLng(it.lat.toFloat().toDouble(), it.lng.toFloat().toDouble()),
                        imageId = SPEEDING_IMAGE,
                        selectedImageId = SPEEDING_IMAGE + SELECTED,
                        infoWindowAnchorPos = AnchorPos.BOTTOM_EVENT,
                        bitmap = MapMarkerUtils.buildTripEventMarkerWithBubble(
                            context,
                            MapMarkerUtils.EventIcon.SPEEDING,
                            oldTripDetails,
                            true,
                            getInfoWindowTextForSpeeding(speedingViolation, unitConversionManager)
                        ),
                        infoWindowText = getInfoWindowTextForSpeeding(speedingViolation, unitConversionManager),
                        needToAddBitmap = true,
                        infractionTag = InfractionTag(R.color.infraction_color)
                    )
                )
            }
        }

        for (i in speedingViolations.indices) {
            val speedingViolation = speedingViolations[i]
            // The key is the prefix plus the list index, e.g. "TRIP_SPEED_POLYLINE_SOURCE0" for
            // the first violation, so each violation gets its own polyline source.
            val key = TRIP_SPEED_POLYLINE_SOURCE + i
            map?.let { it.setSpeedingPolyline(key, speedingViolation.polyline, context) }
        }

        map?.let { it.setSourceFeatures(EVENTS_SOURCE, eventFeatures) }
    }

    private fun toFullScreenMap() {
        // Does nothing until a trip has been set. After the first hand-off the listener is
        // cleared, so it fires only once.
        if (trip != null) {
            listener?.onMapClicked()
            listener = null
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setInfoWindowAdapter(CustomInfoAdapter(context))
        map?.setOnInfoWindowClickListener(this@TripOverviewMapPresenter)
        map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style))
        map?.let {
            // Bottom padding is 0. Only the top, left and right edges get the 15dp inset.
            it.setPadding(padding, padding, padding, 0)

            it.setOnMapClickListener(this)
            it.setOnMarkerClickListener(this)
            it.uiSettings.apply {
                // This zoom setting does not last: disableDragging at the end of this method turns
                // every gesture off. Only enableZoom turns them back on.
                isZoomGesturesEnabled = enableZoomRotate
                isTiltGesturesEnabled = false
                isRotateGesturesEnabled = false
            }
        }

        val view = mapFragment.requireView()
        // This presenter is the MapLayoutListener. The setup continues in onMapLayout once the
        // view has been laid out.
        MapUtils.initializeMapLayout(view, this)
        mapView?.visibility = View.VISIBLE
        // The map always starts with all gestures off, whatever enableZoomRotate says.
        disableDragging()
    }

    override fun onMapLayout(mapView: View) {
        isMapLayoutResolved = true
        // Bitmaps are registered before any trip is drawn, because features with needToAddBitmap
        // false rely on them being present.
        setupImages()
        trip?.let {
            // Cleared first so that setTrip's equality check does not skip the stored trip.
            trip = null
            setTrip(it)
        }
        // Registered only now, so onCameraIdle never runs before layout.
        map?.setOnCameraIdleListener(this@TripOverviewMapPresenter)
    }

    override fun onCameraIdle() {
        if (shouldUpdateOnIdle) {
            // The flag is cleared before the camera moves. The idle event that follows the move
            // therefore does not reframe again.
            shouldUpdateOnIdle = false
            setZoomBoundsToFirstAndLastPoint()
        }

        if (trip != null) {
            // Fires on every idle while a trip is set, not just the first.
            listener?.onMapIdleAndReady()
        }
    }

    /**
     * This will retry setting the bounds on camera idle
     */
    fun updateZoomBoundsToFirstAndLastPointOnCameraIdle() {
        shouldUpdateOnIdle = true
    }

    override fun onInfoWindowClick(marker: Marker) {
        marker.hideInfoWindow()

        val position = marker.position
        val rotation = marker.rotation
        // The tag is cast to AddressNameTag. Only the end marker gets one in setPolyline; markers
        // without a tag give an empty title.
        val title = marker.tag?.let { (it as AddressNameTag).name } ?: ""
        // Started from the fragment so the result returns to it with REQUEST_CODE_STREET_VIEW.
        mapFragment.startActivityForResult(
            StreetViewActivity.newIntent(context, position, rotation, title),
            REQUEST_CODE_STREET_VIEW
        )
    }

    fun setTrip(trip: Trip) {
        // A trip passed before layout resolves is only stored here. onMapLayout replays it once the
        // layout is known.
        if (!isMapLayoutResolved) {
            this.trip = trip
            return
        }

        // Uses Trip's equals, so setting an equal trip again redraws nothing.
        if (this.trip == trip) {
            return
        }

        this.trip = trip
        convertEventsToMarkerFeatures(trip)

        // A trip without a polyline gets event markers but no route, pins or camera move.
        trip.polyline?.let { setPolyline(it) }

        map?.let { it.setSourceFeatures(EVENTS_SOURCE, eventFeatures) }
    }

    private fun setZoomBoundsToFirstAndLastPoint() {
        trip?.polyline?.let {
            val decodePath = PolyUtil.decode(it)
            // An empty decoded path leaves the camera where it is.
            if (decodePath.size >= 1) {
                updateCamera(decodePath)
            }
        }
    }

    private fun convertEventsToMarkerFeatures(trip: Trip) {
        eventFeatures.clear()

        // Only acceleration, deceleration and turning events are kept. Other harsh event types are
        // dropped before the index is counted.
        val harshEvents =
            trip.harshEvents?.asSequence()?.filter { event ->
                event.harshEventState.eventType == HarshEventType.ACCELERATION ||
                    event.harshEventState.eventType == HarshEventType.DECELERATION ||
                    event.harshEventState.eventType == HarshEventType.TURNING
            }?.toMutableList()

        // process harsh events
        harshEvents?.forEachIndexed { index, event ->
            val eventMarkerType = when (event.harshEventState.eventType) {
                HarshEventType.ACCELERATION -> ACCEL_IMAGE
                HarshEventType.DECELERATION -> DECEL_IMAGE
                HarshEventType.TURNING ->
                    if (context.getBoolean(R.bool.trip_overview_harsh_event_cornering_supported)) CORNERING_IMAGE else UNSUPPORTED
                else -> UNSUPPORTED
            }

            // Events with the UNSUPPORTED type or without a location produce no marker.
            event.takeIf { eventMarkerType != UNSUPPORTED }?.location?.let { location ->
                val timestamp = event.harshEventState.timestamp + (index + 1)
                eventFeatures.add(
                    MojioFeature(
                        timeStamp = timestamp,
                        location = LatLng(location.lat.toFloat().toDouble(), location.lng.toDouble()),
                        imageId = eventMarkerType,
                        selectedImageId = eventMarkerType + SELECTED,
                        infoWindowAnchorPos = AnchorPos.BOTTOM_EVENT,
                        infoWindowText = getInfoWindowText(event),
                        needToAddBitmap = true
                    )
                )
            }
        }
    }

    private fun setPolyline(tripPolyline: String) {
        // Called only from setTrip, after the same layout check. This guard repeats it for any
        // other caller.
        if (!isMapLayoutResolved) {
            return
        }

        val decodePath = PolyUtil.decode(tripPolyline)
        val pathSize = decodePath.size

        if (pathSize < 1) {
            return
        }

        map?.let {
            it.setSourceFeatures(
                START_SOURCE,
                listOf(
                    MojioFeature(
                        timeStamp = ORIGIN_IMAGE,
                        location = decodePath.first(),
                        imageId = ORIGIN_IMAGE,
                        anchorPos = AnchorPos.CENTER,
                        needToAddBitmap = false
                    )
                )
            )
        }
        map?.let {
            it.setSourceFeatures(
                END_SOURCE,
                listOf(
                    MojioFeature(
                        timeStamp = DESTINATION_IMAGE,
                        location = decodePath.last(),
                        imageId = DESTINATION_IMAGE,
                        anchorPos = AnchorPos.BOTTOM,
                        tag = AddressNameTag(
                            addressName = trip?.endLocation?.address?.formattedAddress,
                            vehicleName = vehicleName
                        )
                    )
                )
            )
        }
        map?.let { it.setSourcePolyline(TRIP_POLYLINE_SOURCE, tripPolyline, context) }

        // Framed on the whole decoded path, so every point of the route is in view.
        updateCamera(decodePath)
    }

    /**
     * Builds bounds around every point. A span under 50 m centres the camera at zoom 16 instead of
     * fitting the bounds. For example, a single-point route has a diagonal of 0 m and gets zoom 16
     * at that point. A multi-kilometre route is fitted with the padding margin.
     */
    private fun updateCamera(latLngList: List<LatLng>) {
        if (!isMapLayoutResolved) {
            return
        }

        val boundsBuilder = LatLngBounds.builder()
        for (latLng in latLngList) {
            boundsBuilder.include(latLng)
        }

        val bounds = boundsBuilder.build()
        if (!shouldSetToMaxZoom(bounds)) {
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
        } else {
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, DEFAULT_CAMERA_ZOOM))
        }
    }

    private fun setupImages() {
        // Without a map nothing is registered. onMapLayout only runs after onMapReady has set it.
        val map = map ?: return

        map.addBitmap(
            ORIGIN_IMAGE,
            MapMarkerUtils.buildPointMarker(
                context,
                colorInt = context.resolveColorAttr(R.attr.lastTripCardPinTint)
            )
        )

        map.addBitmap(
            DESTINATION_IMAGE,
            bitmap = MapMarkerUtils.buildLocationMarker(
                context,
                colorInt = context.resolveColorAttr(R.attr.lastTripCardPinTint)
            )
        )

        map.addBitmap(
            ACCEL_IMAGE,
            MapMarkerUtils.buildTripEventMarker(
                context,
                MapMarkerUtils.EventIcon.ACCEL,
                R.color.event_unselected_icon,
                true
            )
        )
        // The selected variant is registered under the name plus "Selected", e.g.
        // "AccelerationSelected", matching the selectedImageId given to each feature.
        map.addBitmap(
            ACCEL_IMAGE + SELECTED,
            MapMarkerUtils.buildTripEventMarkerWithBubble(
                context,
                MapMarkerUtils.EventIcon.ACCEL,
                oldTripDetails,
                true,
                context.getString(getBubbleText(HarshEventType.ACCELERATION))
            )
        )

        map.addBitmap(
            DECEL_IMAGE,
            MapMarkerUtils.buildTripEventMarker(
                context,
                MapMarkerUtils.EventIcon.BRAKE,
                R.color.event_unselected_icon,
                true
            )
        )
        map.addBitmap(
            DECEL_IMAGE + SELECTED,
            MapMarkerUtils.buildTripEventMarkerWithBubble(
                context,
                MapMarkerUtils.EventIcon.BRAKE,
                oldTripDetails,
                true,
                context.getString(getBubbleText(HarshEventType.DECELERATION))
            )
        )

        // Cornering bitmaps exist only when the resource flag is on. convertEventsToMarkerFeatures
        // checks the same flag and otherwise marks turning events UNSUPPORTED, so no feature
        // points at a missing image.
        if (context.getBoolean(R.bool.trip_overview_harsh_event_cornering_supported)) {
            map.addBitmap(
                CORNERING_IMAGE,
                MapMarkerUtils.buildTripEventMarker(
                    context,
                    MapMarkerUtils.EventIcon.CORNERING,
                    R.color.event_unselected_icon,
                    true
                )
            )
            map.addBitmap(
                CORNERING_IMAGE + SELECTED,
                MapMarkerUtils.buildTripEventMarkerWithBubble(
                    context,
                    MapMarkerUtils.EventIcon.CORNERING,
                    oldTripDetails,
                    true,
                    context.getString(getBubbleText(HarshEventType.TURNING))
                )
            )
        }

        if (context.getBoolean(R.bool.trip_overview_harsh_event_speeding_supported)) {
            map.addBitmap(
                SPEEDING_IMAGE,
                MapMarkerUtils.buildTripEventMarker(
                    context,
                    MapMarkerUtils.EventIcon.SPEEDING,
                    R.color.event_unselected_icon,
                    true
                )
            )
            // Unlike the other event types, the selected speeding image has no bubble; it only
            // recolours the icon with infraction_color.
            map.addBitmap(
                SPEEDING_IMAGE + SELECTED,
                MapMarkerUtils.buildTripEventMarker(
                    context,
                    MapMarkerUtils.EventIcon.SPEEDING,
                    R.color.infraction_color,
                    true
                )
            )
        }
    }

    /**
     * Builds the "over" label from the violation's average speed delta. For miles per hour it
     * reads value; for kilometres per hour it reads baseValue. The number is rounded by
     * ContentUtils.roundForSignificance with 1. The mph label is lowercased in the default locale,
     * while the km/h label is used as is.
     */
    private fun getInfoWindowTextForSpeeding(speedingViolation: SpeedingViolation, unitConversionManager: UnitConversionManager): String {
        val unitInLocale: String
        val speedUnit = unitConversionManager.speedUnit
        unitInLocale = if (speedUnit == SpeedUnit.KILOMETERS_PER_HOUR) {
            context.getString(R.string.kmph)
        } else {
            context.getString(R.string.mph).lowercase(Locale.getDefault())
        }

        val speedInTrips = when (speedUnit) {
            SpeedUnit.MILES_PER_HOUR -> speedingViolation.averageSpeedDelta.value
            SpeedUnit.KILOMETERS_PER_HOUR -> speedingViolation.averageSpeedDelta.baseValue
        }

        val speed = ContentUtils.roundForSignificance(speedInTrips, 1)

        return context.getString(R.string.over_format, speed, unitInLocale, context.getString(R.string.over))
    }

    /**
     * Returns a string resource id, not text. Types other than the three harsh types map to the
     * unknown label.
     */
    private fun getBubbleText(harshEventType: HarshEventType): Int {
        return when (harshEventType) {
            HarshEventType.ACCELERATION -> R.string.trip_details_marker_rapid_accels
            HarshEventType.DECELERATION -> R.string.trip_details_marker_harsh_brakes
            HarshEventType.TURNING -> R.string.trip_details_marker_cornering
            else -> R.string.vehicle_trip_details_full_map_unknown
        }
    }

    /**
     * Within this class it is only called with harsh events. Any other type falls to the unknown
     * label.
     */
    private fun getInfoWindowText(event: Any): String {
        return when (event) {
            is HarshEvent -> {
                val eventText = event.harshEventState?.eventType?.let {
                    getBubbleText(it)
                } ?: R.string.vehicle_trip_details_full_map_unknown
                context.getString(eventText)
            }

            is IdleEvent -> {
                val durationMilliseconds = event.idleState?.duration?.baseValue
                val timeStamp = event.location?.timestamp
                // When the duration or timestamp is missing, the text shows a zero duration. The
                // time then comes from the timestamp, or from 0L if there is none.
                if (durationMilliseconds == null || timeStamp == null) {
                    val emptyDuration = TimeUtils.convertDurationToDaysHoursMinutes(context, 0.0)
                    context.getString(
                        R.string.vehicle_trip_details_full_map_idle,
                        emptyDuration,
                        TimeUtils.formatTime(context, event.location?.timestamp ?: 0L)
                    )
                } else {
                    // Converts milliseconds to seconds before formatting, e.g. 90000 ms becomes 90
                    // seconds.
                    val duration = TimeUtils.convertDurationToDaysHoursMinutes(context, (durationMilliseconds / 1000).toDouble())
                    context.getString(R.string.vehicle_trip_details_full_map_idle, duration, TimeUtils.formatTime(context, timeStamp))
                }
            }

            else -> {
                context.getString(R.string.vehicle_trip_details_full_map_unknown)
            }
        }
    }

    private fun shouldSetToMaxZoom(bounds: LatLngBounds): Boolean {
        // Compares the bounds' northeast-to-southwest diagonal with MIN_BOUNDS_DISTANCE_METERS.
        return LocationUtils.distanceBetween(bounds.northeast, bounds.southwest) < MIN_BOUNDS_DISTANCE_METERS
    }

    /**
     * Returns false, so touches are never consumed here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false

    /**
     * onMapClicked is called on map clicks, and in the old layout only once. onMapIdleAndReady is
     * called on each camera idle while a trip is set.
     */
    interface TripOverviewMapListener {
        fun onMapClicked()

        fun onMapIdleAndReady()
    }

    companion object {
        /**
         * Names under which setupImages registers bitmaps. They double as feature imageIds, and
         * highLightMarkerGroup matches on them.
         */
        const val ACCEL_IMAGE = "Acceleration"
        const val DECEL_IMAGE = "Deceleration"
        const val CORNERING_IMAGE = "Cornering"
        const val SPEEDING_IMAGE = "Speeding"
        const val ORIGIN_IMAGE = "Origin"
        const val DESTINATION_IMAGE = "Destination"
        const val SELECTED = "Selected"
        /**
         * The marker type convertEventsToMarkerFeatures gives harsh events that get no marker.
         */
        const val UNSUPPORTED = "Unsupported"

        /**
         * Keys of the map sources that hold the route line, the speeding lines, the start pin, the
         * end pin and the event markers.
         */
        const val TRIP_POLYLINE_SOURCE = "TRIP_POLYLINE_SOURCE"
        const val TRIP_SPEED_POLYLINE_SOURCE = "TRIP_SPEED_POLYLINE_SOURCE"
        const val START_SOURCE = "START_SOURCE"
        const val END_SOURCE = "END_SOURCE"
        const val EVENTS_SOURCE = "EVENTS_SOURCE"

        /**
         * If the points on the trip fit within a bounds with min diagonal distance of this value,
         * we'll center and zoom in at [DEFAULT_CAMERA_ZOOM].
         */
        const val MIN_BOUNDS_DISTANCE_METERS = 50

        /**
         * Request code for the Street View activity started from an info window click.
         */
        private const val REQUEST_CODE_STREET_VIEW = 1

        /**
         * In dp; converted to pixels once in init.
         */
        const val MAP_CAMERA_BOUNDS_TOP_LEFT_RIGHT_PADDING = 15f

        /**
         * Zoom used when the route spans less than MIN_BOUNDS_DISTANCE_METERS.
         */
        const val DEFAULT_CAMERA_ZOOM = 16f
    }
}
