/*
 * Turns the torch on and off through CameraManager, always using the first camera id in the
 * system's list. The flag changes only after setTorchMode succeeds. If a CameraAccessException is
 * thrown, the error is logged and the old value stays. All changes hold lock. After release clears
 * the context, the setter must not run again, because it force-unwraps context.
 */
package io.moj.mobile.android.motion.helper

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import io.moj.java.sdk.logging.Log

class CameraManagerFlashHelper(private var context: Context?) : FlashHelper {
    private val lock = Any()

    override var isFlashEnabled: Boolean = false
        set(isFlashEnabled) {
            synchronized(lock) {
                val cameraManager = context!!.getSystemService(Context.CAMERA_SERVICE) as CameraManager

                try {
                    val cameraId = cameraManager.cameraIdList[0]
                    cameraManager.setTorchMode(cameraId, isFlashEnabled)
                    field = isFlashEnabled
                } catch (e: CameraAccessException) {
                    Log.e(TAG, "Error trying to enable torch", e)
                }
            }
        }

    override fun toggleFlashEnabled() {
        synchronized(lock) {
            isFlashEnabled = !isFlashEnabled
        }
    }

    override fun release() {
        synchronized(lock) {
            // Skipping this block when context is already null makes a second release a no-op.
            if (context != null) {
                // The torch is turned off before context is cleared, because the setter still
                // needs the context.
                isFlashEnabled = false
                context = null
            }
        }
    }

    companion object {
        private const val TAG = "CameraManagerFlashHelper"
    }
}
