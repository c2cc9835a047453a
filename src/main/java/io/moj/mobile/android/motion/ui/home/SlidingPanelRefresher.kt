/*
 * Calls the callback's updateSlidingPanel on the main thread one minute after invoke, and each new
 * invoke restarts that delay. The callback is held weakly, so nothing happens once it is gone.
 */
package io.moj.mobile.android.motion.ui.home

import android.os.Handler
import android.os.Looper
import io.moj.mobile.android.motion.util.weak

class SlidingPanelRefresher(callback: SlidingRefresherCallback) : Runnable {

    private val callback: SlidingRefresherCallback? by weak(callback)
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun run() {
        callback?.updateSlidingPanel()
    }

    operator fun invoke() {
        handler.removeCallbacks(this)
        handler.postDelayed(this, SLIDING_PANEL_REFRESH_DELAY)
    }

    fun resetCallbacks() {
        handler.removeCallbacks(this)
    }

    companion object {
        private const val SLIDING_PANEL_REFRESH_DELAY = 1 * 60 * 1000L // 1 min
    }
}
