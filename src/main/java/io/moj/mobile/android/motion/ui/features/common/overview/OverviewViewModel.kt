/*
 * Supplies the data behind an overview screen's contextual cards for the asset and device id pair
 * handed to the base class. Construction starts only the asset/device map loader. When that map
 * first loads, geofences are synced and the asset is applied, which starts bit-flag syncs of VIN
 * records, trips, roadside data, SOS contacts and service schedules, plus gas stations when fuel
 * risk is medium or worse. Each sync branch can start a local loader, a remote call or both, and
 * the listener methods copy results into the Data held in `data`. That setter is the single merge
 * point and decides when the fragment hears about card changes.
 */
package io.moj.mobile.android.motion.ui.features.common.overview

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.Query
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.values.VinDetails
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GasStationsCallback
import io.moj.mobile.android.motion.data.callback.GetServiceScheduleCallback
import io.moj.mobile.android.motion.data.callback.GetTripsCallback
import io.moj.mobile.android.motion.data.callback.GetVinDetailsCallback
import io.moj.mobile.android.motion.data.callback.SosContactsDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.loader.SosContactsLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.TripsLoaderCallback
import io.moj.mobile.android.motion.data.loader.VinRecordLoaderCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord
import io.moj.mobile.android.motion.ui.features.common.BaseViewModel
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsInteractor
import io.moj.mobile.android.motion.ui.home.contextualcard.ContextualCardsHolder.Data
import io.moj.mobile.android.motion.ui.home.contextualcard.RoadsideCardData
import io.moj.mobile.android.motion.ui.shared.DataSyncStateMachineGeneric
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.mobile.module.utility.android.io.db.Order
import io.moj.mobile.module.utility.android.io.db.Selection
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.helper.GoogleApiClientHelper
import io.moj.motion.base.helper.isSmartFuelRecommendationSupported
import io.moj.motion.base.helper.supportGasStations
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.sos.SosContact
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope
import retrofit2.Call
import retrofit2.Response

/**
 * The fragment type must implement the trip, gas station, VIN details and service schedule
 * listeners and OverviewListener, because several remote calls below take the fragment as their
 * callback target and card updates are pushed to it.
 */
@Suppress("UNCHECKED_CAST")
class OverviewViewModel<T>(fragment: T, assetDeviceIds: Pair<String, String>) :
    BaseViewModel<T>(fragment, assetDeviceIds), GeofencesLoaderCallback.Listener,
    VinRecordLoaderCallback.Listener, GetTripsCallback.Listener,
    GasStationsCallback.Listener, TripsLoaderCallback.Listener,
    SosContactsLoaderCallbacks.Listener,
    GetVinDetailsCallback.Listener, AllstateCardLoaderCallbacks.Listener,
    GetServiceScheduleCallback.Listener
    where T : BaseFragment, T : GetTripsCallback.Listener, T : GasStationsCallback.Listener,
          T : OverviewViewModel.OverviewListener, T : GetVinDetailsCallback.Listener,
          T : GetServiceScheduleCallback.Listener {
    // Records whether trips came from the database and from the server. It starts with an empty
    // list and is reset on every asset change, so the previous vehicle's state does not count for
    // the new one.
    private val tripSyncStateMachine =
        DataSyncStateMachineGeneric<List<Trip>>(emptyList())
    // A no-argument Handler binds to the Looper of the thread that constructs this view model, so
    // the delayed retries run on that thread.
    private val gasStationsRetryHandler = Handler()

    // Kotlin runs property initializers and init blocks in declaration order, so this call happens
    // before `data` and `gasStationsRetry` below are initialized; moving declarations around this
    // block changes what sync sees.
    init {
        sync(ASSETS)
    }

    // Stays null until applyAsset has built a Data, which keeps most sync branches from running
    // before then.
    private val selectedAsset
        get() = data?.currentAsset?.first

    // Until the asset/device map exists, only the base class is told and the trip state is reset.
    // Once the map is loaded, the new asset is applied with its trips cleared and five data kinds
    // are re-synced.
    override fun onAssetChanged(assetId: String, deviceId: String?) {
        super.onAssetChanged(assetId, deviceId)
        if (assetDeviceMap != null) {
            applyAsset(refreshTrips = true)
            sync(
                VIN_RECORDS or VEHICLE_TRIPS or ROADSIDE_ASSISTANCE_DATA or SOS_CONTACTS or SERVICE_SCHEDULE
            )
        }
        // Runs in both branches, after any sync requests have been issued.
        tripSyncStateMachine.reset()
    }

    // Trips are re-synced only when the finished trip belongs to the vehicle whose id is the first
    // element of assetDeviceIds; other vehicles are ignored.
    fun onTripCompleted(vehicleId: String) {
        if (assetDeviceIds.first == vehicleId) {
            sync(VEHICLE_TRIPS)
        }
    }

    // A null assignment is ignored. The fragment is notified only when a field that affects the
    // contextual cards changes (vehicle, wifi radio, service intervals, roadside data, gas
    // stations, the smart recommendation or SOS contacts, which load in their own time). Trips and
    // geofences are stored without a notification.
    var data: Data? = null
        set(value) {
            if (value != null) {
                val previous = field
                // Each check compares a narrow slice: vehicle equality, the mojio's wifi radio,
                // the schedule's service intervals, or whole values for roadside data, gas
                // stations, the recommendation and SOS contacts. With no previous value the left
                // side is null, so any non-null new slice counts as a change.
                if (assetHasChangesForStatusItemUpdate(
                        previous?.currentAsset?.first,
                        value.currentAsset.first
                    ) || mojioHasChangesForStatusItemUpdate(
                        previous?.currentAsset?.second?.mojio,
                        value.currentAsset.second?.mojio
                    )
                    || serviceScheduleHasChangesForStatusItemUpdate(
                        previous?.serviceSchedule,
                        value.serviceSchedule
                    ) || isDRAModified(
                        previous?.allstateData,
                        value.allstateData
                    ) ||
                    previous?.gasStations != value.gasStations ||
                    previous?.smartGasStationRecommendation != value.smartGasStationRecommendation ||
                    previous?.sosContacts != value.sosContacts
                ) {
                    // The fragment is called before the field is stored, so reading `data` inside
                    // onContextualCardDataUpdated still yields the previous value.
                    fragment?.onContextualCardDataUpdated(value)
                }
                field = value
                // Runs after every non-null assignment, whether or not the fragment was notified.
                refreshApiCalls()
            }
        }

    // Transforms the current Data only when one exists, and a null result from the lambda is
    // dropped by the setter. For example, updateData { copy(allstateData = x) } does nothing
    // before the first applyAsset.
    fun updateData(apply: Data.() -> Data?) {
        val data = data
        if (data != null) {
            this.data = data.apply()
        }
    }

    // Shorthand that requests both the local loaders and the remote calls for the given flags.
    private fun sync(flags: Int) {
        sync(flags, true, true)
    }

    // ASSETS and GEOFENCES need only a context. Every other flag runs inside selectedAsset and
    // data, so it is silently skipped until a Data with a current asset exists. Roadside data,
    // service schedules and LOW_FUEL ignore the local and remote switches.
    override fun sync(flags: Int, local: Boolean, remote: Boolean) {
        super.sync(flags, local, remote)

        // True when every bit of the given flag is set
        infix fun Int.hasFlag(flag: Int) = (this and flag) == flag

        // Takes the context once into a local value, so the null checks below smart-cast on a
        // value that cannot change between branches.
        val context = context

        // Worked example: with flags = VIN_RECORDS or VEHICLE_TRIPS (16 or 32 = 48), 48 and 16 is
        // 16, so VIN_RECORDS matches, while 48 and 512 is 0, so LOW_FUEL does not.
        if (flags hasFlag ASSETS) {
            if (local) {
                // initLoader keeps an existing loader with this id, whereas the per-asset branches
                // below use restartLoader so that a new vin or vehicle id replaces the old query.
                loaderManager?.initLoader(
                    LOADER_ID_ASSET_DEVICE_MAP,
                    Bundle.EMPTY,
                    AssetDeviceMapLoaderCallbacks.newInstance(context!!, this)
                )
            }
        }

        if (flags hasFlag GEOFENCES) {
            if (local) {
                loaderManager?.initLoader(
                    LOADER_ID_GEOFENCES,
                    Bundle.EMPTY,
                    GeofencesLoaderCallback(context!!, this)
                )
            }
        }

        selectedAsset?.run {
            data?.run {
                // The local VIN loader and the remote VIN details call are both gated by the
                // notification_recall_enabled resource. A missing vin or vehicle id skips only the
                // step that needs it.
                if (flags hasFlag VIN_RECORDS && context?.resources?.getBoolean(R.bool.notification_recall_enabled) == true) {
                    if (local) {
                        context?.let {
                            vehicle?.vehicle?.vin?.let { vin ->
                                loaderManager?.restartLoader(
                                    LOADER_ID_VIN_RECORDS,
                                    VinRecordLoaderCallback.newArguments(vin),
                                    VinRecordLoaderCallback(it, this@OverviewViewModel)
                                )
                            }
                        }
                    }
                    if (remote) {
                        fragment?.run {
                            vehicle?.vehicle?.id?.let {
                                // Built inside fragment?.run, so the fragment, not this view
                                // model, is passed to GetVinDetailsCallback. The call is handed to
                                // registerApiCall before it is enqueued.
                                val call = context?.app?.getDefaultScope()
                                    ?.get<MojioClient>()?.v2Api?.getVehicleVinDetails(
                                        it
                                    )
                                if (call != null) {
                                    registerApiCall(call)
                                    call.enqueue(
                                        DataPersistingCallback.wrap(
                                            context?.app,
                                            GetVinDetailsCallback(
                                                this,
                                                RC_API_GET_VEHICLE_VIN_DETAILS
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Fetched only when Data.isVehicle holds, and whenever the flag is set, regardless
                // of the local and remote switches. The response reaches the fragment through
                // GetServiceScheduleCallback.
                if (flags hasFlag SERVICE_SCHEDULE) {
                    this@OverviewViewModel.data?.run {
                        if (isVehicle) {
                            fragment?.run {
                                vehicle?.vehicle?.id?.let {
                                    context?.app?.getDefaultScope()?.get<MojioClient>()?.sfApi?.getServiceSchedules(
                                        it
                                    )?.enqueue(
                                        DataPersistingCallback.wrap(
                                            context?.app,
                                            GetServiceScheduleCallback(
                                                this,
                                                RC_API_GET_SERVICE_SCHEDULE
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                // Trips need a context, the context_card_show_business_tagging resource set to
                // true, and the SHOW_BUSINESS_CARD preference not false (true when unset). A null
                // context passes the preference test through != false but then fails the resource
                // test.
                if (flags hasFlag VEHICLE_TRIPS && context?.run {
                        Preference.SHOW_BUSINESS_CARD.getBooleanValue(
                            this,
                            true
                        )
                    } != false && context?.resources?.getBoolean(R.bool.context_card_show_business_tagging) == true
                ) {
                    if (local) {
                        vehicle?.vehicle?.id?.let {
                            // Restarts the trips loader for this vehicle id; its results arrive in
                            // onTripsLoaded(trips).
                            loaderManager?.restartLoader(
                                LOADER_ID_TRIPS,
                                TripsLoaderCallback.newArguments(it),
                                TripsLoaderCallback.newInstance(context!!, this@OverviewViewModel)
                            )
                        }
                    }
                    if (remote) {
                        selectedAsset?.let { asset ->
                            fragment?.let { tripsFragment ->
                                val call = tripsFragment.context?.let {
                                    // Trips are requested newest first, ordered by EndTimestamp
                                    // descending, and the fragment is the listener for the
                                    // response.
                                    it.app?.getDefaultScope()?.get<MojioClient>()?.v2Api!!.getVehicleTrips(
                                        asset.vehicle?.vehicle?.id,
                                        Query().orderBy(Order.descending("EndTimestamp"))
                                    )
                                }
                                if (call != null) {
                                    registerApiCall(call)
                                    // The persisting wrapper also receives a delete selection for
                                    // Trip rows whose vehicleId equals this vehicle's id.
                                    call.enqueue(
                                        DataPersistingCallback.wrap(
                                            context?.app,
                                            GetTripsCallback(tripsFragment, RC_API_GET_VEHICLE_TRIPS, false)
                                        ).withDelete(
                                            Selection.equals(
                                                "vehicleId",
                                                asset.vehicle?.vehicle?.id
                                            ), Trip::class.java
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                if (flags hasFlag ROADSIDE_ASSISTANCE_DATA) {
                    // Roadside data has only a local loader, keyed by vin. Without a vin nothing
                    // is loaded and allstateData keeps its value.
                    selectedAsset?.vehicle?.vehicle?.vin?.let { vehicleVin ->
                        context?.let { it ->
                            loaderManager?.restartLoader(
                                LOADER_ID_SERVICE_REQUEST,
                                AllstateCardLoaderCallbacks.newArguments(vehicleVin),
                                AllstateCardLoaderCallbacks.newInstance(it, this@OverviewViewModel)
                            )
                        }
                    }
                }
                // SOS contacts need both the account_sos_enabled resource and the SHOW_SOS_CARD
                // preference (true when unset). The non-null context test lets the branches below
                // use context directly.
                if (flags hasFlag SOS_CONTACTS && context != null && context.resources?.getBoolean(
                        R.bool.account_sos_enabled
                    ) == true && Preference.SHOW_SOS_CARD.getBooleanValue(context, true)
                ) {
                    if (local) {
                        loaderManager?.restartLoader(
                            LOADER_ID_SOS_CONTACTS,
                            null,
                            SosContactsLoaderCallbacks.newInstance(context, this@OverviewViewModel)
                        )
                    }
                    // No listener of this class is attached to the remote call; contacts reach
                    // `data` only through onSosContactsLoaded.
                    if (remote) {
                        context.let {
                            it.app?.getDefaultScope()?.get<MojioClient>()?.sfApi?.getSosContacts()
                                ?.enqueue(SosContactsDataPersistingCallback(it.app))
                        }
                    }
                }
                // The low-fuel lookup ignores the local and remote switches and decides for itself
                // whether to call anything.
                if (flags hasFlag LOW_FUEL) {
                    updateGasStations()
                }
            }
        }
    }

    // Looks up the asset by the first id and pairs it with its device, leaving data untouched if
    // no asset matches. An existing Data is copied so other fields survive: devices are replaced
    // only when refreshDevices is set, and trips become null when refreshTrips is set. Otherwise a
    // new Data is built from the asset and devices.
    override fun applyAsset(refreshDevices: Boolean, refreshTrips: Boolean) {
        assetDeviceMap?.getAsset(assetDeviceIds.first)?.let {
            val assetWithDevice =
                Pair(it, assetDeviceMap?.getDeviceWithAssetId(assetDeviceIds.first))
            data = data?.run {
                copy(
                    currentAsset = assetWithDevice,
                    devices = if (refreshDevices) assetDeviceMap?.devices else this.devices,
                    trips = if (refreshTrips) null else this.trips
                )
            } ?: Data(assetWithDevice, assetDeviceMap?.devices)
        }
    }

    // Trips are copied only while the state machine reports data available at least locally. The
    // machine's own list is what gets stored, so the server callbacks below change only its state,
    // not the list.
    private fun onTripsLoaded() {
        if (tripSyncStateMachine.isDataAvailableAtLeastLocally)
            updateData {
                copy(trips = tripSyncStateMachine.data)
            }
    }

    override fun onAllstateLoaded(activeRequest: RoadsideCardData?) {
        updateData { copy(allstateData = activeRequest) }
    }

    // On the first load, geofences are synced and the stored ids go through onAssetChanged, which
    // can then apply the asset. LOW_FUEL is synced on that first load and on any later reload
    // while the selected vehicle reports a current trip.
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        super.onAssetDeviceMapLoaded(assetDeviceMap, isFirstLoad)
        if (isFirstLoad) {
            sync(GEOFENCES)
            onAssetChanged(assetDeviceIds.first, assetDeviceIds.second)
        }
        if (selectedAsset?.vehicle?.vehicle?.currentTrip != null || isFirstLoad) {
            sync(LOW_FUEL)
        }
    }

    // Nothing happens without a context or gas station support, or when the fuel risk is not
    // MEDIUM, HIGH or CRITICAL; for example, a LOW or missing severity skips both paths. With
    // smart recommendation support a single recommended station is fetched; otherwise the
    // location-based list is fetched.
    fun updateGasStations() {
        context?.run {
            if (this.supportGasStations()) {
                if (this.isSmartFuelRecommendationSupported()) {
                    if (selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.MEDIUM
                        || selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.HIGH
                        || selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.CRITICAL
                    ) {
                        getSmartRecommendationGasStation()
                    }
                } else {
                    if (selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.MEDIUM
                        || selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.HIGH
                        || selectedAsset?.vehicle?.vehicle?.fuelLevel?.riskSeverity == RiskSeverity.CRITICAL
                    ) {
                        getGasStations()
                    }
                }
            }
        }
    }

    // Like the other copy-based handlers, this drops the result if no Data exists yet.
    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        data = data?.run { copy(geofences = geofenceList) }
    }

    // VIN records bypass Data and go straight to the fragment, including null.
    override fun onVinRecordLoaded(vinRecord: VinRecord?) {
        fragment?.onVinRecordUpdated(vinRecord)
    }

    // The list is stored before the database flag, so onTripsLoaded() sees it. An empty list marks
    // the database load as having no data.
    override fun onTripsLoaded(trips: List<Trip>) {
        tripSyncStateMachine.data = trips
        tripSyncStateMachine.loadedFromDatabase(trips.isNotEmpty())
        onTripsLoaded()
    }

    override fun onSosContactsLoaded(sosContacts: List<SosContact>) {
        data = data?.run { copy(sosContacts = sosContacts) }
    }

    // The server list itself is not used here; only whether it was non-empty is recorded, so null
    // and empty both count as no data.
    override fun onApiGetTripsSuccess(trips: List<Trip>?) {
        tripSyncStateMachine.loadedFromServer(trips != null && trips.isNotEmpty())
        onTripsLoaded()
    }

    // A failed request is recorded like an empty response, so onTripsLoaded() still runs with
    // whatever the database provided.
    override fun onApiGetTripsError(call: Call<ListResponse<Trip>>?, response: Response<ListResponse<Trip>>?) {
        tripSyncStateMachine.loadedFromServer(false)
        onTripsLoaded()
    }

    override fun onGasStationsSuccess(gasStations: List<GasStation>) {
        data = data?.run { copy(gasStations = gasStations) }
    }

    // Sends the vehicle's location and the user's last known location. With no known user
    // location, a fresh Location is used, whose latitude and longitude are 0.0. Vehicle
    // coordinates pass through toFloat() first, keeping only about seven significant digits.
    // Without a vehicle location no request is made.
    private fun getGasStations() {
        fragment?.let { gasStationsFragment ->
            val userLocation =
                context?.app?.getDefaultScope()?.get<GoogleApiClientHelper>()?.lastUserLocation
                    ?: Location("")
            selectedAsset?.vehicle?.vehicle?.location?.let { location ->
                context?.app?.getDefaultScope()?.get<MojioClient>()?.serviceLinkApi?.getStationsByLocation(
                    location.lat.toFloat().toDouble(),
                    location.lng.toFloat().toDouble(),
                    userLocation.latitude,
                    userLocation.longitude,
                    sortByProduct = GasStationsFilter.selectedFilter.ordinal
                )?.enqueue(GasStationsCallback(gasStationsFragment, REQUEST_CODE_API_GAS_STATIONS_FOR_LOW_FUEL))
            }
        }
    }

    // Needs the fragment's view, because the coroutine is tied to viewLifecycleOwner. It also
    // needs both coordinates and a vehicle id, and the early return leaves the whole function. The
    // lookup runs on Dispatchers.IO and the result is handled in the view lifecycle scope, which
    // is cancelled when the view is destroyed.
    private fun getSmartRecommendationGasStation() {
        fragment
            ?.takeIf { it.view != null }
            ?.let { frag ->
                val location = selectedAsset
                    ?.vehicle?.vehicle?.location
                    ?.takeIf { it.lat != null && it.lng != null }

                val vehicleId = selectedAsset?.vehicle?.vehicle?.id

                if (vehicleId == null || location == null) return

                val gasStationsInteractor =
                    frag.getDefaultScope()
                        .get<GasStationsInteractor>()

                frag.viewLifecycleOwner.lifecycleScope.launch {
                    val response = withContext(Dispatchers.IO) {
                        gasStationsInteractor.getSmartFuelGasStation(
                            vehicleId,
                            location.lat.toFloat().toDouble(),
                            location.lng.toFloat().toDouble(),
                            frag.requireContext()
                        )
                    }

                    // Any other result type is ignored.
                    when (response) {
                        is BaseResult.Error -> onGasStationError(response.exception)
                        is BaseResult.Success -> onGasStationSuccess(response.data)
                        else -> Unit
                    }
                }
            }
    }

    // Only ever set to true here, so across both gas station paths at most one delayed retry is
    // posted for the life of this view model.
    private var gasStationsRetry = false

    // Logs every failure but schedules at most one retry of the smart lookup, after
    // GAS_STATIONS_RETRY_DELAY (3000 ms).
    private fun onGasStationError(error: Exception) {
        Log.e(TAG, "Error while fetching gas station recommendation for the context card", error)
        if (!gasStationsRetry) {
            gasStationsRetry = true
            gasStationsRetryHandler.postDelayed({ getSmartRecommendationGasStation() }, GAS_STATIONS_RETRY_DELAY)
        }
    }

    private fun onGasStationSuccess(gasStations: GasStation?) {
        data = data?.run { copy(smartGasStationRecommendation = gasStations) }
    }

    // Same single-shot retry for the list path. It shares the flag with the smart path, so a
    // failure in either one uses up the only retry.
    override fun onGasStationsError(call: Call<List<List<GasStation>>>, response: Response<List<List<GasStation>>>) {
        if (!gasStationsRetry) {
            gasStationsRetry = true
            gasStationsRetryHandler.postDelayed({ getGasStations() }, GAS_STATIONS_RETRY_DELAY)
        }
    }

    override fun onApiGetVinDetailsSuccess(vinDetails: VinDetails?) {
        // On success, VIN_RECORDS is synced again through the two-argument overload, with true as
        // the second argument.
        sync(VIN_RECORDS, true)
    }

    override fun onApiGetVinDetailsError(call: Call<VinDetails?>?, response: Response<VinDetails?>?) {
    }

    override fun onApiGetServiceScheduleSuccess(serviceSchedule: ServiceSchedule?) {
        data = data?.run { copy(serviceSchedule = serviceSchedule) }
    }

    override fun onApiGetServiceScheduleError(call: Call<ServiceSchedule>, response: Response<ServiceSchedule>) {
    }

    // Compares the vehicle objects with equals: a null and a non-null vehicle differ, and two
    // nulls do not.
    private fun assetHasChangesForStatusItemUpdate(asset: Asset?, other: Asset?): Boolean =
        asset?.vehicle?.vehicle != other?.vehicle?.vehicle

    // Only the wifi radio is compared; other mojio changes do not notify the fragment.
    private fun mojioHasChangesForStatusItemUpdate(mojio: Mojio?, other: Mojio?): Boolean =
        mojio?.wifiRadio != other?.wifiRadio

    // Only the service intervals are compared; other schedule changes do not notify the fragment.
    private fun serviceScheduleHasChangesForStatusItemUpdate(
        serviceSchedule: ServiceSchedule?,
        other: ServiceSchedule?
    ): Boolean = serviceSchedule?.serviceIntervals != other?.serviceIntervals

    private fun isDRAModified(draData: RoadsideCardData?, other: RoadsideCardData?): Boolean =
        draData != other

    // Implemented by the fragment: onContextualCardDataUpdated receives each Data that passes the
    // change checks, and onVinRecordUpdated receives each VIN record from the loader.
    interface OverviewListener {
        fun onContextualCardDataUpdated(data: Data)
        fun onVinRecordUpdated(vinData: VinRecord?)
    }

    // Sync flags are single bits, so they combine with or and are tested with hasFlag. Loader ids
    // are plain numbers that only need to differ from each other, and request codes are passed to
    // the API callbacks.
    companion object {
        val TAG = "OverviewViewModel"

        /**
         * Public, unlike the other sync flags, which are private to this class.
         */
        const val LOW_FUEL = 1 shl 9 // 512
        const val SERVICE_SCHEDULE = 1 shl 8 // 256

        private const val LOADER_ID_ASSET_DEVICE_MAP = 1 shl 0
        private const val LOADER_ID_GEOFENCES = 1 shl 1
        private const val LOADER_ID_VIN_RECORDS = 3
        private const val LOADER_ID_TRIPS = 5
        private const val LOADER_ID_SERVICE_REQUEST = 4
        private const val LOADER_ID_SOS_CONTACTS = 6

        private const val RC_API_GET_VEHICLE_TRIPS = 3
        private const val RC_API_GET_VEHICLE_VIN_DETAILS = 1 shl 2
        private const val RC_API_GET_SERVICE_SCHEDULE = 5
        private const val REQUEST_CODE_API_GAS_STATIONS_FOR_LOW_FUEL = 1

        /**
         * Delay in milliseconds before the single gas station retry.
         */
        private const val GAS_STATIONS_RETRY_DELAY = 3000L

        private const val ASSETS = 1 shl 0
        private const val GEOFENCES = 1 shl 1
        private const val VIN_RECORDS = 1 shl 4
        private const val VEHICLE_TRIPS = 1 shl 5
        private const val ROADSIDE_ASSISTANCE_DATA = 1 shl 6
        private const val SOS_CONTACTS = 1 shl 7
    }

    sealed class ViewEffect {
        object DisplayAppReviewPrompt : ViewEffect()
    }
}
