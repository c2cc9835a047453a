package io.moj.mobile.android.motion.helper

/**
 * Turns the camera torch on and off, e.g. to light a barcode while scanning.
 */
interface FlashHelper {
    var isFlashEnabled: Boolean

    fun toggleFlashEnabled()

    /**
     * Turns the torch off and frees the camera.
     */
    fun release()
}
