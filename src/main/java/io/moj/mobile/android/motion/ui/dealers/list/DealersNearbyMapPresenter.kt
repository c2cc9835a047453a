/*
 * Shows nearby repair shops as markers on a Google map around a center location, next to the
 * vehicle and person markers, and drives data loading and selection through MapCallback. Once the
 * map is laid out it registers itself as click, camera and marker listener, builds the pin icons
 * and animates to a default search circle. The first camera idle after that asks the callback for
 * shops, and later idles update the re-center and search-here buttons. Shops arrive through
 * setRepairShops and get one default marker each; a selected marker is created on first selection
 * and the two are then swapped by visibility. Pressing search here requests data for the current
 * viewport and clears all current shops and markers.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.graphics.Bitmap
import android.location.Location
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.MapPresenter
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.module.utility.android.image.toBitmapDescriptor
import io.moj.motion.base.core.shared.MojioFeature
import io.moj.motion.base.core.shared.ZPosition
import io.moj.motion.base.extention.addBitmap
import io.moj.motion.base.extention.setSourceFeatures
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class DealersNearbyMapPresenter(
    fragmentManager: FragmentManager,
    mapWithButtonsContainer: View,
    configuration: MapConfiguration,
    var centerSearch: LatLng,
    var centerLocation: LatLng,
    private val callback: MapCallback,
    private val svlStateManager: SVLStateManager,
) : MapPresenter(
    fragmentManager = fragmentManager,
    fragmentTag = "DealersNearbyMapPresenter",
    mapAndNavigationContainer = mapWithButtonsContainer.findViewById(R.id.container_map),
    config = configuration), GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMarkerClickListener,
    View.OnClickListener {

    /**
     * Kept so the vehicle can be drawn, or its bitmaps registered, once the map becomes ready.
     */
    private var vehicleFeature: MojioFeature? = null
    /**
     * Icons per asset status, registered on the map under the vehicle's asset id plus the status
     * suffix.
     */
    private var assetIdIcon: HashMap<AssetStatus, Bitmap>? = null
    /**
     * Reused one-element list handed to setSourceFeatures for the vehicle marker.
     */
    private val features: ArrayList<MojioFeature> = ArrayList()

    /**
     * Holds current repair shops and markers. Default and selected markers stored in pair.
     */
    private val repairShopsMarkers: HashMap<RepairShop, Pair<Marker, Marker?>> = HashMap()
    /**
     * Latest shops from setRepairShops; cleanupMap empties it on every data request.
     */
    private val repairShops: ArrayList<RepairShop> = ArrayList()
    private var markerBitmapDescriptor: BitmapDescriptor? = null
    private var selectedMarkerBitmapDescriptor: BitmapDescriptor? = null
    /**
     * Zoom used when re-centering after the initial load; refreshed on every later camera idle,
     * with 16 as the fallback.
     */
    private var cameraZoom: Float = 14f
    private var selectedRepairShop: RepairShop? = null
    /**
     * True until the first camera idle; while true, updateCamera fits the default circle,
     * onLoadData uses a 40 km radius and button visibility is left alone.
     */
    private var initialMapLoad: Boolean = true
    private var defaultCameraUpdate: CameraUpdate? = null
    private var defaultCameraUpdateLatLngBounds: LatLngBounds
    /**
     * Set by setRepairShops and consumed by the next camera idle, which then places markers once
     * more; search here resets it.
     */
    private val lockPuttingMarkersOnMap: AtomicBoolean = AtomicBoolean(false)

    private val btnReCenter: Button
    private val searchHereBtn: Button

    init {
        // Default view is a circle around centerLocation whose radius is the unit-dependent dealer
        // search radius in km times 1000, giving meters.
        defaultCameraUpdateLatLngBounds =
            MapUtils.getBoundsForCircle(
                centerLocation,
                MapUtils.getDealersDefaultSearchRadiusByMeasurementUnitInKM(context) * 1000,
            )
        btnReCenter = mapWithButtonsContainer.findViewById(R.id.btn_re_center)
        searchHereBtn = mapWithButtonsContainer.findViewById(R.id.btn_search_here)
        btnReCenter.setOnClickListener(this)
        searchHereBtn.setOnClickListener(this)
        onCreate()
    }

    override fun onCreate() {
        super.onCreate()
        config.autoCameraMode = MapConfiguration.AutoCameraMode.ASSETS
    }

    override fun onResume() {
        super.onResume()
        if (!isMapReady()) {
            return
        }
        positionShopsMarkers()
    }

    override fun onMapClick(latlng: LatLng) {
        deselectMarkerIfAny()
        callback.onMarkerSelectionCleared()
    }

    override fun onCameraMove() {
        updateButtonsVisibility()
    }

    override fun onCameraIdle() {
        // The first idle follows the default-bounds animation; onLoadData runs before the flag
        // flips, so it still requests the 40 km radius.
        if (initialMapLoad) {
            onLoadData()
            initialMapLoad = false
        } else {
            updateButtonsVisibility()
            cameraZoom = map?.cameraPosition?.zoom ?: 16f
            // compareAndSet clears the flag and positions markers only if shops arrived since the
            // last idle, so plain panning does not rerun it.
            if (lockPuttingMarkersOnMap.compareAndSet(true, false)) {
                positionShopsMarkers()
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker without a RepairShop tag yields null and the click is only consumed.
        val repairShop = marker.tag as RepairShop?
        repairShop?.let {
            if (selectedRepairShop == null) {
                selectMarker(repairShop)
            } else if (selectedRepairShop == repairShop) {
                // Clicking the selected shop again flips between its selected and default marker.
                switchSelection()
            } else {
                // Another shop is selected: move the selection to the clicked one
                deselectMarkerIfAny()
                selectMarker(repairShop)
            }
        }
        // Returning true consumes the event, so the map skips its default marker-click camera move
        // and info window.
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_re_center -> {
                recenter()
            }
            R.id.btn_search_here -> {
                lockPuttingMarkersOnMap.set(false)
                setSearchHereVisibility(false)
                // centerSearch takes the camera target, which keeps search here hidden until the
                // camera moves off it again.
                onSearchHerePressed()
                onLoadData()
            }
        }
    }

    override fun updateCamera() {
        if (!isMapReady()) {
            return
        }

        if (initialMapLoad) {
            // Built once and cached, fitting the bounds into the full display size in pixels with
            // no extra padding.
            if (defaultCameraUpdate == null) {
                val width = mapAndNavigationContainer.context.resources.displayMetrics.widthPixels
                val height = mapAndNavigationContainer.context.resources.displayMetrics.heightPixels
                defaultCameraUpdate =
                    CameraUpdateFactory.newLatLngBounds(defaultCameraUpdateLatLngBounds, width, height, 0)
            }
            updateCamera(defaultCameraUpdate)
        } else {
            updateCamera(CameraUpdateFactory.newLatLngZoom(centerLocation, cameraZoom))
        }
    }

    override fun onMapLayout(mapView: View) {
        super.onMapLayout(mapView)
        setPadding(
            topPadding = MAP_CAMERA_BOUNDS_PADDING_TOP,
            sidePadding = MAP_CAMERA_BOUNDS_PADDING_SIDE,
            bottomPadding = 0f)
        // A (0, 0) center is treated as unknown: when a user location exists it becomes both
        // centers and the default circle is recomputed around it.
        if (centerLocation.latitude == 0.0 && centerLocation.longitude == 0.0 && userLocation != null) {
            centerLocation = userLocation!!
            centerSearch = userLocation!!
            defaultCameraUpdateLatLngBounds = MapUtils.getBoundsForCircle(
                center = centerLocation,
                radiusMeters = MapUtils.getDealersDefaultSearchRadiusByMeasurementUnitInKM(context) * 1000,
            )
        }
        map?.setOnMapClickListener(this)
        map?.setOnCameraMoveListener(this)
        map?.setOnCameraIdleListener(this)
        map?.setOnMarkerClickListener(this)
        // Pin icons are built before any shop marker is created.
        buildMarkers()
        addVehicleMarkerOnMap()
        showPersonMarker()
        recenter()
    }

    private fun buildMarkers() {
        markerBitmapDescriptor = MapMarkerUtils.buildRepairShopBubbleMarker(
            dr = ContextCompat.getDrawable(context, R.drawable.ic_mechanic_pin),
        )?.toBitmapDescriptor()
        selectedMarkerBitmapDescriptor = MapMarkerUtils.buildRepairShopBubbleMarker(
            dr = ContextCompat.getDrawable(context, R.drawable.ic_mechanic_pin_selected),
        )?.toBitmapDescriptor()
    }

    /**
     * Replaces the shop list and pins markers for new shops; setting the lock first makes the next
     * camera idle pin them again if the map was not ready yet.
     */
    fun setRepairShops(shops: List<RepairShop>) {
        lockPuttingMarkersOnMap.set(true)

        repairShops.clear()
        repairShops.addAll(shops)

        positionShopsMarkers()
    }

    /**
     * Stores the feature even when the map is not ready, so onMapLayout can draw it later.
     */
    fun setVehicleMarker(feature: MojioFeature) {
        vehicleFeature = feature
        if (!isMapReady()) {
            return
        }
        addVehicleMarkerOnMap()
    }

    /**
     * Caches bitmaps only when an asset id is passed; registration then needs a ready map and a
     * vehicle feature, and keys by the feature's asset id, not by the argument.
     */
    fun loadBitmapsIntoMap(
        assetId: String? = null,
        bitmapMap: HashMap<AssetStatus, Bitmap>? = null,
    ) {
        assetId?.let { assetIdIcon = bitmapMap }
        if (!isMapReady()) return
        vehicleFeature?.let { feature ->
            assetIdIcon?.let { assetStatusToBitmap ->
                for (status in assetStatusToBitmap) {
                    map?.let { googleMap ->
                        googleMap.addBitmap(feature.assetId + status.key.suffix, status.value)
                    }
                }
            }
        }
    }

    /**
     * Requests shops around the camera target, then clears current shops, selection and markers;
     * without a camera position no request is sent but the map is still cleared.
     */
    private fun onLoadData() {
        val radius = if (initialMapLoad) 40 else getMapRadiusInKM()
        val cameraPosition = getGoogleMapCenterPosition()
        cameraPosition?.let { callback.onRetrieveData(it, radius, centerLocation) }
        cleanupMap()
    }

    private fun addVehicleMarkerOnMap() {
        // A stolen vehicle is not drawn, and setRecenterVisibility hides the re-center button in
        // that case too.
        if (svlStateManager.wasVehicleStolen()) {
            return
        }
        vehicleFeature?.let {
            features.clear()
            features.add(it)
            map?.setSourceFeatures(ASSET_MARKER_SOURCE, features)
        }
    }

    /**
     * Hands centerLocation to the base class as the camera target, then animates to the default
     * bounds during initial load, otherwise to centerLocation at the last zoom.
     */
    private fun recenter() {
        setAssetLocationsForCameraUpdate(listOf(centerLocation))
        updateCamera()
    }

    private fun onSearchHerePressed() {
        getGoogleMapCenterPosition()?.let { centerSearch = it }
    }

    private fun setSearchHereVisibility(enableSearchBtn: Boolean) {
        searchHereBtn.visibility = if (enableSearchBtn) View.VISIBLE else View.GONE
    }

    private fun setRecenterVisibility(enableReCenterBtn: Boolean) {
        if (svlStateManager.wasVehicleStolen()) {
            btnReCenter.visibility = View.GONE
        } else {
            btnReCenter.visibility = if (enableReCenterBtn) View.VISIBLE else View.GONE
        }
    }

    private fun updateCamera(cameraUpdate: CameraUpdate?) {
        cameraUpdate?.let { map?.animateCamera(it) }
    }

    /**
     * Example: a 25,000 m visible diagonal gives 12,500 m, truncated to 12 km; without a map or
     * visible region the radius falls back to 40.
     */
    private fun getMapRadiusInKM(): Int {
        // Half of the visible diagonal, converted from meters to kilometers
        return map?.projection?.visibleRegion?.latLngBounds?.let {
            ((SphericalUtil.computeDistanceBetween(it.northeast, it.southwest)) / 2000).toInt()
        } ?: 40
    }

    private fun cleanupMap() {
        repairShops.clear()
        selectedRepairShop = null
        repairShopsMarkers.values.forEach { clearMarkers(it) }
        repairShopsMarkers.clear()
    }

    private fun clearMarkers(markerPair: Pair<Marker, Marker?>) {
        markerPair.first.remove()
        markerPair.second?.remove()
    }

    private fun selectMarker(shop: RepairShop) {
        val markers = repairShopsMarkers[shop]
        // With no selected marker yet, one is created, which also sets selectedRepairShop;
        // otherwise the existing pair is flipped.
        if (markers?.second == null) {
            pinSelectedMarkerOnMap(shop)
        } else {
            selectedRepairShop = shop
            switchSelection()
        }
        callback.onMarkerSelected(shop)
    }

    /**
     * Flips both markers of the selected shop; the result decides the callback: default showing
     * means cleared, selected showing means selected. selectedRepairShop is kept either way.
     */
    private fun switchSelection() {
        val markers = selectedRepairShop?.let { repairShopsMarkers[it] }
        markers?.let { pair ->
            pair.first.isVisible = !pair.first.isVisible
            pair.second?.let { it.isVisible = !it.isVisible }
            if (pair.first.isVisible && pair.second?.isVisible != true) {
                callback.onMarkerSelectionCleared()
            } else if (!pair.first.isVisible && pair.second?.isVisible == true) {
                selectedRepairShop?.let { callback.onMarkerSelected(it) }
            }
        }
    }

    /**
     * Restores the default marker and hides the selected one, keeping both on the map for reuse.
     */
    private fun deselectMarkerIfAny() {
        selectedRepairShop?.let { shop ->
            repairShopsMarkers[shop]?.first?.isVisible = true
            repairShopsMarkers[shop]?.second?.isVisible = false
        }
        selectedRepairShop = null
    }

    private fun getGoogleMapCenterPosition(): LatLng? {
        return map?.cameraPosition?.target
    }

    /**
     * Search here shows once the camera center is off centerSearch; re-center shows once
     * centerLocation leaves the viewport.
     */
    private fun updateButtonsVisibility() {
        if (!initialMapLoad) {
            val markersAreOnViewport = map?.projection?.visibleRegion?.latLngBounds?.contains(centerLocation) ?: false

            setSearchHereVisibility(!isTheSameLocation(centerSearch, getGoogleMapCenterPosition()))
            setRecenterVisibility(!markersAreOnViewport)
        }
    }

    /**
     * Same when the distance rounds to 0 m: 0.4 m counts as same, 0.6 m rounds to 1 and does not;
     * a missing previous position counts as different.
     */
    private fun isTheSameLocation(position: LatLng, prevPosition: LatLng?): Boolean {
        prevPosition ?: return false

        val loc1 = Location("gps").apply {
            latitude = position.latitude
            longitude = position.longitude
        }
        val loc2 = Location("gps").apply {
            latitude = prevPosition.latitude
            longitude = prevPosition.longitude
        }

        return loc1.distanceTo(loc2).roundToInt() == 0
    }

    private fun positionShopsMarkers() {
        if (!isMapReady()) {
            return
        }
        repairShops.forEach { shop ->
            if (shop.lat != null && shop.lng != null && !repairShopsMarkers.containsKey(shop)) {
                pinDefaultMarkerOnMap(shop)
            }
        }
    }

    private fun pinDefaultMarkerOnMap(repairShop: RepairShop) {
        if (repairShop.lat != null && repairShop.lng != null) {
            createMarkerOnMap(repairShop = repairShop, isSelected = false)?.apply {
                tag = repairShop
                // The tag lets onMarkerClick map the marker back to its shop; the selected slot
                // stays empty until first selection.
                repairShopsMarkers[repairShop] = Pair(this, null)
            }
        }
    }

    private fun pinSelectedMarkerOnMap(repairShop: RepairShop) {
        if (repairShop.lat != null && repairShop.lng != null) {
            createMarkerOnMap(repairShop = repairShop, isSelected = true)?.apply selected@{
                tag = repairShop
                selectedRepairShop = repairShop
                // The selected marker is stored in the pair only when the shop already has a
                // default marker, which is then hidden.
                val markers = repairShopsMarkers[repairShop]
                markers?.first?.apply {
                    isVisible = false
                    repairShopsMarkers[repairShop] = Pair(this, this@selected)
                }
            }
        }
    }

    /**
     * Returns null when the shop lacks coordinates or the map is not available.
     */
    private fun createMarkerOnMap(repairShop: RepairShop, isSelected: Boolean): Marker? {
        val lat = repairShop.lat ?: return null
        val lng = repairShop.lng ?: return null
        val latLng = LatLng(lat, lng)
        val descriptor = if (isSelected) selectedMarkerBitmapDescriptor else markerBitmapDescriptor
        // Anchor (0.5, 1.0) puts the bottom center of the pin icon on the shop position.
        val markerOptions = MarkerOptions()
            .position(latLng)
            .anchor(0.5f, 1.0f)
            .zIndex(ZPosition.MARKER.z)
            .icon(descriptor)

        return map?.addMarker(markerOptions)
    }

    companion object {
        /**
         * Top and side padding applied in onMapLayout; bottom padding there is zero.
         */
        const val MAP_CAMERA_BOUNDS_PADDING_TOP = 100F
        const val MAP_CAMERA_BOUNDS_PADDING_SIDE = 10F
    }
}
