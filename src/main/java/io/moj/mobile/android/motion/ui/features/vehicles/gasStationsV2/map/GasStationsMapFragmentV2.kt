/*
 * Shows nearby gas stations on a map with a bottom sheet for the selected station, and lets the
 * user recenter, search the visible area, or change fuel and location filters. onCreateView builds
 * the map, filter and bottom-sheet presenters and starts an asset loader. When the map presenter
 * reports it is ready, syncData sends a location request whose callback, onGasStationsSuccess,
 * sorts the stations and hands them to both the map and the sheet. Fuel, sort and location choices
 * live in the shared selections on GasStationsFilter, GasStationsSort and GasStationLocation.
 * Filter dialogs change them and report back through notifyFilterOptionChanged, and onDetach
 * writes them to preferences.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GasStationsCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.databinding.FragmentGasStationsMapV2Binding
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsFragmentV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsFilterDialogFragmentV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsPresenterV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.calcPriceSummaryV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.GasStationsListPresenterV2
import io.moj.mobile.android.motion.ui.shared.AssetStatus
import io.moj.mobile.android.motion.ui.shared.MapConfiguration
import io.moj.mobile.android.motion.ui.shared.PicassoLoadBubbleIconsTarget
import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryGasStation
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.MapMarkerUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.android.motion.util.extension.loadFrom
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.view.ProgressBarUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.AssetColor
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.values.DisplayDetails
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager

import kotlin.comparisons.compareValues

import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the listener for the map, bottom sheet, filter dialog, menu, buttons, network callback,
 * asset loader and Picasso bitmap loads, so most flows start in one of the overrides below.
 */
class GasStationsMapFragmentV2 : BaseFragment(), GasStationsFragmentV2, GasStationsCallback.Listener
    , PicassoLoadTarget.Callback, AssetDeviceMapLoaderCallbacks.Listener, GasStationsMapPresenterV2.MapCallback, GasStationsMapBottomSheetPresenterV2.OnSelectionListener,
    MenuItem.OnMenuItemClickListener, View.OnClickListener, GasStationsListPresenterV2.OnShowDialogClickListener, GasStationsPresenterV2.OnRadioButtonChangedListener {

    // Set in onCreate and onAttach and cleared in onDetach; every use goes through ?. so activity
    // calls made after detach do nothing.
    private var rootActivity: GasStationsActivityV2? = null
    // Created in onCreateView, where it is dereferenced with !!; the lateinit views and presenters
    // below are read from it there.
    private var binding: FragmentGasStationsMapV2Binding? = null

    // Assigned only in onCreateView, so lifecycle callbacks that use it (onStart, onResume,
    // onPause and so on) rely on the view having been created first.
    lateinit var mapPresenter: GasStationsMapPresenterV2
    lateinit var filterPresenter: GasStationsFilterPresenterV2
    private lateinit var bottomSheetPresenter: GasStationsMapBottomSheetPresenterV2

    private lateinit var btnReCenter: Button
    private lateinit var searchHereBtn: Button

    private lateinit var bottomCoordinatorLayout: CoordinatorLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    // The last filter dialog shown; its listener is removed and it is dismissed once an option
    // change comes back.
    private var dialog: GasStationsFilterDialogFragmentV2? = null
    // Set to true by "search here" and by a fuel filter change, and reset to false when stations
    // arrive.
    private var keepMapOnSearchPosition: Boolean = false

    // One Picasso target per asset id. Picasso keeps only a weak reference to a Target, so this
    // map holds the strong reference that keeps each load alive until it is replaced.
    private val imageTargetMap: HashMap<String, PicassoLoadBubbleIconsTarget<GasStationsMapFragmentV2>> = HashMap()
    // Last display details applied per asset id; updateImagesInMap compares against it to decide
    // which marker icons must be loaded again.
    private val assetDisplayDetailsMap = HashMap<String, DisplayDetails>()

    // Resolved lazily from the application's default Koin scope; if the app or scope is missing it
    // stays null and icon loads are skipped.
    private val picasso: Picasso? by lazy {
        requireContext().app?.getDefaultScope()?.get<Picasso>()
    }

    private val svlStateManager: SVLStateManager by inject()

    private var menu: Menu? = null
    private var vehicleId: String? = null
    private var vehicle: Vehicle? = null
    private var selectedAsset: Asset? = null
    private lateinit var progressBar: ProgressBar
    private var vehicleLatLng: LatLng? = null
    private var searchLatLng: LatLng? = null
    // Double.MIN_VALUE is used as the "no radius yet" marker that syncData checks for; it is also
    // the value read when the argument is absent.
    private var searchRadius: Double = Double.MIN_VALUE

    // 14 is the zoom used when no zoom argument was supplied.
    private var cameraZoom: Float = 14F

    // Lets a radius passed in the arguments be used for exactly one request before the visible map
    // radius takes over.
    private var isFirstSearch: Boolean = true

    /////////////
    // Override
    /////////////

    override fun context(): Context? = context

    // Reads the launch arguments. With retainInstance set, these fields survive configuration
    // changes instead of being read again. The activity cast requires the host to be
    // GasStationsActivityV2.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        retainInstance = true

        // Arguments built with only a vehicle id leave the radius at the Double.MIN_VALUE marker
        // and the zoom at 14.
        vehicleId = arguments?.getString(VEHICLE_ID)
        vehicleLatLng = arguments?.getParcelable(VEHICLE_LATLNG)
        searchLatLng = arguments?.getParcelable(SEARCH_LATLNG)
        searchRadius = arguments?.getDouble(SEARCH_RADIUS, Double.MIN_VALUE) ?: Double.MIN_VALUE
        cameraZoom = arguments?.getFloat(CAMERA_ZOOM, 14F) ?: 14F

        rootActivity = activity as GasStationsActivityV2
    }

    // The bottom sheet starts hidden and appears only when a station marker is selected. The map
    // presenter starts at the search position, or at (0,0) when none was passed, and receives its
    // callback, user location and current fuel filter before any data arrives.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentGasStationsMapV2Binding.inflate(inflater, container, false)

        btnReCenter = binding!!.btnReCenter
        btnReCenter.setOnClickListener(this)

        searchHereBtn = binding!!.btnSearchHere
        searchHereBtn.setOnClickListener(this)
        progressBar = binding!!.imgSpinner
        ProgressBarUtils.applyTint(progressBar, requireContext().resolveColorAttr(R.attr.primaryBackgroundColor))

        bottomSheetPresenter = GasStationsMapBottomSheetPresenterV2(binding!!.bottomSheet.root).also { it.setListener(this) }

        bottomSheetBehavior = BottomSheetBehavior.from(binding!!.bottomSheet.root)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomCoordinatorLayout = binding!!.coordinator

        // Asset data arrives asynchronously in onAssetDeviceMapLoaded.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_ASSET_DEVICE_MAP, null, AssetDeviceMapLoaderCallbacks(requireContext(), this@GasStationsMapFragmentV2));

        mapPresenter = GasStationsMapPresenterV2(
            childFragmentManager,
            binding!!.containerMap,
            mapOptions,
            searchLatLng ?: LatLng(0.0, 0.0),
            centerLocationOptionByActor,
            cameraZoom
        )

        mapPresenter.setSelectedAssetId(vehicleId)
        mapPresenter.onCreate()
        mapPresenter.setCallback(this)
        mapPresenter.userLocation = lastKnownUserLocation()
        mapPresenter.setFilter(GasStationsFilter.selectedFilter)

        filterPresenter = GasStationsFilterPresenterV2(binding!!.filterLayout, this)
        filterPresenter.updateLocation(GasStationLocation.selectedLocation)
        filterPresenter.updateFilter(GasStationsFilter.selectedFilter)

        // While the vehicle is flagged as stolen, the location selector is hidden.
        binding!!.filterLayout.locationTextView.visibility = if (svlStateManager.wasVehicleStolen()) View.GONE else View.VISIBLE

        return binding?.root

    }

    override fun onResume() {
        super.onResume()

        /* Only resume the map while this fragment is the one shown on top. */
        if (rootActivity?.isFragmentOnTop(this) == true) {
            mapPresenter.onResume()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        rootActivity = activity as GasStationsActivityV2
    }

    // Persists the shared selections before the activity reference is dropped.
    override fun onDetach() {
        super.onDetach()
        storeFilter()
        rootActivity = null
    }

    // The action_map item gets a list icon because it switches this map screen to the list screen.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this@GasStationsMapFragmentV2.menu = menu
        inflater.inflate(R.menu.menu_gas_stations_list_v2, menu)

        val mapMenuItem = menu.findItem(R.id.action_map)
        mapMenuItem.setOnMenuItemClickListener(this@GasStationsMapFragmentV2)
        mapMenuItem.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gas_stations_list_v2)
    }

    /* The toolbar home button is handled as a back press */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    // Passes the current search center, radius and map zoom so the list screen can show the same
    // area.
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_map -> rootActivity?.onShowListClicked(searchLatLng, searchRadius, mapPresenter.getCameraZoom())
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_re_center -> {
                /**
                 * moving the centerSearch position back to the actor position,
                 * recentering the map, updating searchLatLng
                 * and requesting the gas stations again
                 */
                mapPresenter.setActorLocation(centerLocationOptionByActor)
                mapPresenter.setCenterSearch(centerLocationOptionByActor)
                mapPresenter.recenter()
                searchLatLng = centerLocationOptionByActor
                syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)
            }
            // Hides the sheet, unlocks marker placement, hides the button and lets the presenter
            // take the current view as the search center before fetching.
            R.id.btn_search_here -> {
                onHideBottomView()
                keepMapOnSearchPosition = true
                mapPresenter.lockPuttingMarkersOnMap.set(false)
                setSearchHereVisibility(false)
                mapPresenter.onSearchHerePressed()
                syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)
            }
        }
    }

    // Radius choice: if no radius was set (Double.MIN_VALUE), the unit-based default is used. If a
    // radius came in the arguments, that value is used for the first request only. After that, the
    // radius of the visible map is used. For example, arguments with radius 5.0 give 5.0 first;
    // after a pan, the map radius is used. The reply comes back in onGasStationsSuccess or
    // onGasStationsError.
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_GAS_STATIONS_NEARBY -> {
                progressBar.visibility = View.VISIBLE
                // Both the request position and the last-search position are read from the
                // presenter's current search center; a null search position is sent as 0.0.
                searchLatLng = mapPresenter.getCenterSearch()
                val lastSearchLatLng = mapPresenter.getCenterSearch()
                searchRadius = if (searchRadius == Double.MIN_VALUE) {
                    isFirstSearch = false
                    MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(requireContext()) /* no radius set yet */
                } else if (isFirstSearch) {
                    isFirstSearch = false
                    searchRadius /* keep the radius passed in the arguments */
                } else {
                    mapPresenter.getMapRadiusInKM() /* radius of the visible map */
                }
                getDefaultScope().get<MojioClient>().serviceLinkApi
                    ?.getStationsByLocation(
                        searchLatLng?.latitude ?: 0.0,
                        searchLatLng?.longitude ?: 0.0,
                        lastSearchLatLng.latitude,
                        lastSearchLatLng.longitude,
                        searchRadius,
                        GasStationsFilter.selectedFilter.ordinal
                    )?.enqueue(GasStationsCallback(this, REQUEST_CODE_API_GAS_STATIONS_FOR_LOW_FUEL))

            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapPresenter.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapPresenter.onLowMemory()
    }

    override fun onStop() {
        super.onStop()
        mapPresenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapPresenter.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        mapPresenter.onStart()
    }

    // Clears the target fragment of any filter dialog under the shared tag, so that dialog no
    // longer points back to this fragment.
    override fun onPause() {
        super.onPause()
        mapPresenter.onPause()
        parentFragmentManager.apply {
            findFragmentByTag(TAG_GAS_STATIONS_FILTER_DIALOG)
                ?.setTargetFragment(null, REQUEST_CODE_FILTER)
        }
    }

    // Both map movement callbacks only forward the button flags; recenter stays hidden for a
    // stolen vehicle whatever the flag says.
    override fun onStartedMovingMap(enableRecenterBtn: Boolean, enableSearchHereBtn: Boolean) {
        setRecenterVisibility(enableRecenterBtn)
        setSearchHereVisibility(enableSearchHereBtn)
    }

    override fun onFinishedMovingMap(enableRecenterBtn: Boolean, enableSearchHereBtn: Boolean) {
        setRecenterVisibility(enableRecenterBtn)
        setSearchHereVisibility(enableSearchHereBtn)
    }

    // The coordinator must be made visible before the sheet is expanded, because onHideBottomView
    // sets it to GONE.
    override fun onGasStationMarkerSelected(gasStation: GasStation) {
        bottomCoordinatorLayout.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetPresenter.setGasStation(gasStation)
    }

    override fun onMarkerSelectionCleared() {
        mapPresenter.setSelectedAssetId(null)
    }

    override fun onHideBottomView() {
        bottomCoordinatorLayout.visibility = View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onMapReadyToGetData() {
        syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)
    }

    // Called by the Picasso bubble target once every status bitmap for an asset is ready; a null
    // asset id throws here.
    override fun onBitmapsLoaded(asset: Asset, bitmapMap: HashMap<AssetStatus, Bitmap>) {
        asset.id!!.let { assetId ->
            mapPresenter.loadBitmapsIntoMap(assetId, bitmapMap)
        }
    }

    override fun onGasStationSelected(gasStation: GasStation) {
        mapPresenter.onGasStationSelectedByBottomSlider(gasStation)
    }

    // A station with no price is opened with an empty price string.
    override fun onGasStationClicked(gasStation: HistoryGasStation) {
        rootActivity?.openGasStationDetails(gasStation.gasStation, gasStation.price ?: "")
    }

    override fun onClose() {
        syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)
    }

    override fun notifyOnBackPressed() {
        makeToolbar()
    }

    // Picks the asset saved in SELECTED_ASSET, or else the best GPS-locked vehicle; with no map at
    // all the result is null. The vehicle for the title comes from the vehicleId argument, and its
    // location becomes vehicleLatLng, falling back to the last user location. Icons are refreshed
    // on every load, but the map receives the asset data only on the first load.
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        progressBar.visibility = View.GONE

        selectedAsset = assetDeviceMap?.let {
            return@let it.getAsset(Preference.SELECTED_ASSET.getValue(requireContext()))
                ?: findNextBestAssetToSelect(it.assets)
        } ?: findNextBestAssetToSelect(null)

        vehicle = assetDeviceMap?.getAsset(vehicleId)?.getVehicle()?.vehicle

        makeToolbar()

        // If a location exists but its lat or lng is null, the !! conversion throws.
        this@GasStationsMapFragmentV2.vehicleLatLng = vehicle?.location?.let { location ->
            LatLng(location.lat!!.toDouble(), location.lng!!.toDouble())
        } ?: getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()

        updateImagesInMap(assetDeviceMap?.assets)

        if (isFirstLoad) {
            mapPresenter.setSelectedAssetId(vehicleId)
            mapPresenter.setAssetDeviceMap(assetDeviceMap, shouldForceCameraAnimation = true)
        }

    }

    private fun makeToolbar() {
        val vehicleName = VehicleUtils.normalizeVehicleName(requireContext(), vehicle)
        rootActivity?.setTitleAndSubtitle(vehicleName,
            getString(R.string.landing_gas_stations))
    }

    // Sorts in two stable passes. The first pass sorts by the selected fuel's price or by
    // distance. The second pass sortedBy on (price <= 0) moves stations without a price to the
    // end, because false sorts before true. For example, Unleaded prices 3.1, 0, 2.9 sorted by
    // price give 0, 2.9, 3.1, and the second pass makes that 2.9, 3.1, 0.
    override fun onGasStationsSuccess(gasStations: List<GasStation>) {
        progressBar.visibility = View.GONE
        filterPresenter.updateLocation(GasStationLocation.selectedLocation)
        filterPresenter.updateFilter(GasStationsFilter.selectedFilter)

        val sorted = when (GasStationsSort.selectedSort) {
            GasStationsSort.PRICE -> {
                gasStations.sortedWith(Comparator { o1, o2 ->
                    val price1: Float = when (GasStationsFilter.selectedFilter) {
                        GasStationsFilter.Unleaded -> o1.unleadedPrice
                        GasStationsFilter.Midgrade -> o1.midGradePrice
                        GasStationsFilter.Premium -> o1.premiumPrice
                        GasStationsFilter.Diesel -> o1.dieselPrice
                    }
                    val price2: Float = when (GasStationsFilter.selectedFilter) {
                        GasStationsFilter.Unleaded -> o2.unleadedPrice
                        GasStationsFilter.Midgrade -> o2.midGradePrice
                        GasStationsFilter.Premium -> o2.premiumPrice
                        GasStationsFilter.Diesel -> o2.dieselPrice
                    }
                    return@Comparator compareValues(price1, price2)
                })
            }
            GasStationsSort.NEARBY -> gasStations.sortedBy { it.distanceToStation }
        }.sortedBy { station ->
            /* stations without a price for the selected fuel go last */
            when (GasStationsFilter.selectedFilter) {
                GasStationsFilter.Unleaded -> station.unleadedPrice
                GasStationsFilter.Midgrade -> station.midGradePrice
                GasStationsFilter.Premium -> station.premiumPrice
                GasStationsFilter.Diesel -> station.dieselPrice
            } <= 0f
        }

        // Old markers and sheet entries are cleared before the new list is set, so stations from
        // the previous search do not remain.
        mapPresenter.setFilter(GasStationsFilter.selectedFilter)
        mapPresenter.clearGasStations()
        bottomSheetPresenter.clearGasStations()
        // The price summary is computed from the unsorted list and shared by the map and the
        // sheet.
        val priceSummary = gasStations.calcPriceSummaryV2()
        mapPresenter.setGasStations(sorted, priceSummary)

        if (keepMapOnSearchPosition) {
            keepMapOnSearchPosition = false
        }

        bottomSheetPresenter.setGasStations(sorted, GasStationsFilter.selectedFilter, priceSummary)

    }

    // Hides the spinner and shows a network error dialog; nothing is shown if dialogHelper is
    // null.
    override fun onGasStationsError(call: Call<List<List<GasStation>>>?, response: Response<List<List<GasStation>>>?) {
        progressBar.visibility = View.GONE
        dialogHelper?.showErrorMessageDialog(R.string.dialog_title_network_error, getString(R.string.error_network),
            true)
    }

    // Shows the dialog only while resumed, because showing a DialogFragment after state is saved
    // throws IllegalStateException; type chooses which filter the dialog edits.
    override fun onShowDialog(type: Int) {
        if (isResumed) {
            dialog = GasStationsFilterDialogFragmentV2.newInstance(type)
            dialog?.setOnRadioButtonChangedListener(this)
            dialog?.show(parentFragmentManager, TAG_GAS_STATIONS_FILTER_DIALOG)
        }
    }

    // Order matters: updateProperty moves the search center first, invalidateMarkers clears the
    // old results, and then the fetch uses the new center and filter. The dialog is dismissed
    // allowing state loss, so it also closes if state was already saved.
    override fun notifyFilterOptionChanged(propertyType: Int) {
        updateProperty(propertyType)
        invalidateMarkers()
        syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)

        dialog?.let {
            it.setOnRadioButtonChangedListener(null)
            it.dismissAllowingStateLoss()
        }
    }


    /*
     * Private helpers
     * */
    private val mapOptions: MapConfiguration
        get() = MapConfiguration.Builder()
            .initialCamera(getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng())
            .cameraMode(MapConfiguration.AutoCameraMode.USER)
            .cameraAnimation(MapConfiguration.CameraAnimation.ALL_BUT_FIRST)
            .build()

    // Copies the last user position into a new LatLng; the result is null when no position is
    // known.
    private fun lastKnownUserLocation(): LatLng? =
        getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()?.let {
            LatLng(it.latitude, it.longitude)
        }

    // Each read has side effects. For USER with no known user position, it shows a toast, switches
    // the shared selection to VEHICLE and reads itself again; that second read takes the VEHICLE
    // branch, so the recursion ends. VEHICLE uses vehicleLatLng, and a null result becomes (0,0).
    // Because the selection changes, only the first of several reads can show the toast.
    private val centerLocationOptionByActor: LatLng
        get() = when (GasStationLocation.selectedLocation) {
            GasStationLocation.USER -> {
                getDefaultScope().get<GoogleApiClientHelper>().getLastUserLatLng()
                    ?: run {
                        Toast.makeText(context, getString(R.string.no_user_location), Toast.LENGTH_LONG)
                            .show()
                        GasStationLocation.selectedLocation = GasStationLocation.VEHICLE
                        centerLocationOptionByActor
                    }
            }
            GasStationLocation.VEHICLE -> {
                vehicleLatLng?.let {
                    LatLng(it.latitude, it.longitude)
                }
            }
        } ?: LatLng(0.0, 0.0)

    // Stores ordinals, so reordering these enums changes what saved values mean. The location
    // choice is not saved while the vehicle is flagged as stolen.
    private fun storeFilter() {
        Preference.GAS_STATION_SORT_PREF.setValue(requireContext(), GasStationsSort.selectedSort.ordinal)
        Preference.GAS_STATION_FILTER_PREF.setValue(requireContext(), GasStationsFilter.selectedFilter.ordinal)
        if (!svlStateManager.wasVehicleStolen()) {
            Preference.GAS_STATION_LOCATION_PREF.setValue(requireContext(), GasStationLocation.selectedLocation.ordinal)
        }
    }

    // Among vehicle assets, keeps the one with the latest last contact time that also has a
    // GPS-locked location. A candidate replaces the current best only if it is strictly newer, and
    // a missing time counts as 0, so an asset with time 0 is never picked. For example, A(100,
    // locked), B(200, unlocked), C(150, locked) gives C. The result is null for a null or empty
    // list.
    private fun findNextBestAssetToSelect(assets: List<Asset>?): Asset? {

        var nextBestAsset: Asset? = null
        assets?.let {
            for (candidateAsset in it.filter { asset -> asset.isVehicle() }) {
                if ((nextBestAsset?.getLastContactTimeAsLong() ?: 0L) < (candidateAsset.getLastContactTimeAsLong() ?: 0L)) {
                    if (candidateAsset.location != null) {
                        if (LocationUtils.isGPSLocked(candidateAsset.location!!)) {
                            nextBestAsset = candidateAsset
                        }
                    }
                }
            }
        }

        return nextBestAsset

    }

    // GONE rather than INVISIBLE, so the buttons take no space when hidden.
    private fun setSearchHereVisibility(shouldEnableSearchBtn: Boolean) {
        searchHereBtn.visibility = if (shouldEnableSearchBtn) View.VISIBLE else View.GONE
    }

    private fun setRecenterVisibility(shouldEnableRecenterBtn: Boolean) {
        val isVehicleStolen: Boolean = svlStateManager.wasVehicleStolen()
        if (isVehicleStolen) {
            btnReCenter.visibility = View.GONE
            return
        }
        btnReCenter.visibility = if (shouldEnableRecenterBtn) View.VISIBLE else View.GONE
    }

    // An asset is queued for reload when it has no cached details, or when the cached profile URL
    // differs from either the asset's URL or the vehicle image URL, or when the color or icon
    // differs. The vehicle image URL then replaces the profile URL. The cache entry is replaced
    // when it is new or the color is not the default.
    private fun updateImagesInMap(assets: List<Asset>?) {

        val assetsToLoad = mutableListOf<Asset>()

        assets?.let { safeAssets ->
            for (asset in safeAssets) {
                val displayDetails = asset.displayDetails ?: DisplayDetails()
                val vehicle = VehiclesStorage.getVehicle(asset.id!!)
                val imageUrl = vehicle?.vehicleImage?.url

                if (assetDisplayDetailsMap[asset.id!!] == null
                    || assetDisplayDetailsMap[asset.id!!]?.profileImageUrl != displayDetails.profileImageUrl
                    || assetDisplayDetailsMap[asset.id!!]?.profileImageUrl != imageUrl
                    || assetDisplayDetailsMap[asset.id!!]?.color != displayDetails.color
                    || assetDisplayDetailsMap[asset.id!!]?.icon != displayDetails.icon
                ) {
                    if (assetDisplayDetailsMap[asset.id!!]?.profileImageUrl != imageUrl) {
                        displayDetails.profileImageUrl = imageUrl
                        assetDisplayDetailsMap[asset.id!!]?.profileImageUrl = imageUrl
                    }

                    if (assetDisplayDetailsMap[asset.id!!] == null || AssetColor.DEFAULT.key != displayDetails.color) {
                        assetDisplayDetailsMap[asset.id!!] = displayDetails
                    }

                    assetsToLoad.add(asset)
                }
            }
        }

        // A fresh target replaces any earlier one for the asset, and the image is loaded from the
        // cached details.
        for (asset in assetsToLoad) {
            asset.id?.let {
                imageTargetMap[it] = PicassoLoadBubbleIconsTarget(this, asset, MapMarkerUtils.IconSize.LARGE)

                picasso?.loadFrom(assetDisplayDetailsMap[it], imageTargetMap[it])
            }
        }
    }

    // Also clears the selected asset on the map.
    private fun invalidateMarkers() {
        mapPresenter.clearGasStations()
        bottomSheetPresenter.clearGasStations()
        onMarkerSelectionCleared()
    }

    // Reads centerLocationOptionByActor once, so any toast or fallback to VEHICLE happens here. A
    // fuel change keeps the map where it is, while a location change moves the actor, the search
    // center and the camera to the new position.
    private fun updateProperty(propertyType: Int) {
        centerLocationOptionByActor.also { centerLocation ->
            searchLatLng = centerLocation
            onHideBottomView()
            when (propertyType) {
                GasStationsFilterDialogFragmentV2.EXTRA_FILTER_TYPE -> { /* fuel filter changed */
                    keepMapOnSearchPosition = true
                    filterPresenter.updateFilter(GasStationsFilter.selectedFilter)
                }
                GasStationsFilterDialogFragmentV2.EXTRA_LOCATION_TYPE -> { /* search location changed */
                    mapPresenter.setActorLocation(centerLocation)
                    mapPresenter.setCenterSearch(centerLocation)
                    mapPresenter.recenter()
                    filterPresenter.updateLocation(GasStationLocation.selectedLocation)
                }
            }
        }
    }

    companion object {

        const val TAG_GAS_STATIONS_FILTER_DIALOG = "TAG_GAS_STATIONS_FILTER_DIALOG"

        private const val VEHICLE_ID = "VEHICLE_ID"
        private const val SEARCH_LATLNG = "SEARCH_LATLNG"
        private const val VEHICLE_LATLNG = "VEHICLE_LATLNG"
        private const val SEARCH_RADIUS = "SEARCH_RADIUS"
        private const val CAMERA_ZOOM = "CAMERA_ZOOM"

        /**
         * Passed to GasStationsCallback with each request.
         */
        private const val REQUEST_CODE_API_GAS_STATIONS_FOR_LOW_FUEL = 0
        const val REQUEST_CODE_GAS_STATIONS_NEARBY = 1
        private const val REQUEST_CODE_FILTER = 1

        private const val LOADER_ID_ASSET_DEVICE_MAP = 0

        /**
         * Only the vehicle id is set, so search position, radius and zoom take their defaults.
         */
        fun newInstance(vehicleId: String?): GasStationsMapFragmentV2 {
            return GasStationsMapFragmentV2().apply {
                arguments = newArguments(vehicleId)
            }
        }

        fun newInstance(vehicleId: String?, searchLatLng: LatLng?, vehicleLatLng: LatLng?, searchRadius: Double, cameraZoom: Float): GasStationsMapFragmentV2 {
            return GasStationsMapFragmentV2().apply {
                arguments = newArguments(vehicleId, searchLatLng, vehicleLatLng, searchRadius, cameraZoom)
            }
        }

        /**
         * Every value is written only when vehicleId is non-null; a null id gives an empty bundle,
         * so the fragment uses all of its defaults.
         */
        fun newArguments(vehicleId: String?, searchLatLng: LatLng?, vehicleLatLng: LatLng?, searchRadius: Double, cameraZoom: Float): Bundle {
            val bundle = Bundle()
            if (vehicleId != null) {
                bundle.putString(VEHICLE_ID, vehicleId)
                bundle.putParcelable(SEARCH_LATLNG, searchLatLng)
                bundle.putParcelable(VEHICLE_LATLNG, vehicleLatLng)
                bundle.putDouble(SEARCH_RADIUS, searchRadius)
                bundle.putFloat(CAMERA_ZOOM, cameraZoom)
            }
            return bundle
        }

        fun newArguments(vehicleId: String?): Bundle {
            val bundle = Bundle()
            if (vehicleId != null) {
                bundle.putString(VEHICLE_ID, vehicleId)
            }
            return bundle
        }

    }

}
