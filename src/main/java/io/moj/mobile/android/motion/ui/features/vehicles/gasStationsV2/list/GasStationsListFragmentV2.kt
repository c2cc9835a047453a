/*
 * Shows nearby gas stations around a search point, chosen from the vehicle's position or the
 * user's last known position, using sort, fuel-type and location choices that live in shared
 * static selections on GasStationsSort, GasStationsFilter and GasStationLocation. onCreate reads
 * the arguments, restores the selections from the bundle or preferences, and settles the search
 * point. onCreateView builds the presenter and starts the stations request through syncData, whose
 * callback sorts the result on the device and hands it to the presenter. The filter dialog reports
 * changes back here, which triggers a new request. onDestroy writes the selections back to
 * preferences.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.loader.app.LoaderManager

import com.google.android.gms.maps.model.LatLng

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.GasStationsCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.databinding.FragmentGasStationsListV2Binding
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsFragmentV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsFilterDialogFragmentV2
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.filter.GasStationsPresenterV2
import io.moj.mobile.android.motion.util.LocationUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationLocation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.data.util.MapUtils
import io.moj.motion.emergency.data.SVLStateManager

import org.koin.android.ext.android.defaultScope
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Response

/**
 * Displays a list of gas stations for a specified location.
 *
 * The location contains the latitude and longitude from which the
 * query is issued. The query will return nearby gas stations assuming
 * that the latitude and longitude used is relative to the source of
 * the query.
 *
 */
class GasStationsListFragmentV2 :
    BaseFragment(),
    GasStationsFragmentV2,
    GasStationsCallback.Listener,
    MenuItem.OnMenuItemClickListener,
    AssetDeviceMapLoaderCallbacks.Listener,
    GasStationsListPresenterV2.OnShowDialogClickListener,
    GasStationsPresenterV2.OnRadioButtonChangedListener {

    /**
     * Set in onCreate from the hosting activity; the cast fails if the fragment is hosted by any
     * other activity.
     */
    private lateinit var rootActivity: GasStationsActivityV2
    /**
     * Created in onCreateView, so syncData, onGasStationsSuccess and updateProperty must not run
     * before the view exists.
     */
    private lateinit var presenter: GasStationsListPresenterV2
    private lateinit var binding: FragmentGasStationsListV2Binding

    private var menu: Menu? = null
    private var vehicle: Vehicle? = null
    private var selectedAsset: Asset? = null
    /**
     * Point the query is centred on; a null value makes syncData skip the request entirely.
     */
    private var searchLatLng: LatLng? = null
    private var vehicleLatLng: LatLng? = null
    private var vehicleId: String? = null
    private var dialog: GasStationsFilterDialogFragmentV2? = null
    /**
     * Double.MIN_VALUE marks "no radius given", and in that case syncData uses the default radius
     * for the user's measurement unit.
     */
    private var searchRadius: Double = Double.MIN_VALUE
    /**
     * When the vehicle is reported stolen, the search is forced onto the user's location, the
     * location control is hidden and the location choice is not saved.
     */
    private val svlStateManager by inject<SVLStateManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireContext().app.defaultScope.get<ApptentiveManager>().engage(ApptentiveEvent.GAS_STATIONS_LIST_SCREEN)

        // A retained instance keeps these fields across configuration changes instead of
        // rebuilding them from the arguments.
        retainInstance = true
        setHasOptionsMenu(true)

        rootActivity = activity as GasStationsActivityV2
        searchLatLng = arguments?.getParcelable(SEARCH_LATLNG)
        searchRadius = arguments?.getDouble(SEARCH_RADIUS, Double.MIN_VALUE) ?: Double.MIN_VALUE
        vehicleLatLng = arguments?.getParcelable(VEHICLE_LATLNG)
        vehicleId = arguments?.getString(VEHICLE_ID)

        // Must run before the check below, because it sets GasStationLocation.selectedLocation,
        // which that check reads.
        loadFilter()

        // For a stolen vehicle or a USER choice, the search point handed in through the arguments
        // is replaced with one derived from the current location choice.
        if (svlStateManager.wasVehicleStolen() || GasStationLocation.selectedLocation == GasStationLocation.USER) {
            searchLatLng = getSearchPointByActor()
        }
    }

    /**
     * A present bundle value keeps the current shared selection unchanged; a missing one (for
     * example when newArguments got a null vehicleId) loads the stored ordinal. Defaults are
     * ordinal 0 for filter and location and 1 for sort. Stored values are enum ordinals, so
     * reordering an enum changes what saved preferences map to.
     */
    private fun loadFilter() {
        val priceFilter = arguments?.getInt(GAS_STATION_FILTER, NO_ARGUMENT_IN_BUNDLE)
        val priceSort = arguments?.getInt(GAS_STATION_SORT, NO_ARGUMENT_IN_BUNDLE)
        val priceLocation = arguments?.getInt(GAS_STATION_LOCATION, NO_ARGUMENT_IN_BUNDLE)
        // Missing bundle values fall back to the stored preferences
        GasStationsFilter.selectedFilter = if (priceFilter != NO_ARGUMENT_IN_BUNDLE) {
            GasStationsFilter.selectedFilter
        } else {
            GasStationsFilter.values()[Preference.GAS_STATION_FILTER_PREF.getIntValue(requireContext(), 0)]
        }
        GasStationsSort.selectedSort = if (priceSort != NO_ARGUMENT_IN_BUNDLE) {
            GasStationsSort.selectedSort
        } else {
            GasStationsSort.values()[Preference.GAS_STATION_SORT_PREF.getIntValue(requireContext(), 1)]
        }
        // A stolen vehicle overrides both the bundle and the preference and always searches around
        // the user.
        if (svlStateManager.wasVehicleStolen()) {
            GasStationLocation.selectedLocation = GasStationLocation.USER
        } else {
            GasStationLocation.selectedLocation = if (priceLocation != NO_ARGUMENT_IN_BUNDLE) {
                GasStationLocation.selectedLocation
            } else {
                GasStationLocation.values()[Preference.GAS_STATION_LOCATION_PREF.getIntValue(requireContext(), 0)]
            }
        }
    }

    /**
     * Saves ordinals that loadFilter reads back; the location is skipped while stolen so the
     * forced USER choice does not stick afterwards.
     */
    private fun storeFilter() {
        Preference.GAS_STATION_SORT_PREF.setValue(requireContext(), GasStationsSort.selectedSort.ordinal)
        Preference.GAS_STATION_FILTER_PREF.setValue(requireContext(), GasStationsFilter.selectedFilter.ordinal)
        if (!svlStateManager.wasVehicleStolen()) {
            Preference.GAS_STATION_LOCATION_PREF.setValue(requireContext(), GasStationLocation.selectedLocation.ordinal)
        }
    }

    /**
     * Resolves the search point for the current location choice. With USER and no last known
     * position, it shows a toast, switches the shared selection to VEHICLE as a side effect, and
     * returns the vehicle position.
     */
    private fun getSearchPointByActor(): LatLng? {
        return when (GasStationLocation.selectedLocation) {
            GasStationLocation.VEHICLE -> vehicleLatLng
            GasStationLocation.USER -> defaultScope.get<GoogleApiClientHelper>().getLastUserLatLng() ?: run {
                Toast.makeText(context, getString(R.string.no_user_location), Toast.LENGTH_LONG).show()
                GasStationLocation.selectedLocation = GasStationLocation.VEHICLE
                vehicleLatLng
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGasStationsListV2Binding.inflate(inflater, container, false)

        // The location selector stays hidden while the vehicle is stolen because the location is
        // fixed to the user.
        binding.filterLayout.locationTextView.isVisible = !svlStateManager.wasVehicleStolen()

        presenter = GasStationsListPresenterV2(binding = binding,
                                               fragment = this,
                                               showDialogClickListener = this,
                                               svlStateManager = svlStateManager)

        // The first request is issued here, once the presenter exists to receive the result.
        syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)


        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Only the fragment currently on top re-links the filter dialog and loads assets.
        if (rootActivity.isFragmentOnTop(this)) {
            // Re-attaches an already showing filter dialog, for example one restored after
            // rotation, so its results come back to this instance.
            parentFragmentManager.findFragmentByTag(TAG_GAS_STATIONS_FILTER_DIALOG)?.setTargetFragment(this,
                                                                                                        REQUEST_CODE_FILTER)
            LoaderManager.getInstance(this).initLoader(LOADER_ID_ASSET_DEVICE_MAP,
                                                       null,
                                                       AssetDeviceMapLoaderCallbacks(context = requireContext(),
                                                                                     listener = this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaches the dialog's target while paused so it does not hold on to a fragment that is
        // not active.
        parentFragmentManager.findFragmentByTag(TAG_GAS_STATIONS_FILTER_DIALOG)?.setTargetFragment(null,
                                                                                                    REQUEST_CODE_FILTER)
    }

    override fun onDestroy() {
        // Saved before the base teardown, while requireContext still has a context to use.
        storeFilter()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_gas_stations_list_v2, menu)
        val menuItem = menu.findItem(R.id.action_map)
        menuItem.setOnMenuItemClickListener(this)
        // Replaces the icon from the menu resource with the map icon.
        menuItem.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_gas_stations_map_v2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the map around the same search point the list used; every item is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_map -> rootActivity.onShowMapClicked(searchLatLng)
        }
        return true
    }

    /**
     * Callback triggered by the AssetDeviceMap loader when the Assets have been
     * loaded locally.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        // Uses the asset saved in preferences, or falls back to the best GPS-locked vehicle; with
        // no map at all the result is null.
        selectedAsset = assetDeviceMap?.let { map ->
            map.getAsset(Preference.SELECTED_ASSET.getValue(requireContext())) ?: findNextBestAssetToSelect(
                map.assets)

        } ?: findNextBestAssetToSelect(null)

        // Destroyed after the first delivery so later data changes do not call this method again.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID_ASSET_DEVICE_MAP)

        // The toolbar title comes from the vehicle matching the vehicleId argument, not from
        // selectedAsset.
        vehicle = assetDeviceMap?.getAsset(vehicleId)?.vehicle?.vehicle

        makeToolbar()
    }

    /**
     * Only REQUEST_CODE_GAS_STATIONS_NEARBY is handled. Progress is shown first and dismissed on
     * every early exit: a missing search point or a missing API client. Otherwise
     * GasStationsCallback later dismisses it through the success or error method.
     */
    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_GAS_STATIONS_NEARBY -> {
                dialogHelper?.showProgress(R.string.loading)

                val searchLatLng = searchLatLng
                val userLocation = defaultScope.get<GoogleApiClientHelper>().lastUserLocation ?: Location("")
                val latLngPointsOrNull = listOf(searchLatLng?.latitude, searchLatLng?.longitude)
                // Either coordinate being null means there is no search point, so the request is
                // skipped and the list stays as it was.
                if (latLngPointsOrNull.any { it == null }) {
                    dialogHelper?.dismissProgress()
                    return
                }
                val latLngPoints = latLngPointsOrNull.filterNotNull()

                val serviceLinkClient = defaultScope.get<MojioClient>().serviceLinkApi
                serviceLinkClient?.let {
                    // The query uses the search point twice, the radius (or the unit-based default
                    // when the sentinel is set) and the selected fuel type's ordinal.
                    val call = it.getStationsByLocation(latLngPoints.first(),
                                                        latLngPoints.last(),
                                                        searchLatLng?.latitude ?: userLocation.latitude,
                                                        searchLatLng?.longitude ?: userLocation.longitude,
                                                        searchRadius.takeIf { s ->
                                                            s != Double.MIN_VALUE
                                                        } ?: MapUtils.getDefaultSearchRadiusByMeasurementUnitInKM(
                                                            requireContext()),
                                                        GasStationsFilter.selectedFilter.ordinal)
                    call?.enqueue(GasStationsCallback(this, requestCode))
                } ?: dialogHelper?.dismissProgress()
            }
        }
    }

    /**
     * Sorting happens here on the device; the presenter only renders. All three selections are
     * pushed to the presenter first so its labels match the list.
     */
    override fun onGasStationsSuccess(gasStations: MutableList<GasStation>) {
        dialogHelper?.dismissProgress()

        presenter.updateSort(GasStationsSort.selectedSort)
        presenter.updateFilter(GasStationsFilter.selectedFilter)
        presenter.updateLocation(GasStationLocation.selectedLocation)

        // NEARBY orders by ascending distance. PRICE orders by the price of the selected fuel; for
        // example, with Diesel chosen, stations priced 1.59, 1.49 and 1.55 come out as 1.49, 1.55,
        // 1.59.
        val gasStationsToRender: MutableList<GasStation> = when (GasStationsSort.selectedSort) {
            GasStationsSort.NEARBY -> gasStations.sortedBy { it.distanceToStation }.toMutableList()
            GasStationsSort.PRICE -> gasStations.sortedWith(compareBy {
                when (GasStationsFilter.selectedFilter) {
                    GasStationsFilter.Unleaded -> it.unleadedPrice
                    GasStationsFilter.Midgrade -> it.midGradePrice
                    GasStationsFilter.Premium -> it.premiumPrice
                    GasStationsFilter.Diesel -> it.dieselPrice
                }
            }).toMutableList()
        }
        presenter.updateStations(gasStationsToRender)
    }

    /**
     * The error dialog is shown with its third argument set to true and does not retry on its own.
     */
    override fun onGasStationsError(call: Call<MutableList<MutableList<GasStation>>>, response: Response<MutableList<MutableList<GasStation>>>) {
        dialogHelper?.dismissProgress()
        dialogHelper?.showErrorMessageDialog(R.string.dialog_title_network_error,
                                                  getString(R.string.error_network),
                                                  true)

    }

    /**
     * Closing reloads the list so changes made while the dialog was open take effect.
     */
    override fun onClose() = syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)

    /**
     * Coming back from a pushed screen rebuilds the toolbar title, which that screen may have
     * replaced.
     */
    override fun notifyOnBackPressed() = makeToolbar()

    override fun onShowDialog(type: Int) {
        // Showing a dialog after the state has been saved would throw, so clicks are ignored while
        // the fragment is not resumed.
        if (isResumed) {
            dialog = GasStationsFilterDialogFragmentV2.newInstance(type)
            dialog?.setOnRadioButtonChangedListener(this)
            dialog?.show(parentFragmentManager, TAG_GAS_STATIONS_FILTER_DIALOG)
        }
    }

    /**
     * The order matters. The label is refreshed, then the search point is re-derived in case the
     * location choice changed, then the new request is sent. Finally the listener is detached so
     * the closing dialog cannot report again, and state loss is allowed because this can run after
     * saving.
     */
    override fun notifyFilterOptionChanged(propertyType: Int) {
        updateProperty(propertyType)

        searchLatLng = getSearchPointByActor()

        syncData(REQUEST_CODE_GAS_STATIONS_NEARBY)

        dialog?.setOnRadioButtonChangedListener(null)
        dialog?.dismissAllowingStateLoss()
    }

    /**
     * Refreshes only the presenter label that matches the changed option; unknown types are
     * ignored.
     */
    private fun updateProperty(propertyType: Int) {
        when (propertyType) {
            GasStationsFilterDialogFragmentV2.EXTRA_SORT_TYPE -> presenter.updateSort(GasStationsSort.selectedSort)
            GasStationsFilterDialogFragmentV2.EXTRA_FILTER_TYPE -> presenter.updateFilter(GasStationsFilter.selectedFilter)
            GasStationsFilterDialogFragmentV2.EXTRA_LOCATION_TYPE -> presenter.updateLocation(GasStationLocation.selectedLocation)
        }
    }

    private fun makeToolbar() {
        // A null vehicle is passed through to normalizeVehicleName unchanged.
        setTitleAndSubtitleForAccessibility(fragment = this,
                                            title = VehicleUtils.normalizeVehicleName(requireContext(), vehicle),
                                            subtitle = getString(R.string.landing_gas_stations),
                                            tryAgainButtonVisible = true)
    }

    fun onGasStationClick(station: GasStation, displayedPrice: String) {
        rootActivity.openGasStationDetails(station, displayedPrice)
    }

    /**
     * Picks the vehicle asset with the most recent contact time among those with a GPS lock.
     * Because the comparison is strict against 0, assets without a contact time are never chosen.
     * For example, contact times 100 (locked), 200 (not locked) and 150 (locked) select 150.
     */
    private fun findNextBestAssetToSelect(assets: List<Asset>?): Asset? {
        if (assets == null) return null

        var bestContestantAsset: Asset? = null

        assets.filter { it.isVehicle }.forEach {
            if ((it.lastContactTimeAsLong ?: 0L) > (bestContestantAsset?.lastContactTimeAsLong
                    ?: 0L) && it.location?.let { location -> LocationUtils.isGPSLocked(location) } == true) {
                bestContestantAsset = it
            }
        }

        return bestContestantAsset
    }

    companion object {
        private const val VEHICLE_ID = "VEHICLE_ID"

        private const val SEARCH_LATLNG = "SEARCH_LATLNG"

        private const val VEHICLE_LATLNG = "VEHICLE_LATLNG"

        private const val GAS_STATION_FILTER = "GAS_STATION_FILTER"

        private const val GAS_STATION_SORT = "GAS_STATION_SORT"

        private const val GAS_STATION_LOCATION = "GAS_STATION_LOCATION"

        private const val SEARCH_RADIUS = "SEARCH_RADIUS"

        /**
         * Value read back when a key is absent, so valid ordinals (0 and up) can be told apart
         * from a missing key.
         */
        private const val NO_ARGUMENT_IN_BUNDLE = -1

        /**
         * Used in onResume and in onAssetDeviceMapLoaded; the two places must share this id.
         */
        private const val LOADER_ID_ASSET_DEVICE_MAP = 0

        const val TAG_GAS_STATIONS_FILTER_DIALOG = "TAG_GAS_STATIONS_FILTER_DIALOG"

        private const val REQUEST_CODE_FILTER = 1

        const val REQUEST_CODE_GAS_STATIONS_NEARBY = 1


        /**
         * Factory method for [GasStationsListFragmentV2]
         *
         * @param vehicleId bundle argument for vehicle Id
         * @param vehicleLatLng bundle argument for  vehicle latlng
         * @param searchLatLng bundle argument for  search latlng
         * @param searchRadius bundle argument for search radius
         */
        fun newInstance(vehicleId: String?,
                        vehicleLatLng: LatLng?,
                        searchLatLng: LatLng?,
                        searchRadius: Double): GasStationsListFragmentV2 {
            val fragment = GasStationsListFragmentV2()
            fragment.arguments = newArguments(vehicleId, vehicleLatLng, searchLatLng, searchRadius)
            return fragment
        }

        /**
         * Same as the four-argument version with the "no radius" sentinel, so syncData falls back
         * to the default radius.
         */
        fun newInstance(vehicleId: String?, vehicleLatLng: LatLng?, searchLatLng: LatLng?): GasStationsListFragmentV2 {
            val fragment = GasStationsListFragmentV2()
            fragment.arguments = newArguments(vehicleId = vehicleId,
                                              vehicleLatLng = vehicleLatLng,
                                              searchLatLng = searchLatLng,
                                              searchRadius = Double.MIN_VALUE)

            return fragment
        }

        /**
         * Helper method for creating the arguments for the [GasStationsListFragmentV2].
         *
         * @param vehicleId bundle argument for vehicle Id
         * @param vehicleLatLng bundle argument for  vehicle latlng
         * @param searchLatLng bundle argument for  search latlng
         * @param searchRadius bundle argument for search radius
         */
        fun newArguments(vehicleId: String?,
                         vehicleLatLng: LatLng?,
                         searchLatLng: LatLng?,
                         searchRadius: Double): Bundle {
            // With a null vehicleId the bundle stays empty. loadFilter then reads the preferences,
            // and no search point is set, so syncData skips the request unless a stolen vehicle or
            // a USER choice supplies one.
            val args = Bundle()
            if (null != vehicleId) {
                args.putString(VEHICLE_ID, vehicleId)
                args.putParcelable(VEHICLE_LATLNG, vehicleLatLng)
                args.putParcelable(SEARCH_LATLNG, searchLatLng)
                // Captures the current shared selections as ordinals; loadFilter only checks that
                // they are present.
                args.putInt(GAS_STATION_FILTER, GasStationsFilter.selectedFilter.ordinal)
                args.putInt(GAS_STATION_SORT, GasStationsSort.selectedSort.ordinal)
                args.putInt(GAS_STATION_LOCATION, GasStationLocation.selectedLocation.ordinal)
                args.putDouble(SEARCH_RADIUS, searchRadius)
            }
            return args
        }
    }
}
