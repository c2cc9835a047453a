/*
 * Turns the torch on and off through the old Camera API. Setting isFlashEnabled stores the flag at
 * once and queues a task on a single-thread executor. That task either opens the camera in torch
 * mode or stops and releases it. Tasks run one at a time in the order they were queued, and each
 * task holds lock while it touches the shared camera field.
 */
package io.moj.mobile.android.motion.helper

import android.hardware.Camera
import android.os.AsyncTask
import java.util.concurrent.Executors

@Deprecated("")
class CameraFlashHelper : FlashHelper {
    private val executor = Executors.newSingleThreadExecutor()
    private var camera: Camera? = null
    private val lock = Any()

    override var isFlashEnabled: Boolean = false
        set(isFlashEnabled) {
            field = isFlashEnabled
            // Every assignment queues its own task, even if the value did not change.
            SetFlashTask(isFlashEnabled).executeOnExecutor(executor)
        }

    @Synchronized
    override fun toggleFlashEnabled() {
        synchronized(lock) {
            // Uses the stored flag, which is updated at once, to pick the new state.
            isFlashEnabled = !isFlashEnabled
        }
    }

    override fun release() {
        // Queues a task that releases the camera if one is open.
        isFlashEnabled = false
    }

    private inner class SetFlashTask internal constructor(private val enabled: Boolean) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {
            synchronized(lock) {
                if (enabled) {
                    camera = Camera.open()
                    val parameters = camera!!.parameters
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    camera!!.parameters = parameters
                    camera!!.startPreview()
                } else {
                    // The null check makes turning the torch off a no-op when no camera is open.
                    if (camera != null) {
                        camera!!.stopPreview()
                        camera!!.release()
                        camera = null
                    }
                }
            }
            return null
        }
    }
}
