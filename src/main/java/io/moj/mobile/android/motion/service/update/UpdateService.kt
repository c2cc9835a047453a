package io.moj.mobile.android.motion.service.update

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.service.shared.GenericBinder
import io.moj.mobile.android.motion.service.shared.NetworkErrorListener
import java.lang.ref.WeakReference

/**
 * Periodically polls for new data while activities are attached.
 *
 * Everything runs on the main thread (periodic polling is implemented using a [Handler]
 * on the main thread's [Looper]).
 */
abstract class UpdateService : Service(), UpdateServiceInterface {
    private val binder = GenericBinder<UpdateService>(this)

    lateinit var app: App
    private var handler: Handler? = null
    private var syncRunnable: SyncRunnable? = null
    private var delayedStopServiceRunnable: DelayedStopServiceRunnable? = null
    private var listeners: MutableSet<NetworkErrorListener>? = null

    @CallSuper override fun restart() {
        super.restart()
    }

    /**
     * Must be called by clients shortly before they resume, so that this service can begin
     * live-updating.
     *
     * @param activity        the resuming activity
     * @param writingFrequencyMs interval in ms between polls
     * @param updateNow whether to immediately poll all data
     */
    override fun attach(activity: Activity, writingFrequencyMs: Int, updateNow: Boolean) {
        // Clears any poll already queued, so a repeated attach reschedules at the new interval
        // instead of leaving two self-reposting runnables running.
        detach(activity)
        syncRunnable?.let {
            it.writingFrequencyMs = writingFrequencyMs
            // The first timed poll comes one interval after attach; updateNow covers the need for
            // an immediate poll.
            handler!!.postDelayed(it, writingFrequencyMs.toLong())
        }
        if (updateNow) {
            pollAll()
        }
        // Only activities implementing NetworkErrorListener get error callbacks; a set keeps
        // repeated attaches from adding one twice.
        if (activity is NetworkErrorListener) {
            listeners!!.add(activity)
        }
    }

    /**
     * Stops live-updating for the given activity.
     *
     * @param activity the activity to detach
     */
    override fun detach(activity: Activity) {
        syncRunnable?.apply { handler!!.removeCallbacks(this) }
        if (activity is NetworkErrorListener) {
            listeners!!.remove(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        app = applicationContext as App
        handler = Handler(Looper.getMainLooper())
        syncRunnable =
            SyncRunnable(this, Integer.MAX_VALUE) // doesn't matter... overridden by attach call
        delayedStopServiceRunnable = DelayedStopServiceRunnable(this)
        listeners = HashSet()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending polls are removed before the handler is dropped, since SyncRunnable reposts
        // itself through handler!!.
        syncRunnable?.apply { handler!!.removeCallbacks(this) }
        handler = null
        listeners!!.clear()
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onRebind(intent: Intent) {
        delayedStopServiceRunnable?.apply { handler!!.removeCallbacks(this) }
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Once the last client unbinds, the service stops itself after the configured keep-alive
        // delay unless the runnable is removed first.
        delayedStopServiceRunnable?.apply {
            handler!!.postDelayed(
                this,
                resources.getInteger(
                    R.integer.update_service_keep_alive_in_background_ms
                ).toLong()
            )
        }
        return true
    }

    @MainThread abstract fun pollAll()

    @CallSuper override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // START_NOT_STICKY: if the system kills the service, it is not recreated unless new start
        // intents are pending.
        return START_NOT_STICKY
    }

    internal fun notifyListeners(responseCode: Int?) {
        listeners!!.forEach {
            it.onUpdateError(responseCode)
        }
    }

    /**
     * Holds the service weakly, so a post waiting in the main looper's queue does not keep it
     * alive; if it is gone, run does nothing.
     */
    private class DelayedStopServiceRunnable(parent: UpdateService) : Runnable {
        private val parentRef: WeakReference<UpdateService> = WeakReference(parent)

        override fun run() {
            parentRef.get()?.stopSelf()
        }
    }

    private class SyncRunnable(parent: UpdateService, var writingFrequencyMs: Int) : Runnable {
        private val parentRef: WeakReference<UpdateService> = WeakReference(parent)

        override fun run() {
            parentRef.get()?.apply {
                // Sync with server
                pollAll()

                // Re-run
                handler!!.postDelayed(this@SyncRunnable, writingFrequencyMs.toLong())
            }
        }
    }
}
