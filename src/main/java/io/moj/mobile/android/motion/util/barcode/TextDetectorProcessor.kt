/*
 * Forwards TextBlock values and Barcode raw values from a vision detector to a
 * BarcodeCaptureProcessor exactly as detected. The presenter is held only weakly, so results that
 * arrive after it is collected are discarded. Every item found in one batch is handed over in
 * array order.
 */
package io.moj.mobile.android.motion.util.barcode

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.text.TextBlock
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.ui.shared.BarcodeCaptureProcessor
import java.lang.ref.WeakReference

internal class TextDetectorProcessor<T>(presenter: BarcodeCaptureProcessor) :
    Detector.Processor<T> {

    companion object {
        private const val TAG = "TextDetectorProcessor"
    }

    /**
     * If the presenter has been collected, ref.get() returns null and the whole batch is ignored.
     */
    private val ref = WeakReference(presenter)

    override fun release() {
        // No-op
    }

    override fun receiveDetections(detections: Detector.Detections<T>) {
        ref.get()?.let { presenter ->
            val items = detections.detectedItems
            for (i in 0 until items.size()) {
                // Null values are skipped, and types other than TextBlock and Barcode fall through
                // the when unhandled.
                val item = items.valueAt(i) ?: continue
                when (item) {
                    is TextBlock -> {
                        if (item.value != null) {
                            Log.d(TAG, "Text detected! " + item.value)
                            // Text is handed over unfiltered.
                            presenter.processBarcode(item.value)
                        }
                    }
                    is Barcode -> {
                        if (item.rawValue != null) {
                            Log.d(
                                TAG,
                                "Barcode detected! " + item.rawValue
                            )
                            presenter.processBarcode(item.rawValue)
                        }
                    }
                }
            }
        }
    }
}
