package io.moj.mobile.android.motion.ui.home

/**
 * Told by [SlidingPanelRefresher] when the sliding panel is due for a refresh.
 */
interface SlidingRefresherCallback {
    fun updateSlidingPanel()
}
