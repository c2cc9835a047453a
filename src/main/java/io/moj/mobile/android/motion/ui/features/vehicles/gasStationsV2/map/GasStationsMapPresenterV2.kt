/*
 * Callers feed the presenter through setters (filter, assets, stations, locations) before or after
 * the map exists; each setter stores its value and draws only once map is non-null. onMapLayout
 * then wires the four listeners and draws whatever was stored, and camera events tell MapCallback
 * whether re-center and search-here should be enabled. Station pins are kept in markers and
 * restyled on selection; vehicle icons go through a feature source instead.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.PriceSummary
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.price
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.MapPresenter
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The gas stations map: one pin per station, coloured by its price for the selected fuel against
 * the others (cheap, average, expensive), the user's vehicles and the user. Tapping a pin selects
 * the station; moving the map away from the search centre offers "search here", away from the
 * vehicle or user offers "re-center".
 */
class GasStationsMapPresenterV2(
    fragmentManager: FragmentManager,
    mapContainer: FrameLayout,
    configuration: MapConfiguration,
    private var centerSearch: LatLng,
    private var actorLocation: LatLng?,
    private var cameraZoom: Float
) : MapPresenter(fragmentManager, TAG, mapContainer, configuration),
    GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMarkerClickListener {

    /**
     * Everything the presenter reports back to its screen; each Boolean pair is recenter and
     * search-here enablement, computed by isAwayFrom.
     */
    interface MapCallback {
        fun onStartedMovingMap(enableRecenterBtn: Boolean, enableSearchHereBtn: Boolean)
        fun onFinishedMovingMap(enableRecenterBtn: Boolean, enableSearchHereBtn: Boolean)
        fun onGasStationMarkerSelected(gasStation: GasStation)
        fun onMarkerSelectionCleared()
        fun onHideBottomView()
        fun onMapReadyToGetData()
    }

    /** Set when new stations arrive; the next camera idle pins them if the map was not ready. */
    val lockPuttingMarkersOnMap: AtomicBoolean = AtomicBoolean(false)

    private var callback: MapCallback? = null
    private var filter: GasStationsFilter = GasStationsFilter.Unleaded
    private var selectedAssetId: String? = null
    private var assetDeviceMap: AssetDeviceMap? = null
    /**
     * Icons per asset id and status, kept across calls so they can be registered whenever the map
     * becomes ready; a null entry registers nothing for that asset.
     */
    private val assetIcons = HashMap<String, HashMap<AssetStatus, Bitmap>?>()
    private val gasStations = ArrayList<GasStation>()
    /**
     * Its averageRange is the band that markerIcon compares each station's price against.
     */
    private var priceSummary = PriceSummary()
    /**
     * One marker per station; it decides which stations still need a pin and which icon to swap on
     * selection. Lookups rely on GasStation's equality.
     */
    private val markers = HashMap<GasStation, Marker>()
    private var selectedStation: GasStation? = null

    fun setCallback(callback: MapCallback) {
        this.callback = callback
    }

    fun setFilter(filter: GasStationsFilter) {
        this.filter = filter
    }

    fun setSelectedAssetId(assetId: String?) {
        selectedAssetId = assetId
    }

    /**
     * Before the map exists, this is the last zoom stored by onCameraIdle or passed to the
     * constructor.
     */
    fun getCameraZoom(): Float = map?.cameraPosition?.zoom ?: cameraZoom

    fun getCenterSearch(): LatLng = centerSearch

    fun setCenterSearch(center: LatLng?) {
        center?.let { centerSearch = it }
    }

    fun setActorLocation(location: LatLng?) {
        actorLocation = location
    }

    /** Moves the map back to the vehicle or user the search is centred on. */
    fun recenter() {
        // The vehicle or actor location comes before the user's own location; with neither, the
        // camera stays put.
        val target = actorLocation ?: userLocation ?: return
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(target, cameraZoom))
    }

    /** The stations are searched again around the map's centre. */
    fun onSearchHerePressed() {
        // The camera's current target becomes the new centre, so search-here is reported off;
        // recenter stays on while the camera is over 200 m from the actor.
        map?.cameraPosition?.target?.let { centerSearch = it }
        callback?.onFinishedMovingMap(isAwayFrom(actorLocation), false)
    }

    /** Half of the visible map's diagonal, in kilometres (the search radius). */
    fun getMapRadiusInKM(): Double =
        map?.projection?.visibleRegion?.latLngBounds?.let {
            // The diagonal in metres, halved and turned into kilometres: a 12,000 m diagonal gives
            // 6.0 km. Without a map the result is 10 km.
            SphericalUtil.computeDistanceBetween(it.northeast, it.southwest) / 2000
        } ?: DEFAULT_RADIUS_KM

    fun setAssetDeviceMap(assetDeviceMap: AssetDeviceMap?, shouldForceCameraAnimation: Boolean) {
        this.assetDeviceMap = assetDeviceMap
        // Stored first so onMapLayout can draw it later; once the map is ready, icons are
        // registered before the features that name them.
        if (!isMapReady()) return
        loadBitmapsIntoMap()
        showAssets()
        if (shouldForceCameraAnimation) recenter()
    }

    /** Icons are kept until the map is ready; a null asset id registers every kept icon. */
    fun loadBitmapsIntoMap(assetId: String? = null, bitmapMap: HashMap<AssetStatus, Bitmap>? = null) {
        // Each call registers every kept icon again, not only the new one, and then redraws the
        // assets.
        assetId?.let { assetIcons[it] = bitmapMap }
        if (!isMapReady()) return
        assetIcons.forEach { (id, icons) ->
            icons?.forEach { (status, bitmap) -> map?.addBitmap(id + status.suffix, bitmap) }
        }
        showAssets()
    }

    fun clearGasStations() {
        markers.values.forEach { it.remove() }
        markers.clear()
        gasStations.clear()
        selectedStation = null
        callback?.onHideBottomView()
    }

    fun setGasStations(stations: List<GasStation>, priceSummary: PriceSummary) {
        this.priceSummary = priceSummary
        // Existing pins stay as they are; only stations without a marker get one.
        gasStations.clear()
        gasStations.addAll(stations)
        // Raised so the next camera idle runs positioning again, which draws the stations if the
        // map is still null at this point.
        lockPuttingMarkersOnMap.set(true)
        positionStationMarkers()
    }

    /** The station shown in the bottom sheet changed: its pin is selected and centred. */
    fun onGasStationSelectedByBottomSlider(gasStation: GasStation) {
        // notify is false because the bottom sheet already shows this station, so the callback is
        // not told again.
        selectStation(gasStation, notify = false)
        map?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(gasStation.latitude, gasStation.longitude)))
    }

    override fun onMapLayout(mapView: android.view.View) {
        super.onMapLayout(mapView)
        map?.setOnMapClickListener(this)
        map?.setOnCameraMoveListener(this)
        map?.setOnCameraIdleListener(this)
        map?.setOnMarkerClickListener(this)
        // Order matters: icons are registered before assets are drawn, pins are added before the
        // first camera move, and data is requested last, when the map can show it.
        showPersonMarker()
        loadBitmapsIntoMap()
        positionStationMarkers()
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(actorLocation ?: centerSearch, cameraZoom))
        callback?.onMapReadyToGetData()
    }

    override fun onMapClick(latLng: LatLng) {
        if (selectedStation != null) {
            selectStation(null, notify = false)
            callback?.onMarkerSelectionCleared()
            callback?.onHideBottomView()
        }
    }

    override fun onCameraMove() {
        callback?.onStartedMovingMap(isAwayFrom(actorLocation), isAwayFrom(centerSearch))
    }

    override fun onCameraIdle() {
        // Remembered so recenter and getCameraZoom keep the user's zoom.
        map?.cameraPosition?.zoom?.let { cameraZoom = it }
        callback?.onFinishedMovingMap(isAwayFrom(actorLocation), isAwayFrom(centerSearch))
        // compareAndSet clears the flag, so one setGasStations causes at most one extra
        // positioning.
        if (lockPuttingMarkersOnMap.compareAndSet(true, false)) positionStationMarkers()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker without a station tag returns false and leaves the tap to the map's default
        // handling; returning true consumes the tap.
        val station = marker.tag as? GasStation ?: return false
        selectStation(station, notify = true)
        return true
    }

    private fun selectStation(station: GasStation?, notify: Boolean) {
        val previous = selectedStation
        selectedStation = station
        // The previous pin gets its normal icon back before the new one is highlighted; if the
        // same station is passed, both steps run and it ends up selected.
        previous?.let { markers[it]?.setIcon(markerIcon(it, false)) }
        station?.let {
            markers[it]?.setIcon(markerIcon(it, true))
            if (notify) callback?.onGasStationMarkerSelected(it)
        }
    }

    private fun positionStationMarkers() {
        val map = map ?: return
        // Stations that already have a marker are skipped, so repeated calls never add a second
        // pin for an equal station.
        gasStations.filterNot { markers.containsKey(it) }.forEach { station ->
            map.addMarker(
                MarkerOptions()
                    .position(LatLng(station.latitude, station.longitude))
                    .icon(markerIcon(station, station == selectedStation))
                    .anchor(0.5f, 1f)
            )?.let {
                it.tag = station
                markers[station] = it
            }
        }
    }

    private fun markerIcon(station: GasStation, selected: Boolean): BitmapDescriptor {
        val price = station.price(filter)
        // The first match wins: selection beats price, a price of 0 or less counts as no price,
        // and otherwise the price is compared with priceSummary.averageRange. With a range of
        // 3.50..3.90, 3.40 falls below it, 4.00 falls above it, and 3.90 counts as inside.
        val colorAttr = when {
            selected -> R.attr.accentOneColor
            price <= 0f -> R.attr.statusZeroColor
            price < priceSummary.averageRange.start -> R.attr.statusFiveColor
            price > priceSummary.averageRange.endInclusive -> R.attr.statusThreeColor
            else -> R.attr.statusTwoColor
        }
        return MapMarkerUtils.buildGasStationMarker(
            context,
            ContextCompat.getDrawable(context, R.drawable.ic_overview_fuel_white),
            context.resolveColorAttr(colorAttr)
        ).toBitmapDescriptor()
    }

    private fun showAssets() {
        val assets = assetDeviceMap?.assets ?: return
        // Assets without an id or a location are left out; the icon name takes the ONLINE suffix
        // when the asset's vehicle has a mojioId, else OFFLINE.
        val features = assets.mapNotNull { asset ->
            val id = asset.id ?: return@mapNotNull null
            val latLng = asset.location?.toLatLng() ?: return@mapNotNull null
            val suffix = if (asset.vehicle?.vehicle?.mojioId != null) AssetStatus.ONLINE.suffix else AssetStatus.OFFLINE.suffix
            MojioFeature(id, latLng, id + suffix)
        }
        map?.setSourceFeatures(ASSET_MARKER_SOURCE, features)
    }

    private fun isAwayFrom(location: LatLng?): Boolean {
        // False while the map or the location is missing; otherwise true only beyond 200 m, so a
        // 150 m drift keeps the buttons off.
        val target = map?.cameraPosition?.target ?: return false
        location ?: return false
        return SphericalUtil.computeDistanceBetween(target, location) > MIN_MOVE_METERS
    }

    companion object {
        private const val TAG = "GasStationsMapPresenterV2"
        private const val ASSET_MARKER_SOURCE = "ASSET_MARKER_SOURCE"
        private const val DEFAULT_RADIUS_KM = 10.0
        private const val MIN_MOVE_METERS = 200.0
    }
}
