package io.moj.mobile.android.motion.ui.shared

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode
import java.lang.ref.WeakReference

/**
 * Holds the processor weakly so the detector pipeline does not keep it alive.
 */
class BarcodeTrackerFactory(barcodeCaptureFragment: BarcodeCaptureProcessor) : MultiProcessor.Factory<Barcode> {

  private val ref = WeakReference(barcodeCaptureFragment)

  /**
   * Create the tracked object (extends [com.google.android.gms.vision.Tracker])
   *
   * @param barcode to create tracker from
   * @return instance tracked object (can be null)
   */
  override fun create(barcode: Barcode): Tracker<Barcode>? {
    // Never returns a tracker. Each detected value with non-null raw text is simply forwarded to
    // the processor, if it still exists.
    ref.get()?.let { parent: BarcodeCaptureProcessor ->
      if (barcode.rawValue != null) {
        parent.processBarcode(barcode.rawValue)
      }
      return null
    }
    return null
  }

}
