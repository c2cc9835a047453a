/*
 * Holds one SurfaceView that fills the whole view and starts a CameraSource on its surface only
 * once start has been called and the surface exists, whichever comes last. start records the
 * request and tries at once; surfaceCreated tries again and logs failures instead of throwing
 * them.
 */
package io.moj.mobile.android.motion.ui.shared.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import io.moj.java.sdk.logging.Log
import java.io.IOException

/**
 * Shows the preview of a [CameraSource] in a SurfaceView filling this view. The source starts once
 * both [start] was called and the surface exists.
 */
class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), SurfaceHolder.Callback {

    private val surfaceView = SurfaceView(context)
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null

    init {
        surfaceView.holder.addCallback(this)
        addView(surfaceView)
    }

    /**
     * If the surface already exists, the source starts here and its IOException or
     * SecurityException reaches the caller; otherwise the start waits for surfaceCreated.
     */
    @Throws(IOException::class, SecurityException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    @Throws(IOException::class, SecurityException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            // The flag is cleared only after a successful start, so a start that throws leaves the
            // request pending for the next surface.
            startRequested = false
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceAvailable = true
        try {
            startIfReady()
        } catch (e: IOException) {
            Log.e(TAG, "Could not start camera source.", e)
        } catch (e: SecurityException) {
            Log.e(TAG, "Do not have permission to start the camera", e)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    /**
     * Only the flag changes here; the running source is not stopped.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceAvailable = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        surfaceView.layout(0, 0, right - left, bottom - top)
    }

    companion object {
        private const val TAG = "CameraSourcePreview"
    }
}
