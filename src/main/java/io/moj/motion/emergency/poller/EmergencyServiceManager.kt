/*
 * Coordinates the emergency status service for activities and for the app lifecycle. bindService
 * and unbindService keep a list of activity–connection pairs, and the latest pair becomes the
 * current connection. The query and command methods all act through that current connection. Some
 * call its service instance directly and fall back to defaults when it is missing; others queue
 * work until the service connects. As a lifecycle observer, it starts the service with retries on
 * an IO coroutine scope at ON_START and stops it at ON_STOP. It also records in preferences which
 * incident ids have already had the emergency screen shown.
 */
package io.moj.motion.emergency.poller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import io.moj.motion.base.helper.isEmergencyFeatureEnabled
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EmergencyServiceManager(private val applicationContext: Context) : LifecycleObserver {
    private var currentServiceConnection: EmergencyServiceConnection? = null
    private val serviceConnections = mutableListOf<Pair<Activity, EmergencyServiceConnection>>()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later ON_START launches
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun bindService(activity: Activity) {
        // With the feature disabled, no connection is ever stored, so every method that goes
        // through currentServiceConnection does nothing or returns its default.
        if (!applicationContext.isEmergencyFeatureEnabled()) return
        val serviceConnection = EmergencyServiceConnection()
        activity.bindService(
            getServiceIntent(),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        // Each connection is kept until its activity unbinds; the latest one serves the calls.
        serviceConnections.add(activity to serviceConnection)
        currentServiceConnection = serviceConnection
    }

    fun unbindService(activity: Activity) {
        if (!applicationContext.isEmergencyFeatureEnabled()) return
        // The activity's latest connection is unbound (EmergencyActivity binds in onCreate and
        // again in onResume).
        serviceConnections.lastOrNull { it.first == activity }?.let {
            serviceConnections.remove(it)
            // Exceptions from unbinding, such as a connection that was never registered, are
            // ignored. The latest connection still bound becomes the stored one afterwards.
            try {
                activity.unbindService(it.second)
            } catch (_: Exception) {
            }
        }
        // When no pairs remain, this becomes null, and later calls do nothing until the next bind.
        currentServiceConnection = serviceConnections.lastOrNull()?.second
    }

    private fun getServiceIntent() =
        Intent(applicationContext, EmergencyStatusService::class.java)

    fun attachObserver(
        lifecycleOwner: LifecycleOwner,
        updateNow: Boolean = true,
        observer: Observer<IncidentWithMessage>
    ) {
        if (!applicationContext.isEmergencyFeatureEnabled()) return
        // If no activity has bound yet, the observer is dropped without being attached.
        currentServiceConnection?.let { serviceConnection ->
            serviceConnection.addServiceReadyListener {
                it.attachObserver(lifecycleOwner, observer, updateNow)
            }
        }
    }

    fun setCurrentStatus(status: IncidentWithMessage) {
        // Not queued: if the service is not connected yet, the status is discarded.
        currentServiceConnection?.let { connection ->
            connection.serviceInstance?.setCurrentStatus(status)
        }
    }

    fun getCurrentStatus(): IncidentWithMessage {
        currentServiceConnection?.let { connection ->
            connection.serviceInstance?.let { serviceInstance ->
                serviceInstance.getCurrentVehicleStatus()?.let {
                    return it
                }
            }
        }
        // Returned when nothing is bound, the service is not connected, or the service reports no
        // status.
        return IncidentWithMessage(IncidentType.NONE)
    }

    fun verifyVehicleIncident(incidentId: String): Boolean {
        currentServiceConnection?.let { connection ->
            connection.serviceInstance?.let {
                return it.isCurrentVehicleIncident(incidentId)
            }
        }
        // False also covers the case where no service is connected.
        return false
    }

    fun getServiceWhenReady(serviceReadyListener: (EmergencyStatusService) -> Unit) {
        currentServiceConnection?.apply {
            addServiceReadyListener(serviceReadyListener)
        }
    }

    /**
     * Suspends until the current connection delivers its service. When currentServiceConnection is
     * null, no listener is registered and the coroutine is not resumed.
     */
    suspend fun getServiceAwait(): EmergencyStatusService = suspendCoroutine { continuation ->
        try {
            getServiceWhenReady {
                continuation.resume(it)
            }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }

    fun forceSync() {
        currentServiceConnection?.apply {
            // If the connection drops before the service arrives, this queued sync is cleared
            // along with the other listeners.
            addServiceReadyListener {
                it.forceSync()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startService() {
        if (!applicationContext.isEmergencyFeatureEnabled()) return
        scope.launch {
            // Every failure waits before the next try, including the last one. If all 10 attempts
            // fail, that is 10 × 300 ms = 3000 ms, after which it gives up silently.
            tryToStartService(RETRIES_NUMBER, RETRY_DELAY)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopService() {
        if (!applicationContext.isEmergencyFeatureEnabled()) return
        // Stopping does not unbind, and a service bound with BIND_AUTO_CREATE keeps running while
        // any activity is still bound.
        applicationContext.stopService(getServiceIntent())
    }

    fun canShowEmergencyScreen(): Boolean {
        val shownIncidentIds = Preference.SHOWN_INCIDENTS_ID.getStringSet(applicationContext)
        val incidentId = Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(applicationContext)
            ?: return false
        // False when no current incident id is stored. True when nothing has been recorded yet or
        // this id is not in the shown set.
        return shownIncidentIds.isNullOrEmpty() || !shownIncidentIds.contains(incidentId)
    }

    fun emergencyScreenShown(
        incidentId: String? =
            Preference.EMERGENCY_LIGHT_INCIDENT_ID.getValue(applicationContext)
    ) {
        // The stored set is copied into a new mutable set and written back in full by
        // putStringSet.
        val stringSet = (Preference.SHOWN_INCIDENTS_ID.getStringSet(applicationContext)
            ?: emptySet<String>())
            .toMutableSet()
        stringSet.add(incidentId ?: "")
        Preference.SHOWN_INCIDENTS_ID.putStringSet(applicationContext, stringSet)
    }

    // Starting the service may fail while the app is not yet in the foreground, so retry with a delay.
    private suspend fun tryToStartService(numOfRetries: Int, delayInMillis: Long) {
        repeat(numOfRetries) {
            try {
                applicationContext.startService(getServiceIntent())
                // The first successful start returns from the whole function, which ends repeat.
                return
            } catch (ex: Exception) {
                delay(delayInMillis)
            }
        }
    }

    fun restartService() {
        stopService()
        // startService only launches the coroutine, so this returns before the service has
        // actually started again.
        startService()
    }

    companion object {
        private const val RETRIES_NUMBER = 10
        private const val RETRY_DELAY = 300L
    }
}
