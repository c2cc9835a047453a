/*
 * Hands the EmergencyStatusService from an Android bound-service connection to callers that need
 * it. When the connection comes up, the binder is cast, its service is stored, and any queued
 * listeners are run. A listener added later runs at once if a service is already held; otherwise
 * it waits in the queue. Disconnecting drops the service and throws away any listeners still
 * waiting.
 */
package io.moj.motion.emergency.poller

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import java.util.concurrent.ConcurrentHashMap

class EmergencyServiceConnection : ServiceConnection {
    var serviceInstance: EmergencyStatusService? = null
        private set
    /**
     * A concurrent key set lets listeners be added while onServiceConnected iterates, without a
     * ConcurrentModificationException. Adding the same lambda instance twice queues it only once.
     */
    private val serviceReadyListeners: MutableSet<(EmergencyStatusService) -> Unit> =
        ConcurrentHashMap.newKeySet()

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val mBinder = service as EmergencyStatusService.EmergencyStatusServiceBinder
        serviceInstance = mBinder.service
        for (serviceReadyListener in serviceReadyListeners) {
            // remove returns true only for the call that actually removed the listener, so each
            // queued listener is invoked at most once.
            if (serviceReadyListeners.remove(serviceReadyListener)) {
                serviceReadyListener(mBinder.service)
            }
        }
        // Removing each listener as it runs means a later reconnect does not re-run listeners
        // that were already served.
    }

    override fun onServiceDisconnected(name: ComponentName) {
        serviceInstance = null
        serviceReadyListeners.clear()
    }

    fun addServiceReadyListener(listener: (EmergencyStatusService) -> Unit) {
        if (serviceInstance == null) serviceReadyListeners.add(listener)
        else serviceInstance?.let { listener(it) }
    }
}
