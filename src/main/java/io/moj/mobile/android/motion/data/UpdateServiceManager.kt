/*
 * Starts and binds the vehicle and Mojio update services, then hands an Activity to each of them
 * once its binding is ready. start() must run first, because it fills serviceConnections. Each
 * attach runnable reads serviceConnections on the main looper and retries every 200 ms while the
 * bound service is still null. Pending runnables are kept per service class in serviceRunnables,
 * so a newer attach or detachAll can cancel them. After stop() unbinds and forgets the
 * connections, any pending attach finds no connection and ends.
 */
package io.moj.mobile.android.motion.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import io.moj.mobile.android.motion.service.shared.GenericServiceConnection
import io.moj.mobile.android.motion.service.update.MojioUpdateService
import io.moj.mobile.android.motion.service.update.UpdateServiceInterface
import io.moj.mobile.android.motion.service.update.VehicleUpdateService
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class UpdateServiceManager(private val context: Context) {
    /**
     * Main-looper handler, so attach runnables and their retries run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val services: Set<Class<out UpdateServiceInterface>> = Collections.unmodifiableSet(HashSet<Class<out UpdateServiceInterface>>().apply {
        add(VehicleUpdateService::class.java)
        add(MojioUpdateService::class.java)
    })
    private val serviceConnections = HashMap<Class<out UpdateServiceInterface>, GenericServiceConnection<UpdateServiceInterface>>()
    /**
     * Holds at most one pending attach runnable per service class; each attach replaces it.
     */
    private val serviceRunnables = HashMap<Class<out UpdateServiceInterface>, Runnable>()

    fun start() {
        for (service in services) {
            val i = Intent(context, service)
            context.startService(i)
            val connection = GenericServiceConnection<UpdateServiceInterface>(TAG)
            serviceConnections[service] = connection
            context.bindService(i, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Only unbinds and forgets the connections; this method does not call stopService for the
     * services that start() started.
     */
    fun stop() {
        for (value in serviceConnections.values) {
            context.unbindService(value)
        }
        serviceConnections.clear()
    }

    fun attachVehicleListener(activity: Activity, writingFrequencyMs: Int, updateAll: Boolean) {
        attachListener(VehicleUpdateService::class.java, activity, writingFrequencyMs, updateAll)
    }

    fun attachMojioListener(activity: Activity, writingFrequencyMs: Int, updateAll: Boolean) {
        attachListener(MojioUpdateService::class.java, activity, writingFrequencyMs, updateAll)
    }

    private fun attachListener(serviceInterface: Class<out UpdateServiceInterface>, activity: Activity, writingFrequencyMs: Int, updateAll: Boolean) {
        // Cancels an earlier attach for the same class that has not run yet, so it cannot run
        // after the new one with older settings.
        val old = serviceRunnables[serviceInterface]
        if (old != null) {
            handler.removeCallbacks(old)
        }
        val r = object : Runnable {
            override fun run() {
                val connection = serviceConnections[serviceInterface]
                // A missing connection means start() was not called or stop() cleared it; the
                // runnable then ends without retrying.
                if (connection != null) {
                    val service = connection.service
                    if (service != null) {
                        service.attach(activity, writingFrequencyMs, updateAll)
                    } else {
                        // the service is not bound yet, try again shortly
                        handler.postDelayed(this, 200)
                    }
                }
            }
        }
        serviceRunnables[serviceInterface] = r
        serviceRunnables[serviceInterface]?.let {
            handler.post(it)
        }
    }

    fun attachAll(activity: Activity,
                  writingFrequencyMs: Int = Int.MAX_VALUE,
                  updateAll: Boolean = false) {
        // Each call replaces any pending attach for both service classes, using the same activity
        // and settings.
        for (service in services) {
            attachListener(service, activity,
                    writingFrequencyMs, updateAll)
        }
    }

    fun detachAll(activity: Activity) {
        for (connection in serviceConnections.values) {
            // Only bound services are detached. Attach runnables still pending are cancelled
            // below.
            connection.service?.detach(activity)
        }
        for (pending in serviceRunnables.values) {
            handler.removeCallbacks(pending)
        }
        serviceRunnables.clear()
    }

    /**
     * Only services already bound are restarted; nothing is queued for services still binding.
     */
    fun restart() {
        for (connection in serviceConnections.values) {
            connection.service?.restart()
        }
    }

    companion object {
        private const val TAG = "UpdateServiceManager"
    }
}
