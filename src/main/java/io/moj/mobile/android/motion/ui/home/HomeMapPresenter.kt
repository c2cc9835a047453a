/*
 * Drives the home screen map, drawing asset markers, the selected vehicle's trip route, geofences,
 * two location-accuracy circles and a roadside assistance truck marker on top of MapPresenter.
 * Callers push data through setAssetDeviceMap, setTripPolyline, setGeofences and
 * setRoadsideAssistanceProvider. Each of these stores its input first and draws only when the map
 * is ready, and onMapLayout replays the stored values once the map exists. The marker list in
 * features is cleared and rebuilt by setAssetSourceOnMap, then pushed as a whole to
 * ASSET_MARKER_SOURCE. The camera follows the selection through zoomToSelectedAsset or
 * zoomToAllAssets, depending on the auto camera mode in the configuration.
 */
package io.moj.mobile.android.motion.ui.home

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.GeofenceShape
import io.moj.mobile.android.motion.data.model.TripPolyline
import io.moj.mobile.android.motion.ui.features.common.roadside.RoadsideHomeData
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.MapPresenter
import io.moj.mobile.android.motion.util.GeofenceUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.isRound
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.core.model.vehicles.VehicleState
import io.moj.motion.base.core.shared.AddressNameTag
import io.moj.motion.base.core.shared.AnchorPos
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.ZPosition
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.onMarkerSelected
import io.moj.motion.base.extention.setSourceFeature
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.base.extention.setSourcePolyline
import io.moj.motion.base.helper.streetViewEnabled
import io.moj.motion.base.map.streetview.StreetViewActivity
import io.moj.motion.base.util.selectAndAnnounceAccessibilityMessage
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import java.lang.ref.WeakReference
import io.moj.mobile.android.motion.util.LocationUtils

/**
 * The presenter registers itself as the map's click, marker-click and camera-move listener in
 * onMapLayout. The touch and asset-select listeners are held weakly, and the remaining listeners
 * are held strongly.
 */
class HomeMapPresenter(
    fragmentManager: FragmentManager,
    mapAndNavigationContainer: FrameLayout,
    touchListener: TouchListener?,
    assetSelectListener: AssetSelectListener,
    configuration: MapConfiguration,
    private val onCameraMoveListener: OnCameraMoveListener,
    private val onInfoClickListener: OnInfoClickedListener? = null,
    private val onMapReadyListener: OnMapReadyListener? = null,
    private val onLocationStatusListener: OnLocationStatusListener? = null,
    private val svlStateManager: SVLStateManager,
) : MapPresenter(
    fragmentManager, HomeMapPresenter::class.java.simpleName, mapAndNavigationContainer, configuration,
), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener {
    companion object {
        const val TRUCK_IMAGE = "TRUCK_IMAGE"
        const val TRUCK_ID = "Truck ID"
        /**
         * Thresholds for addPrecisionIndicator. An accuracy below 20 m draws no circle, and an
         * accuracy of 600 m or more gets a fully transparent fill.
         */
        const val GPS_ACCURACY_MAX_RADIUS_METERS = 600f
        const val GPS_ACCURACY_MIN_RADIUS_METERS = 20f
        const val GPS_ACCURACY_MIN_OPACITY = 0f
        const val GPS_ACCURACY_MAX_OPACITY = 0.45f

        /**
         * setAssetDeviceMap only rebuilds markers and re-zooms while a trip polyline exists once
         * this many units of LocalTimeUtils.getCurrentLocalTime have passed since the last
         * rebuild.
         */
        const val POLYLINE_TIMEOUT_MS = 20000L
        /**
         * The route line source and the origin marker's source and image are cleared, or filled,
         * together in setTripPolyline.
         */
        const val VEHICLE_ROUTE_SOURCE = "VEHICLE_ROUTE_SOURCE"
        const val VEHICLE_ROUTE_ORIGIN_SOURCE = "VEHICLE_ROUTE_ORIGIN_SOURCE"
        const val VEHICLE_ROUTE_ORIGIN_IMAGE = "VEHICLE_ROUTE_ORIGIN_IMAGE"
    }

    /**
     * Re-resolved from assetDeviceMap whenever the selection or the data changes. It stays null
     * when selectedAssetId matches no asset.
     */
    private var selectedAsset: Asset? = null
    private var geofenceList: List<Geofence>? = null
    private var tripPolyline: TripPolyline? = null

    /**
     * Weak references, so these callbacks are silently skipped once their owners have been
     * collected.
     */
    private val touchListenerRef = WeakReference(touchListener)
    private val assetSelectListenerRef = WeakReference(assetSelectListener)

    /**
     * Rebuilt from scratch on every setAssetSourceOnMap. addAllstateTruckToFeatures may append the
     * truck to it or remove the selected asset's feature from it.
     */
    private var features: ArrayList<MojioFeature> = arrayListOf()
    private var seletedMojioFeature: MojioFeature? = null
    /**
     * Holds the geofence shapes and also every dilution circle, so setGeofences removes both kinds
     * from the map.
     */
    private val geofencePolygonList: ArrayList<GeofenceShape> = arrayListOf()
    private var selectedAssetId: String? = null
    /**
     * Timestamp of the last marker rebuild, compared against POLYLINE_TIMEOUT_MS in
     * setAssetDeviceMap.
     */
    private var lastRefreshedTime = 0L
    private var assetDeviceMap: AssetDeviceMap? = null
    /**
     * For each asset id, one bitmap per status. loadBitmapsIntoMap registers each one under id
     * plus status suffix, which is the image name getVehicleFeature asks for.
     */
    private val assetIdIconMap = hashMapOf<String?, HashMap<AssetStatus, Bitmap>?>()
    private var dilutionCircle: Circle? = null
    private var gpsCircle: Circle? = null

    /**
     * With a trip polyline and a known visible region, the asset counts as visible only when the
     * decoded points with the lowest and highest latitude and longitude all fall inside the
     * bounds. Otherwise the roadside vehicle location, or else the asset location, is checked.
     */
    private val isCurrentAssetVisible: Boolean
        get() {
            tripPolyline?.polyline?.let { polyline ->
                map?.projection?.visibleRegion?.latLngBounds?.apply {
                    // PolyUtil.decode can throw StringIndexOutOfBoundsException on a string it
                    // cannot parse, so MapUtils.decode is tried instead.
                    val points = try {
                        PolyUtil.decode(polyline)
                    } catch (e: StringIndexOutOfBoundsException) {
                        MapUtils.decode(polyline)
                    }?.filter { it?.latitude != null && it?.longitude != null } ?: return false
                    // The non-null assertions expect the filtered decode to hold at least one
                    // point.
                    return contains(points.minByOrNull { it.longitude }!!) &&
                            contains(points.minByOrNull { it.latitude }!!) &&
                            contains(points.maxByOrNull { it.longitude }!!) &&
                            contains(points.maxByOrNull { it.latitude }!!)
                }
            }
            // Reached when there is no polyline, or when the map or its projection is not
            // available yet.
            val latLng = this.allstateResponse?.vehicleLocation ?: selectedAsset?.location?.toLatLng()
            map?.projection?.visibleRegion?.latLngBounds?.apply {
                return latLng != null && contains(latLng)
            }
            // The result is false while the map has no projection.
            return false
        }

    /**
     * Computed once, on first access, from the status bar height and the tab height.
     */
    override val mapTopPadding: Int by lazy { calculateMapTopPadding() }

    //region Init
    init {
        mapFragment.setOnTouchListener(this)
    }

    /**
     * The order matters here. Bitmaps are registered before any markers refer to them, and the
     * origin image is added before the stored polyline is replayed. The values received before the
     * map was ready are then replayed, first the asset map, then the polyline, then the geofences.
     */
    override fun onMapLayout(mapView: View) {
        super.onMapLayout(mapView)
        onMapReadyListener?.onMapReadyToBeAdjusted()
        map?.apply {
            setOnMapClickListener(this@HomeMapPresenter)
            setOnCameraMoveListener(this@HomeMapPresenter)
            setOnMarkerClickListener(this@HomeMapPresenter)
        }
        // Initialize
        loadBitmapsIntoMap()
        setAssetSourceOnMap()
        showPersonMarker()
        map?.addBitmap(VEHICLE_ROUTE_ORIGIN_IMAGE, MapMarkerUtils.buildBrandedPointMarker(context))
        assetDeviceMap?.apply {
            // Passing true makes setAssetDeviceMap register the bitmaps again before it builds the
            // markers.
            setAssetDeviceMap(this, true)
        }
        tripPolyline?.apply {
            setTripPolyline(this)
        }
        geofenceList?.apply {
            setGeofences(this)
        }
    }
    //endregion

    //region Map Click Listeners
    override fun onMarkerClick(marker: Marker): Boolean {
        touchListenerRef.get()?.apply {
            if (isPanelCollapsed()) {
                // Returning true below suppresses the map's default marker handling, so the info
                // window is shown here by hand and only when street view is enabled.
                if (!marker.isInfoWindowShown && context.streetViewEnabled()) {
                    marker.showInfoWindow()
                }
                // onMarkerSelected resolves the clicked feature. selectAsset runs only when it
                // names a different asset than the current one, and it is called with fromMapEvent
                // set to true.
                map?.onMarkerSelected(marker, selectedAssetId, ASSET_MARKER_SOURCE)?.apply {
                    if (assetId != selectedAssetId) {
                        // ensure correct marker clicked and selectedAssetId is updated then select
                        seletedMojioFeature = this
                        selectAsset(seletedMojioFeature?.assetId, true)
                    }
                }
            }
        }
        (marker.tag as? AddressNameTag)?.address.orEmpty().let {
            mapFragment.view?.selectAndAnnounceAccessibilityMessage(it)
        }
        return true
    }

    /**
     * Does nothing when there is no selected asset or the asset has no location. The bearing comes
     * from the vehicle heading and falls back to 0 when the heading is missing.
     */
    fun onStreetFabClicked() {
        selectedAsset?.apply {
            val latLng = location?.toLatLng() ?: return

            val bearing = vehicle?.vehicle?.heading?.let {
                MapUtils.getBearing(it)
            } ?: 0f
            context.startActivity(
                StreetViewActivity.newIntent(
                    context, latLng, bearing,
                    VehicleUtils.normalizeVehicleName(context, selectedAsset?.vehicle?.vehicle)
                )
            )
        }
    }

    override fun onMapClick(point: LatLng) {
        touchListenerRef.get()?.onMapNoMarkerTouched()
    }

    override fun onInfoWindowClick(marker: Marker) {
        onInfoClickListener?.onInfoWindowClick(marker)
    }

    /**
     * The visibility check runs on every camera move, so it re-decodes the trip polyline each time
     * one is set.
     */
    override fun onCameraMove() {
        onCameraMoveListener.onCameraMove(isCurrentAssetVisible)
    }
    //endregion

    //region Public methods
    fun setAssetDeviceMap(assetDeviceMap: AssetDeviceMap?, firstLoad: Boolean) {
        // Stored even before the map is ready, so onMapLayout can replay it.
        this.assetDeviceMap = assetDeviceMap
        selectedAsset = assetDeviceMap?.getAsset(selectedAssetId)
        selectedAsset?.apply {
            // Only the dilution circle is drawn before the readiness check.
            setDilution(this)
        }
        if (isMapReady()) {
            if (firstLoad) {
                loadBitmapsIntoMap()
            }
            // Marker rebuilds and auto-zoom are throttled only while a route is shown. For
            // example, with a polyline and a rebuild at t = 0, an update at t = 5000 skips both,
            // and one at t = 25000 does both.
            if (tripPolyline == null || LocalTimeUtils.getCurrentLocalTime(context) - lastRefreshedTime > POLYLINE_TIMEOUT_MS) {
                setAssetSourceOnMap()
                // set camera map, if selected asset exist, than do zoom to a selected asset
                if (config.autoCameraMode == MapConfiguration.AutoCameraMode.ASSETS) {
                    selectedAsset?.apply {
                        zoomToSelectedAsset()
                    } ?: zoomToAllAssets()
                }
            }
            // The accuracy circle is refreshed on every ready call, whether or not the throttle
            // skipped the rebuild.
            addPrecisionIndicator()
        }
    }

    fun selectAsset(assetId: String?, fromMapEvent: Boolean) {
        // Compared before selectedAssetId is overwritten. Reselecting the same id keeps the
        // current route.
        val isNewSelection = selectedAssetId != assetId
        selectedAssetId = assetId
        selectedAsset = assetDeviceMap?.assets?.firstOrNull { it.id == assetId }
        if (isNewSelection) {
            // The old route belongs to the previous asset. Clearing it through setTripPolyline
            // also rebuilds the markers.
            setTripPolyline(null)
        }
        // The camera zooms for any selection that resolves to an asset. The listeners are only
        // notified for map-originated selections, so a programmatic selection does not call them
        // back.
        selectedAsset?.apply {
            zoomToSelectedAsset()
            if (fromMapEvent) {
                assetSelectListenerRef.get()?.onAssetSelectedFromMap(this)
                touchListenerRef.get()?.onMapMarkerTouched(
                    this, assetDeviceMap?.getDeviceWithAssetId(id)
                )
            }
        }
    }

    /**
     * The non-null assertion relies on the filter passing only assets whose location converts. The
     * default filter keeps only valid locations.
     */
    fun zoomToAllAssets(filterAsset: ((asset: Asset) -> Boolean) = filterByValidLocationAsset()) {
        val assetLocations = assetDeviceMap?.assets?.asSequence()
            ?.filter { asset -> filterAsset(asset) }
            ?.map { LocationUtils.toLatLng(it.location)!! }
            ?.toMutableList()

        // In APPROACHING mode the driver's location is added, so the camera frames the truck along
        // with the assets.
        if (allstateShowMode == MapPresenter.AllstateDisplayMode.APPROACHING) {
            allstateResponse?.driverLocation?.let {
                assetLocations?.add(it)
            }
        }
        assetLocations?.let {
            setAssetLocationsForCameraUpdate(it)
        }
        // The camera updates even when there is no asset map and no locations were set.
        updateCamera()
    }

    private fun filterByValidLocationAsset(): ((asset: Asset) -> Boolean) {
        return { asset -> LocationUtils.isValid(asset.location) }
    }

    /**
     * Only switches the camera mode to USER. No camera move happens in this method.
     */
    fun zoomToUser() {
        mapConfig = mapConfig.edit().cameraMode(MapConfiguration.AutoCameraMode.USER).build()
    }

    /**
     * Picks a framing in priority order. The decoded route is used when the asset has a current
     * trip and a polyline. Otherwise the roadside driver and vehicle are used, switching to
     * ROADSIDE mode. Otherwise the asset's own location is used, and failing all of these, the
     * user.
     */
    fun zoomToSelectedAsset() {
        val trip = selectedAsset?.vehicle?.vehicle?.currentTrip
        val polyline = tripPolyline?.polyline
        if (!trip.isNullOrEmpty() && polyline != null) {
            setAssetLocationsForCameraUpdate(PolyUtil.decode(polyline))
        } else if (allstateResponse?.driverLocation != null) {
            val loc = mutableListOf<LatLng>()
            // Either location may be null, so the list can hold one point or two.
            allstateResponse!!.driverLocation?.apply { loc.add(this) }
            allstateResponse!!.vehicleLocation?.apply { loc.add(this) }
            mapConfig = mapConfig.edit().cameraMode(MapConfiguration.AutoCameraMode.ROADSIDE).build()
            setAssetLocationsForCameraUpdate(loc)
        } else if (selectedAsset?.location != null) {
            setAssetLocationsForCameraUpdate(listOfNotNull(selectedAsset?.location?.toLatLng()))
        } else {
            zoomToUser()
        }
    }

    override fun onLocationStatusChanged(locationEnabled: Boolean) {
        super.onLocationStatusChanged(locationEnabled)
        onLocationStatusListener?.onLocationStatusChanged(locationEnabled)
    }

    fun onPanelSlide(paddingForMapLogo: Float?) {
        // A null padding leaves the bottom padding unchanged.
        paddingForMapLogo?.apply {
            setMapBottomPadding(this)
        }
    }

    fun setPanelState(newState: Int?) {
        // Setup Map Gestures and Center Offset
        newState?.apply {
            // Gestures are disabled only for state 3, and a null state re-enables them.
            setMapGesturesEnabled(this != 3)
        } ?: run {
            setMapGesturesEnabled(true)
        }

        newState?.let {
            when (it) {
                // State 6 enables the centre offset and state 4 disables it. Any other state
                // leaves the offset as it was.
                6 -> enableCenterOffset = true
                4 -> enableCenterOffset = false
            }
        }

        updateCamera()
    }

    fun setTripPolyline(polyline: TripPolyline?) {
        // The listener hears about visibility changes only when the polyline value actually
        // differs.
        if (tripPolyline != polyline) {
            tripPolyline = polyline
            onCameraMoveListener.onCameraMove(isCurrentAssetVisible)
        }
        if (!isMapReady()) {
            return
        }
        // A local copy lets the smart casts below work on the property.
        val tripPolyline = tripPolyline

        // The route is drawn only while the selected vehicle has a non-empty current trip.
        // Otherwise both route sources are emptied.
        if (tripPolyline?.polyline != null &&
            selectedAsset?.vehicle?.vehicle?.currentTrip.isNullOrEmpty().not()
        ) {
            val decodedPolyline = PolyUtil.decode(tripPolyline.polyline!!)
            // The origin marker sits at the first decoded point, so the decoded list must not be
            // empty. Its rotation comes from the polyline heading, then the vehicle heading, then
            // 0.
            val startFeature = MojioFeature(
                VEHICLE_ROUTE_ORIGIN_IMAGE, decodedPolyline.first(), VEHICLE_ROUTE_ORIGIN_IMAGE,
                anchorPos = AnchorPos.CENTER,
                rotation = tripPolyline.heading?.let {
                    MapUtils.getBearing(it)
                } ?: selectedAsset?.vehicle?.vehicle?.heading?.let {
                    MapUtils.getBearing(it)
                } ?: 0f,
                zIndexOverride = ZPosition.ROUTE_ORIGIN,
            )
            map?.setSourceFeature(VEHICLE_ROUTE_ORIGIN_SOURCE, startFeature)
            map?.setSourcePolyline(VEHICLE_ROUTE_SOURCE, tripPolyline.polyline!!, context)
        } else {
            map?.setSourceFeatures(VEHICLE_ROUTE_ORIGIN_SOURCE)
            map?.setSourcePolyline(VEHICLE_ROUTE_SOURCE)
        }

        // Markers are rebuilt because getVehicleFeature's icon, anchor, rotation and position all
        // depend on tripPolyline.
        setAssetSourceOnMap()

        if (config.autoCameraMode == MapConfiguration.AutoCameraMode.ASSETS) {
            zoomToSelectedAsset()
        }
    }

    private fun setDilution(asset: Asset) {
        // A null or zero accuracy returns early and leaves any earlier circle in place.
        val accuracy = asset.location?.accuracy ?: 0.0
        if (accuracy == 0.0) {
            return
        }
        dilutionCircle?.remove()
        // The radius is half the reported accuracy. For example, an accuracy of 30 gives a 15 m
        // circle.
        val radius = (asset.location?.accuracy?.div(2)) ?: 0.0
        // An alpha of 51 out of 255 gives the background color about 20% opacity.
        val color = ColorUtils.setAlphaComponent(context.resolveColorAttr(R.attr.primaryBackgroundColor), 51)

        dilutionCircle = if (asset.location != null && map != null) {
            map!!.addCircle(
                CircleOptions()
                    .center(asset.location!!.toLatLng())
                    .radius(radius)
                    .strokeWidth(0f)
                    .strokeColor(color)
                    .fillColor(color)
            )
        } else {
            null
        }

        // The circle is registered with the geofence shapes, so the next setGeofences removes it.
        dilutionCircle?.apply {
            val geofenceShape = GeofenceShape()
            geofenceShape.circle = this
            geofencePolygonList.add(geofenceShape)
        }
    }

    fun setGeofences(geofences: List<Geofence>?) {
        // Stored before the readiness check, so onMapLayout can redraw it later.
        geofenceList = geofences
        if (!isMapReady()) {
            return
        }
        // Removes every tracked shape from the map, including the dilution circles, before the
        // list is emptied.
        for (geofenceShape in geofencePolygonList) {
            geofenceShape.remove()
        }

        geofencePolygonList.clear()

        geofenceList?.also {
            for (geofence in it) {
                // Only geofences whose assetIds contain the selected asset are drawn. The
                // empty-string fallback skips all the others.
                val assetId = geofence.assetIds?.firstOrNull { it == selectedAssetId } ?: ""
                if (assetId.isNotEmpty()) {
                    // A round geofence with a non-null, non-zero radius becomes a circle.
                    // Otherwise a polygon region is drawn, and a geofence with neither is skipped.
                    if(geofence.isRound() && geofence.region?.radius!=null && geofence.region?.radius != 0.0f){
                        addCircleGeofence(geofence, LatLng(geofence.region!!.lat, geofence.region!!.lng), geofence.region!!.radius!!.toDouble())
                    }else if (geofence.region?.polygon != null) {
                        val polygon = GeofenceUtils.getPolygonCoordinates(geofence)
                        polygon?.also {
                            createGeofencePolygon(geofence, it)
                        }
                    }
                }
            }
        }
    }

    private fun addCircleGeofence(geofence: Geofence, center: LatLng, radius: Double) {
        val borderColor = context.resolveColorAttr(R.attr.primaryBackgroundColor)

        // The fill color is chosen from the map type at drawing time. Only the next setGeofences
        // call picks up a new map type.
        val colorResource = if (map?.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            R.color.geofence_satellite_color  // Color for satellite view
        } else {
            R.color.geofence_street_color     // Color for road map view
        }

        val circle = map?.addCircle(
            CircleOptions()
                .center(center)
                .radius(radius)
                .strokeWidth(context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                .strokeColor(borderColor)
                .fillColor(ContextCompat.getColor(context, colorResource))
        )

        // A null map yields no circle, and then nothing is tracked.
        if (circle != null) {
            val geofenceShape = GeofenceShape()
            geofenceShape.circle = circle
            geofencePolygonList.add(geofenceShape)
        }
    }

    private fun createGeofencePolygon(geofence: Geofence, coordinate: List<LatLng>) {
        val borderColor = context.resolveColorAttr(R.attr.primaryBackgroundColor)

        // Same color choice as addCircleGeofence, so both shapes match on either map type.
        val colorResource = if (map?.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
            R.color.geofence_satellite_color  // Color for satellite view
        } else {
            R.color.geofence_street_color     // Color for road map view
        }

        val polygon = map?.addPolygon(
            PolygonOptions()
                .addAll(coordinate)
                .strokeWidth(context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                .strokeColor(borderColor)
                .fillColor(ContextCompat.getColor(context, colorResource))
        )

        // Only shapes actually added to the map are tracked for removal.
        if (polygon != null) {
            val geofenceShape = GeofenceShape()
            geofenceShape.polygon = polygon
            geofencePolygonList.add(geofenceShape)
        }
    }

    fun loadBitmapsIntoMap(assetId: String? = null, bitmapMap: HashMap<AssetStatus, Bitmap>? = null) {
        // Given an id, its bitmaps are cached even when the map is not ready, so a later call with
        // no arguments can register them.
        assetId?.also {
            assetIdIconMap[assetId] = bitmapMap
        }
        if (!isMapReady() || assetDeviceMap == null) {
            return
        }

        // A null assetId registers the cached bitmaps for every asset. Assets with no cache entry
        // are skipped.
        assetDeviceMap?.assets?.filter { assetId == null || it.id == assetId }?.forEach { asset ->
            assetIdIconMap[asset.id]?.forEach { entry ->
                map?.addBitmap(asset.id + entry.key.suffix, entry.value)
            }
        }
    }

    private fun addAllstateTruckToFeatures() {
        if (!isMapReady()) {
            return
        }

        allstateResponse?.apply {
            driverLocation?.apply {
                val point = LatLng(latitude, longitude)
                // A user who turned auto camera OFF keeps it off. Any other mode switches to
                // ROADSIDE while a driver location exists.
                if (config.autoCameraMode != MapConfiguration.AutoCameraMode.OFF) {
                    config.autoCameraMode =
                        MapConfiguration.AutoCameraMode.ROADSIDE
                }
                val bitmap = when (allstateShowMode) {
                    MapPresenter.AllstateDisplayMode.ROUTING -> {
                        // In ROUTING mode the selected asset's own marker is removed from
                        // features, and the truck marker takes its place with a branded vehicle
                        // icon. That icon is null when the asset has no decoration.
                        val trailerExitingFeature = features.firstOrNull { it.assetId == selectedAssetId }
                        trailerExitingFeature?.also { features.remove(it) }
                        // The asset is matched by its vehicle id against selectedAssetId.
                        val asset = assetDeviceMap?.assets?.firstOrNull { it.vehicle?.vehicle?.id == selectedAssetId }
                        val decoration = asset?.vehicle?.decoration
                        decoration?.let {
                            ContextCompat.getDrawable(context, it.model!!.onlineIconId)?.let { drawable ->
                                MapMarkerUtils.buildCircleWithRightTopCircleMarker(
                                    context,
                                    drawable,
                                    context.resolveColorRes(it.color!!.getColorId(context))
                                )
                            }
                        }
                    }
                    // NONE restores ASSETS camera mode and registers a null truck bitmap.
                    MapPresenter.AllstateDisplayMode.NONE -> {
                        config.autoCameraMode = MapConfiguration.AutoCameraMode.ASSETS
                        null
                    }
                    else -> MapMarkerUtils.buildCircleMarker(
                        context,
                        ContextCompat.getDrawable(context, R.drawable.ic_tow_truck),
                        ContextCompat.getColor(context, R.color.red)
                    )
                }
                // The zoom runs before the truck feature is added, and before setAssetSourceOnMap
                // pushes features to the map.
                zoomByAllstate()
                map?.addBitmap(TRUCK_IMAGE, bitmap)
                // The truck feature is appended in every display mode, including NONE.
                features.add(getTruckFeature(point, status))
            }
        }
    }

    private fun zoomByAllstate() {
        // No camera change happens while the current asset is off screen.
        if (!isCurrentAssetVisible) {
            return
        }
        when (allstateResponse?.status) {
            AllstateRequestStatus.AT_DROP_OFF,
            AllstateRequestStatus.LOADED,
            AllstateRequestStatus.APPROACHING -> {
                updateCamera()
            }
            // A finished or cancelled request returns the camera to the asset, restores ASSETS
            // mode and clears the response. Later reads of allstateResponse then see null.
            AllstateRequestStatus.COMPLETED,
            AllstateRequestStatus.CANCELLED -> {
                zoomToSelectedAsset()
                mapConfig =
                    mapConfig.edit().cameraMode(MapConfiguration.AutoCameraMode.ASSETS).build()
                allstateResponse = null
            }
            else -> {
                zoomToAllAssets()
            }
        }
    }

    private fun setAssetSourceOnMap(filterAsset: ((asset: Asset) -> Boolean) = filterByValidLocationAsset()) {
        // Marks the rebuild time that setAssetDeviceMap's throttle reads.
        lastRefreshedTime = LocalTimeUtils.getCurrentLocalTime(context)
        features.clear()
        // Non-selected assets are filtered by the location filter and by their vehicle's stolen
        // flag. An asset without a vehicle id is checked with an empty id.
        assetDeviceMap?.assets?.filter {
            filterAsset(it) && it.id != selectedAssetId && !svlStateManager.wasVehicleStolen(it.vehicle?.vehicle?.id ?: "")
        }?.forEach { features.add(getVehicleFeature(it)) }
        // The selected asset is added last, after the others. It needs a location, is not run
        // through the filter, and is checked with the no-argument stolen call.
        assetDeviceMap?.getAsset(selectedAssetId)?.apply {
            location?.let {
                if (!svlStateManager.wasVehicleStolen()) {
                    features.add(
                        getVehicleFeature(this@apply)
                    )
                }
            }
        }

        addAllstateTruckToFeatures()
        // Replaces the whole marker source, so features must be complete at this point.
        map?.setSourceFeatures(ASSET_MARKER_SOURCE, features)
    }

    /**
     * For the three active statuses the truck takes the selected asset's id, which requires a
     * selection. Every other status uses the fixed TRUCK_ID.
     */
    private fun getTruckFeature(location: LatLng, status: AllstateRequestStatus?) = when (status) {
        AllstateRequestStatus.AT_DROP_OFF,
        AllstateRequestStatus.LOADED,
        AllstateRequestStatus.APPROACHING -> MojioFeature(
            selectedAssetId!!,
            location,
            TRUCK_IMAGE,
            AnchorPos.BOTTOM,
            isSelected = true
        )
        else -> MojioFeature(
            TRUCK_ID,
            location,
            TRUCK_IMAGE,
            AnchorPos.BOTTOM,
            isSelected = true
        )
    }

    private fun getVehicleFeature(asset: Asset): MojioFeature {
        // Every asset passed in must have a vehicle, because of the non-null assertion.
        val state = VehicleState.fromVehicle(asset.vehicle!!.vehicle)
        // A driving vehicle that is not selected always counts as having a route. The selected one
        // counts only when tripPolyline has a polyline.
        val hasPolyline = when {
            state == VehicleState.DRIVING -> tripPolyline?.polyline != null || selectedAsset?.id != asset.id
            else -> false
        }

        val statusSuffix = when (state) {
            // For example, a selected driving vehicle with no polyline gets the ONLINE icon and a
            // bottom anchor, while the same vehicle unselected gets DRIVING and a centre anchor.
            VehicleState.DRIVING -> if (hasPolyline) AssetStatus.DRIVING.suffix else AssetStatus.ONLINE.suffix
            VehicleState.PARKED -> AssetStatus.ONLINE.suffix
            VehicleState.DRIVING_BUT_OFFLINE,
            VehicleState.OFFLINE_SEARCHING,
            VehicleState.OFFLINE,
            VehicleState.UNPLUGGED,
            VehicleState.UNKNOWN,
            VehicleState.OFF_LINE,
            VehicleState.STOLEN -> AssetStatus.OFFLINE.suffix
        }

        // use vehicle location from allstate response if available
        val latLng = tripPolyline?.polyline?.let { polyline ->
            if (selectedAssetId == asset.id) PolyUtil.decode(polyline).last() else null
        }
            ?: (allstateResponse?.vehicleLocation?.takeIf { selectedAssetId == asset.id } ?: asset.location!!.toLatLng()!!)

        // The image name must match the id plus suffix registered by loadBitmapsIntoMap.
        return MojioFeature(
            asset.id!!, latLng,
            asset.id + statusSuffix,
            description = VehicleUtils.normalizeVehicleName(context, asset.vehicle?.vehicle) + context.getString(R.string.location),
            anchorPos = if (hasPolyline) AnchorPos.CENTER else AnchorPos.BOTTOM,
            rotation = when {
                // tripPolyline's heading is used whenever it is present, even for non-selected
                // assets. Otherwise the vehicle heading is used, and then 0.
                hasPolyline -> tripPolyline?.let {
                    it.heading?.let { MapUtils.getBearing(it) }
                } ?: asset.vehicle?.vehicle?.heading?.let { MapUtils.getBearing(it) } ?: 0F
                else -> 0F
            },
            isSelected = selectedAsset?.id == asset.id,
            tag = AddressNameTag(
                asset.vehicle?.vehicle?.location?.address?.formattedAddress ?: "No address",
                VehicleUtils.normalizeVehicleName(context, asset.vehicle?.vehicle)
            )
        )
    }
    //endregion

    fun setupStolenMapState() {
        // Rebuilding the markers re-reads svlStateManager, so stolen vehicles drop off the map.
        setAssetSourceOnMap()
    }

    fun setRoadsideAssistanceProvider(response: RoadsideHomeData?) {
        // Stored before the visibility check, so later rebuilds and zooms see the new response
        // even when this call returns early.
        allstateResponse = response

        // A new response with the asset off screen stops here without a rebuild. A null response
        // always proceeds.
        if (!isCurrentAssetVisible && allstateResponse != null) {
            return
        }

        // OFF stays OFF. Otherwise the mode becomes ROADSIDE while a response exists and ASSETS
        // once it is cleared.
        if (mapConfig.autoCameraMode != MapConfiguration.AutoCameraMode.OFF) {
            mapConfig = mapConfig.edit().cameraMode(
                when {
                    allstateResponse == null -> MapConfiguration.AutoCameraMode.ASSETS
                    else -> MapConfiguration.AutoCameraMode.ROADSIDE
                }
            )
                .build()
        }

        setAssetSourceOnMap()
    }

    //region Helper Methods
    private fun addPrecisionIndicator() {
        val borderColor = context.resolveColorAttr(R.attr.accentOneColor)
        // Only drawn for the selected vehicle when its device and that device's mojio object can
        // be found.
        assetDeviceMap?.getDevice(selectedAsset?.vehicle?.vehicle?.mojioId)?.let { device ->
            device.mojio?.let { mojio ->
                selectedAsset?.vehicle?.vehicle?.location?.let { location ->
                    val point = LatLng(location.lat.toFloat().toDouble(), location.lng.toFloat().toDouble())
                    // Accuracy comes from the device's GPS radio first, then from the vehicle
                    // location. With neither, the method returns and any previous circle stays.
                    val accuracyInMeters = (mojio.gpsRadio?.location?.accuracy?.value
                        ?: selectedAsset?.vehicle?.vehicle?.location?.accuracy?.value)
                            ?: return
                    // A fix more precise than 20 m removes the circle entirely.
                    if (accuracyInMeters < GPS_ACCURACY_MIN_RADIUS_METERS) {
                        gpsCircle?.remove()
                        return
                    }
                    val colorOpacity = if (accuracyInMeters >= GPS_ACCURACY_MAX_RADIUS_METERS) {
                        GPS_ACCURACY_MIN_OPACITY
                    } else {
                        val accuracySpan = GPS_ACCURACY_MAX_RADIUS_METERS - GPS_ACCURACY_MIN_RADIUS_METERS
                        // The fill fades linearly with accuracy. Here accuracySpan is 600 - 20
                        // = 580 m, and accuracyPastFloor is how far accuracy is past the 20 m floor. For
                        // example, 20 m gives 0.45, 310 m gives 0.45 * (1 - 290/580) = 0.225, and
                        // anything from 600 m up gives 0.
                        val accuracyPastFloor = accuracyInMeters - GPS_ACCURACY_MIN_RADIUS_METERS
                        GPS_ACCURACY_MAX_OPACITY * (1 - accuracyPastFloor / accuracySpan)
                    }
                    // The alpha is truncated. For example, 0.45 gives 114 and 0.225 gives 57,
                    // while the border keeps the full color.
                    val color = ColorUtils.setAlphaComponent(borderColor, (255 * colorOpacity).toInt())
                    gpsCircle?.remove()
                    gpsCircle = map?.addCircle(
                        CircleOptions()
                            .center(point)
                            .radius(accuracyInMeters.toDouble())
                            .strokeWidth(context.resources.getInteger(R.integer.geofence_border_width).toFloat())
                            .strokeColor(borderColor)
                            .fillColor(color)
                    )
                }
            }
        }

    }

    private fun calculateMapTopPadding(): Int {
        // Half of 40 dp plus the status bar. For example, at a density of 2 that is 40 px plus the
        // status bar height.
        val tabHeight = (ViewUtils.dpToPx(context.resources, 40F) / 2).toInt()
        return tabHeight + ViewUtils.getStatusBarHeight(context)
    }
    //endregion

    //region Listeners
    interface AssetSelectListener {
        /**
         * Called only for selections that come from a marker click.
         */
        fun onAssetSelectedFromMap(asset: Asset)
    }

    interface OnCameraMoveListener {
        /**
         * Receives the result of isCurrentAssetVisible on camera moves and whenever the trip
         * polyline changes.
         */
        fun onCameraMove(currentAssetVisible: Boolean)
    }

    interface OnLocationStatusListener {
        fun onLocationStatusChanged(locationEnabled: Boolean)
    }

    /**
     * onMarkerClick reads isPanelCollapsed to decide whether a click selects an asset.
     * isPanelExpanded is not called in this presenter.
     */
    interface TouchListener {
        fun isPanelCollapsed(): Boolean
        fun isPanelExpanded(): Boolean
        /**
         * Called with the selected asset and its device on map-originated selections.
         */
        fun onMapMarkerTouched(asset: Asset? = null, device: Device? = null)
        /**
         * Called when the map is tapped anywhere outside a marker.
         */
        fun onMapNoMarkerTouched()
    }

    interface OnInfoClickedListener {
        fun onInfoWindowClick(marker: Marker)
    }

    interface OnMapReadyListener {
        /**
         * Invoked from onMapLayout before this presenter attaches its own listeners.
         */
        fun onMapReadyToBeAdjusted()
    }
    //endregion
}
