/*
 * Drives a roadside assistance screen by loading terms-of-service acceptance and the vehicle's
 * active service request through two loaders with fixed ids. Once acceptance is seen, it fetches
 * active services from the API and hands their ids to the stored-timeout purge. Each loaded active
 * request starts or retargets a poller, and its status decides whether the host is told about a
 * delay or an expiry. The poller's request id is the shared state that postponing and cancelling
 * act on. Resume triggers a sync, and pause tears down both loaders and the poller.
 */
package io.moj.mobile.android.motion.ui.features.common.roadside

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.AllstateGetActiveRequestListDataPersistingCallback
import io.moj.mobile.android.motion.data.loader.TermsOfServiceStatusLoaderCallbacks
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.service.allstate.AllstateRequestPoller
import io.moj.mobile.android.motion.ui.features.common.BaseViewModel
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllStateUtils
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.model.AllstateActiveRequestResponse
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.enums.AllstateRequestStatus
import io.moj.motion.base.helper.supportsRoadsideAssistance
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils
import org.koin.android.ext.android.getDefaultScope

/**
 * The passed asset is only the initial selection; it is replaced whenever the asset-device map
 * loads.
 */
class RoadsideModel(f: BaseFragment, assetDeviceIds: Pair<String, String>, asset: Asset, private val modelContract: RoadsideModelContract) :
    BaseViewModel<BaseFragment>(f, assetDeviceIds),
    GetActiveRequestsRequestCallback.CallbackListener,
    TermsOfServiceStatusLoaderCallbacks.Listener,
    AllstateLoaderCallbacks.Listener,
    AllstateCancelRequestCallback.Listener {

    companion object {
        private const val TAG = "RoadsideModel"
        /**
         * Period in seconds handed to the poller when it is created.
         */
        private const val ALLSTATE_REQUEST_POLLING_PERIOD_SEC: Long = 10
        private const val LOADER_ID_ROADSIDE_SETTING = 9
        private const val LOADER_ID_SERVICE_REQUEST = 7

        /**
         * Single-bit flag for sync; for example, flags 0x41 match it because 0x41 and 0x40 equals
         * 0x40.
         */
        private const val ROADSIDE_ASSISTANCE_DATA = 0x40
    }

    /**
     * Null means no polling; set on the first non-null active request and cleared by
     * stopAllstateRequestPolling.
     */
    private var allstateServicePolling: AllstateRequestPoller? = null

    var selectedAsset: Asset? = asset

    /**
     * On the first load the asset comes from the saved preference; later loads re-resolve the
     * current asset by id. A null map sets selectedAsset to null. The sync runs even without a
     * context.
     */
    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        super.onAssetDeviceMapLoaded(assetDeviceMap, isFirstLoad)
        context?.let { context ->
            if (isFirstLoad) {
                selectedAsset = assetDeviceMap?.getAsset(Preference.SELECTED_ASSET.getValue(context))
            } else {
                selectedAsset?.apply {
                    val assetId = this.id
                    if (null != assetId) {
                        selectedAsset = assetDeviceMap?.getAsset(assetId)
                    }
                }
            }
        }
        sync(ROADSIDE_ASSISTANCE_DATA)
    }
    /**
     * initLoader reuses an existing terms loader, while restartLoader forces a fresh request query
     * on every sync. The request query is skipped while no VIN is known.
     */
    override fun sync(flags: Int, local: Boolean, remote: Boolean) {
        super.sync(flags, local, remote)
        if (isFlagSet(ROADSIDE_ASSISTANCE_DATA, flags)) {
            context?.let { context ->
                loaderManager?.initLoader(LOADER_ID_ROADSIDE_SETTING, Bundle.EMPTY, TermsOfServiceStatusLoaderCallbacks.newInstance(context, this, context.getString(R.string.roadside_assistance_terms_acceptance_key)))
                selectedAsset?.vehicle?.vehicle?.vin?.let { vin ->
                    loaderManager?.restartLoader(LOADER_ID_SERVICE_REQUEST, AllstateLoaderCallbacks.newArguments(vin), AllstateLoaderCallbacks.newInstance(context, this))
                }
            }
        }
    }

    /**
     * The id must be non-null whenever a poller is created or retargeted, and creation also needs
     * a context; otherwise the !! operators throw.
     */
    private fun launchPollingOrUpdateAllstateRequestById(currentAllstateRequestId: String?) {
        when {
            allstateServicePolling == null -> {
                allstateServicePolling = AllstateRequestPoller(currentAllstateRequestId!!, ALLSTATE_REQUEST_POLLING_PERIOD_SEC, context!!)
            }
            currentAllstateRequestId != allstateServicePolling!!.allstateRequestId -> {
                allstateServicePolling!!.updateServiceRequestId(currentAllstateRequestId!!)
            }
            else -> {
            // do nothing polling is active and request id is up-to-date
            }
        }
    }

    /**
     * Calling it again is harmless because it checks for null first.
     */
    fun stopAllstateRequestPolling() {
        if (allstateServicePolling != null) {
            allstateServicePolling!!.cancel()
            allstateServicePolling = null
        }
    }

    /**
     * Does nothing without a poller. It stores a show time, or a never-show mark, keyed by the
     * poller's request id and vehicle id, and throws if the vehicle id is missing.
     */
    fun postponeDialog(forever: Boolean = false) {
        if (allstateServicePolling != null) {
            context?.let { context ->
                if (forever) {
                    AllStateUtils.setTimeToNeverShowDialog(context,
                            allstateServicePolling!!.allstateRequestId, selectedAsset?.vehicle?.vehicle?.id!!)
                } else {
                    AllStateUtils.setTimeToShowDialog(context,
                            allstateServicePolling!!.allstateRequestId, selectedAsset?.vehicle?.vehicle?.id!!)
                }
            }
        }
    }

    /**
     * Re-syncs first so the request loader is restarted before the host reacts to the
     * cancellation.
     */
    override fun onRequestCancelled(requestId: String) {
        sync(ROADSIDE_ASSISTANCE_DATA)
        modelContract.onRequestCancelled(requestId)
    }

    /**
     * Hides the progress dialog and shows a network error through the fragment's dialog helper.
     */
    override fun onRequestCancelingError() {
        fragment?.dialogHelper?.dismissProgress()
        fragment?.dialogHelper?.showNetworkError(true)
    }

    /**
     * Only an explicit true acts; false and null do nothing.
     */
    override fun onTosResult(storageKey: String, accepted: Boolean?) {
        if (accepted == true) {
            context?.let let@ { context ->
                val client = context.app.getDefaultScope().get<MojioClient>()
                // With no servicesApi, this returns from the let block only, so the terms loader
                // below is still destroyed.
                val call = client.servicesApi?.getActiveServices() ?: return@let
                registerApiCall(call)
                call.enqueue(
                    AllstateGetActiveRequestListDataPersistingCallback(context.app,
                            GetActiveRequestsRequestCallback(this, context, fragment?.TAG)).withDelete(AllstateActiveRequestResponse::class.java))
            }

            // Destroyed after use, but the next sync re-creates it through initLoader.
            loaderManager?.destroyLoader(LOADER_ID_ROADSIDE_SETTING)
        }
    }

    /**
     * The host is notified first; a null request means nothing is active, so polling stops.
     */
    override fun onAllstateLoaded(activeRequest: RoadsideHomeData?) {
        modelContract.onAllstateLoaded(activeRequest)
        if (context!!.resources.getBoolean(R.bool.app_evaluate_refresh_rate_enabled)) {
            Event.APP_REFRESH_ROADSIDE_ASSISTANCE_EVENT.track(context!!)
        }
        if (activeRequest == null) {
            stopAllstateRequestPolling()
        } else {
            launchPollingOrUpdateAllstateRequestById(activeRequest.id)


            // NEW_JOB runs the dialog timing check, while COMPLETED and CANCELLED stop polling and
            // clear the stored show time. All other statuses only keep polling.
            when (activeRequest.status) {
                AllstateRequestStatus.NEW_JOB -> selectedAsset?.vehicle?.vehicle?.id?.let { vehicleId ->
                    context!!.handleTimeToShowDialog(activeRequest, vehicleId)
                }
                AllstateRequestStatus.COMPLETED, AllstateRequestStatus.CANCELLED -> {
                    stopAllstateRequestPolling()
                    context?.let { context ->
                        activeRequest.id?.let { id ->
                            selectedAsset?.vehicle?.vehicle?.id?.let { vehicleId ->
                                AllStateUtils.clearTimeToShowDialog(context, id, vehicleId)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * A stored time of 0 means none is stored yet, so one is set. Once the current time passes the
     * stored time, the request is compared with its request date plus 86,400,000 ms (24 hours).
     * For example, if requested at T, a check at T+25h reports an expiry and a check at T+2h
     * reports a delay. Before the stored time, nothing happens.
     */
    private fun Context.handleTimeToShowDialog(
        response: RoadsideHomeData,
        vehicleMojioId: String
    ) {
        val timeToShow = AllStateUtils.getTimeToShowDialog(
                this,
                response.id!!,
                vehicleMojioId)
        if (timeToShow == 0L) {
            AllStateUtils.setTimeToShowDialog(
                    this,
                    response.id,
                    vehicleMojioId
            )
        } else if (timeToShow != 0L && LocalTimeUtils.getCurrentLocalTime(this) > timeToShow) {
            // the request expires one day after it was made
            if (LocalTimeUtils.getCurrentLocalTime(this) > TimeUtils.convertTimestampToMillis(
                            response.requestDate)!! + 86400000L) {
                modelContract.onRequestExpired()
            } else {
                modelContract.onExperiencingDelay()
            }
        }
    }

    /**
     * Passes the ids of every active request to the purge; any null id throws through !!.
     */
    override fun onApiActiveRequestSuccess(response: List<AllstateActiveRequestResponse>) {
        context?.let { context ->
            response?.let { requests ->
            AllStateUtils.purgeAllstateTimeout(context,
                    requests.map { it.id!! }
            )
            }
        }
    }

    /**
     * Errors from the active-services call are ignored.
     */
    override fun onApiActiveRequestError() {}

    /**
     * Left empty, so asset changes do not refresh devices or trips here.
     */
    override fun applyAsset(refreshDevices: Boolean, refreshTrips: Boolean) {}

    /**
     * Syncs with local set to true for the newly chosen asset.
     */
    override fun onAssetChanged(assetId: String, deviceId: String?) {
        super.onAssetChanged(assetId, deviceId)
        sync(ROADSIDE_ASSISTANCE_DATA, true)
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        sync(ROADSIDE_ASSISTANCE_DATA)
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        loaderManager?.destroyLoader(LOADER_ID_ROADSIDE_SETTING)
        loaderManager?.destroyLoader(LOADER_ID_SERVICE_REQUEST)
        stopAllstateRequestPolling()
    }

    /**
     * The request loader is destroyed before cancelling; onRequestCancelled's sync restarts it.
     * With no servicesApi, no call is sent and no callback fires.
     */
    private fun cancelRequest(requestId: String) {

        if (context != null && context!!.supportsRoadsideAssistance() && selectedAsset != null) {
            loaderManager?.destroyLoader(LOADER_ID_SERVICE_REQUEST)
        }

        context?.let { context ->
            context.app?.getDefaultScope()?.let { scope ->
                val client = scope.get<MojioClient>()
                val call = if (null != client.servicesApi) client.servicesApi!!.cancelRequest(requestId) else null
                if (call != null) {
                    call.enqueue(AllstateCancelRequestCallback(this.context, requestId, this, fragment?.TAG))
                }
            }
        }
    }

    /**
     * Cancels only the request the poller tracks; without a poller nothing happens.
     */
    fun cancelCurrentRequest() {
        if (allstateServicePolling != null) {
            allstateServicePolling!!.allstateRequestId?.let { cancelRequest(it) }
        }
    }

    /**
     * True only when every bit of mask is present in flags.
     */
    private fun isFlagSet(mask: Int, flags: Int): Boolean {
        return flags and mask == mask
    }

    /**
     * Callbacks the host implements to react to loaded, expired, delayed and cancelled requests.
     */
    interface RoadsideModelContract {
        fun onRequestExpired()
        fun onExperiencingDelay()
        fun onAllstateLoaded(activeRequest: RoadsideHomeData?)
        fun onRequestCancelled(requestId: String)
    }
}
