package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

/**
 * A gas stations screen (list or map) of GasStationsActivityV2.
 */
interface GasStationsFragmentV2 {
    /** A dialog over the screen (filter, sort, location) was closed: the stations are searched again. */
    fun onClose()

    /** The user came back from a screen on top of this one: the screen restores its toolbar. */
    fun notifyOnBackPressed()
}
