/*
 * Wraps two Google Mobile Vision detectors, a barcode detector limited to CODE_128 and a text
 * recognizer, behind one Detector<Any>. Each frame goes through both, and one SparseArray holds
 * both kinds of result, so a single processor downstream must check each item's type.
 */
package io.moj.mobile.android.motion.util.barcode

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer

/** Runs a barcode detector and a text recognizer on the same frame and merges their results. */
internal class BarcodeOrTextDetector(context: Context) : Detector<Any>() {
    /**
     * Only CODE_128 barcodes are looked for, so other symbologies in the frame produce no results.
     */
    private val barcodeRecognizer =
        BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.CODE_128).build()

    private val textRecognizer =
        TextRecognizer.Builder(context).build()

    /**
     * The inner detectors get processors that discard their output, so their results are used only
     * through the direct detect calls below.
     */
    init {
        barcodeRecognizer.setProcessor(BlankProcessor())
        textRecognizer.setProcessor(BlankProcessor())
    }

    override fun detect(frame: Frame): SparseArray<Any> {
        val output = SparseArray<Any>()

        val barcodes = barcodeRecognizer.detect(frame)
        val texts = textRecognizer.detect(frame)

        barcodes?.let {
            for (i in 0 until barcodes.size()) {
                val key = barcodes.keyAt(i)
                // SparseArray.append replaces an entry whose key already exists. For example, a
                // barcode and a text block that both have key 0 leave only the text block, because
                // texts are copied second.
                output.append(key, barcodes.get(key))
            }
        }

        texts?.let {
            for (i in 0 until texts.size()) {
                val key = texts.keyAt(i)
                output.append(key, texts.get(key))
            }
        }

        return output
    }

    /**
     * The inner detectors are released before the wrapper's own release.
     */
    override fun release() {
        barcodeRecognizer.release()
        textRecognizer.release()
        super.release()
    }

    private class BlankProcessor<T> : Detector.Processor<T> {
        override fun receiveDetections(detections: Detector.Detections<T>) {}
        override fun release() {}
    }
}
