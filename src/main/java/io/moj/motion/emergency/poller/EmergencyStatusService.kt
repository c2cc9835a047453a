/*
 * A bound service polls incident data on a fixed interval and publishes the selected vehicle's
 * emergency state through LiveData. SyncRunnable reposts itself on the main-looper handler, and
 * each tick launches an IO coroutine that fetches current incidents and hands them to
 * handleResponse. handleResponse matches the selected asset, persists or clears the tracked
 * incident id, and, when nothing matches, looks up the tracked id to report an abort with a
 * message. Clients bind, take the service from the binder, then call attachObserver, forceSync or
 * the query methods.
 */
package io.moj.motion.emergency.poller

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.emergency.R
import io.moj.motion.emergency.utils.getStoredIncidentByVehicleId
import io.moj.motion.emergency.utils.storeVehicleIncident

import java.lang.ref.WeakReference

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class EmergencyStatusService : Service() {

    companion object {
        /**
         * The first poll also waits this long after onCreate, so for 10000 ms nothing is fetched
         * unless attachObserver with updateNow or forceSync starts a fetch.
         */
        private const val PULL_FREQUENCY_MS = 10000L
    }

    private var handler: Handler? = null
    private lateinit var syncRunnable: SyncRunnable

    private val binder = EmergencyStatusServiceBinder()

    private val incidentRepository: IncidentRepository by inject()
    private val _emergencyStatus: MutableLiveData<IncidentWithMessage> = MutableLiveData()
    /**
     * Replaced wholesale by handleResponse on an IO thread and read by getCurrentVehicleStatus and
     * isCurrentVehicleIncident on the caller's thread.
     */
    private var currentIncidentList: ArrayList<Incident> = arrayListOf()

    private val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(this@EmergencyStatusService.TAG, "Caught an exception", exception)
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others or later polls; after
     * onDestroy cancels the scope, new launches do not run.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * LiveData replays its latest value to a newly active observer, so the observer also gets the
     * last posted status, if one exists.
     */
    fun attachObserver(lifecycleOwner: LifecycleOwner, observer: Observer<IncidentWithMessage>, updateNow: Boolean) {
        if (updateNow) {
            syncIncidentsStatus()
        }
        _emergencyStatus.observe(lifecycleOwner, observer)
    }

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
        syncRunnable = SyncRunnable(this, PULL_FREQUENCY_MS)
        handler?.postDelayed(syncRunnable, PULL_FREQUENCY_MS)
        Log.v(TAG, "Service started")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable and nulling the handler ends the polling chain; a run
        // already executing sees a null handler and does not repost.
        handler?.removeCallbacks(syncRunnable)
        handler = null
        scope.cancel()
        Log.v(TAG, "Service stopped")
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onRebind(intent: Intent) {
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Returning true makes the system call onRebind when clients bind again after all unbound.
        return true
    }

    private fun syncIncidentsStatus() {
        scope.launch {
            try {
                // A null result counts as an empty list, which sends handleResponse to the lookup
                // by tracked id.
                handleResponse(incidentRepository.getCurrentIncidents() ?: arrayListOf())
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
    }

    private fun handleResponse(response: List<Incident>) {
        currentIncidentList = response as ArrayList<Incident>

        val activeAssetId = Preference.SELECTED_ASSET.getValue(this)
        // Only the first incident for the selected asset is used; any others for it are ignored.
        val matchedIncident = response.firstOrNull { it.vehicleId == activeAssetId }
        if (matchedIncident != null) {
            if (matchedIncident.isAborted) {
                clearCurrentIncidentId()
                setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
            } else {
                setCurrentIncidentId(matchedIncident)
                setCurrentStatus(IncidentWithMessage(matchedIncident.incidentType))
                // The type is stored per vehicle so a later abort lookup can choose the matching
                // error message.
                storeVehicleIncident(this, matchedIncident.vehicleId, matchedIncident.incidentType)
            }
            return
        }

        val lastSelectedIncidentId = Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(this)
        // A null id means no incident was being tracked, so nothing is posted.
        if (lastSelectedIncidentId != null) {
            // The stored incident is not in the current data for the selected asset,
            // so look it up by its id
            scope.launch {
                try {
                    val response = incidentRepository.getIncidentById(lastSelectedIncidentId)

                    response.body()?.also { incident ->
                        val isNormalAbort = incident.incidentType == IncidentType.CANCELLED_BY_EGRESS_FAILURE

                        // For example, if the tracked incident returns as
                        // CANCELLED_BY_EGRESS_FAILURE and the stored type for its vehicle is
                        // ROADSIDE_ASSISTANCE, the id is cleared and that type is posted with
                        // error_bcall_message. An incident that is neither keeps its id, so the
                        // next poll checks it again.
                        if (isNormalAbort || incident.isAborted) {
                            clearCurrentIncidentId()
                            val status = if (isNormalAbort) IncidentType.CANCELLED_BY_EGRESS_FAILURE else IncidentType.NONE
                            val lastIncident = getStoredIncidentByVehicleId(this@EmergencyStatusService, incident.vehicleId)

                            val message = when (lastIncident) {
                                IncidentType.ROADSIDE_ASSISTANCE -> getString(R.string.error_bcall_message)
                                IncidentType.LIGHT_CRASH, IncidentType.CRITICAL_CRASH -> getString(R.string.error_ecall_message)
                                else -> getString(R.string.error_connecting_message)
                            }
                            setCurrentStatus(IncidentWithMessage(status, message))
                        }
                        return@launch
                    }
                } catch (e: Exception) {
                    Log.e(TAG, e.toString())
                }
            }
        }
    }

    fun getCurrentVehicleStatus(): IncidentWithMessage {
        val activeAssetId = Preference.SELECTED_ASSET.getValue(this)
        val matched = currentIncidentList.firstOrNull { it.vehicleId == activeAssetId }
        val incidentType = matched?.incidentType ?: IncidentType.NONE
        return IncidentWithMessage(incidentType)
    }

    private var lastPostedType: IncidentType? = null

    /**
     * Synchronized because coroutines on IO threads call it. Posting is skipped when the type
     * equals the last posted type, so a second NONE is dropped even if its message differs.
     */
    @Synchronized
    fun setCurrentStatus(incident: IncidentWithMessage) {
        if (lastPostedType != incident.type) {
            lastPostedType = incident.type
            _emergencyStatus.postValue(incident)
        }
    }

    private fun clearCurrentIncidentId() {
        Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(this, null)
    }

    private fun setCurrentIncidentId(incident: Incident) {
        Preference.EMERGENCY_LIGHT_INCIDENT_ID.setValue(this, incident.id)
    }

    fun forceSync() {
        syncIncidentsStatus()
    }

    fun isCurrentVehicleIncident(incidentId: String): Boolean {
        val activeAssetId = Preference.SELECTED_ASSET.getValue(this)
        // Returns false when no incident matches the selected asset, since a null id never equals
        // a String.
        return currentIncidentList.firstOrNull { it.vehicleId == activeAssetId }?.id == incidentId
    }

    private class SyncRunnable(parent: EmergencyStatusService, private val pullFrequencyMs: Long) : Runnable {

        /**
         * The weak reference keeps a runnable still queued on the main looper from holding a
         * destroyed service in memory.
         */
        private val parentRef = WeakReference(parent)

        override fun run() {
            parentRef.get()?.apply {
                syncIncidentsStatus()
                // The chain stops once the handler is null or the service has been collected.
                handler?.postDelayed(this@SyncRunnable, pullFrequencyMs)
            }
        }
    }

    inner class EmergencyStatusServiceBinder : Binder() {
        /**
         * Gives clients bound in the same process the service instance itself.
         */
        val service: EmergencyStatusService
            get() {
                return this@EmergencyStatusService
            }
    }
}
