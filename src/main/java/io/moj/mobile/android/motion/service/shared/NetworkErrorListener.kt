package io.moj.mobile.android.motion.service.shared

/**
 * An activity told when a background update fails; [responseCode] is null when no HTTP answer came.
 */
interface NetworkErrorListener {
    fun onUpdateError(responseCode: Int?)
}
