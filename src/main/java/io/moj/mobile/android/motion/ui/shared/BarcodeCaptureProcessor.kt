package io.moj.mobile.android.motion.ui.shared

/**
 * Receives each value the barcode or text detectors read from the camera.
 */
interface BarcodeCaptureProcessor {
    fun processBarcode(barcode: String)
}
