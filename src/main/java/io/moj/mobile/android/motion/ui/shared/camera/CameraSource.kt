/*
 * Opens the first camera facing the requested way, picks the supported preview size nearest the
 * request and starts the preview on a surface. A worker thread then hands each newest NV21 preview
 * frame, with the rotation that matches the display, to a vision detector. Two callback buffers
 * move between the camera and the worker, so at most one frame waits while another is analysed,
 * and an older waiting frame is given back unread. All camera and thread state sits behind one
 * lock: start opens everything once, stop takes it down in reverse, and release also frees the
 * detector.
 */
package io.moj.mobile.android.motion.ui.shared.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import io.moj.java.sdk.logging.Log
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Runs the camera preview into a [SurfaceHolder] and hands the preview frames (NV21) to a vision
 * [Detector], one at a time on its own thread; frames arriving while one is analysed are dropped.
 */
@Suppress("DEPRECATION")
class CameraSource private constructor(
    private val context: Context,
    private val detector: Detector<*>,
    private val facing: Int,
    private val requestedWidth: Int,
    private val requestedHeight: Int,
    private val focusMode: String?,
    private val flashMode: String?
) {

    /**
     * Guards camera, frameThread and frameProcessor, so start and stop called from different
     * threads always see a matching camera and worker.
     */
    private val lock = Any()
    private var camera: Camera? = null
    private var previewSize: Camera.Size? = null
    private var rotation = Frame.ROTATION_0
    private var frameThread: Thread? = null
    private var frameProcessor: FrameProcessor? = null

    /**
     * The preview size chosen for the camera, null until started.
     */
    val previewWidth: Int get() = previewSize?.width ?: 0
    /**
     * Both sizes read 0 until start has chosen a size, and they keep the last chosen size after
     * stop because stop does not clear previewSize.
     */
    val previewHeight: Int get() = previewSize?.height ?: 0

    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder): CameraSource {
        synchronized(lock) {
            // A second start while running does nothing and returns the same source, so the camera
            // is never opened twice.
            if (camera != null) return this
            val camera = openCamera()
            try {
                camera.setPreviewDisplay(surfaceHolder)
                camera.startPreview()
            } catch (e: Exception) {
                // When the surface or preview fails to start, the camera is released and the field
                // stays null, so a later start tries again from scratch.
                camera.release()
                throw e
            }
            this.camera = camera
            // The processor is created only after the preview runs; its init queues the buffers
            // and registers itself as the buffered preview callback.
            val processor = FrameProcessor(camera)
            frameProcessor = processor
            frameThread = Thread(processor, "CameraSource frames").also { it.start() }
        }
        return this
    }

    fun stop() {
        synchronized(lock) {
            // Order matters here. Clearing active and interrupting the thread wake the worker from
            // its wait, and join waits until any detector call has finished, so the camera is not
            // released while a frame is in use. An interrupted join passes the interrupt back to
            // the caller's thread.
            frameProcessor?.active = false
            frameThread?.let {
                it.interrupt()
                try {
                    it.join()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
            frameThread = null
            frameProcessor = null
            camera?.let {
                it.stopPreview()
                // Removing the callback keeps frames from reaching the finished processor before
                // the camera is released.
                it.setPreviewCallbackWithBuffer(null)
                try {
                    it.setPreviewDisplay(null)
                } catch (e: IOException) {
                    Log.e(TAG, "Could not clear the preview display", e)
                }
                it.release()
            }
            camera = null
        }
    }

    fun release() {
        stop()
        // The detector is released only here, so stop on its own leaves it usable for a later
        // start.
        detector.release()
    }

    private fun openCamera(): Camera {
        val info = Camera.CameraInfo()
        // Takes the lowest id whose facing matches; when none matches, an IOException reaches the
        // caller of start.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == facing
        } ?: throw IOException("No camera facing $facing")
        val camera = Camera.open(id) ?: throw IOException("Could not open camera $id")
        val parameters = camera.parameters
        // The nearest size has the smallest summed width and height difference. For a 1024x768
        // request, 1280x720 scores 256+48=304 and beats 800x600 at 224+168=392. If the camera
        // lists no sizes, previewSize stays null and the processor queues no buffers.
        val size = parameters.supportedPreviewSizes?.minByOrNull {
            Math.abs(it.width - requestedWidth) + Math.abs(it.height - requestedHeight)
        }
        size?.let { parameters.setPreviewSize(it.width, it.height) }
        previewSize = size
        parameters.previewFormat = ImageFormat.NV21
        // Focus and flash modes are applied only when the camera lists them; otherwise the camera
        // keeps its own defaults.
        if (focusMode != null && parameters.supportedFocusModes?.contains(focusMode) == true) {
            parameters.focusMode = focusMode
        }
        if (flashMode != null && parameters.supportedFlashModes?.contains(flashMode) == true) {
            parameters.flashMode = flashMode
        }
        setRotation(camera, parameters, id)
        camera.parameters = parameters
        return camera
    }

    private fun setRotation(camera: Camera, parameters: Camera.Parameters, cameraId: Int) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val angle: Int
        val displayAngle: Int
        // Example: a back camera mounted at 90 degrees on a display turned 90 gives angle
        // (90-90+360)%360=0. A front camera at 270 on an upright display gives angle 270 and
        // display angle 90, the reverse direction because the front preview is mirrored.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360
            displayAngle = (360 - angle) % 360
        } else {
            angle = (info.orientation - degrees + 360) % 360
            displayAngle = angle
        }
        // Counts quarter turns from 0 to 3, the form the vision Frame rotation takes.
        rotation = angle / 90
        camera.setDisplayOrientation(displayAngle)
        parameters.setRotation(angle)
    }

    /**
     * Takes the latest preview frame and runs the detector on it.
     */
    private inner class FrameProcessor(private val camera: Camera) : Runnable, Camera.PreviewCallback {
        @Volatile
        var active = true
        private val frameLock = Object()
        private var pending: ByteArray? = null
        private var frameId = 0

        init {
            val size = previewSize
            if (size != null) {
                // NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8+1 =
                // 1382401 bytes. With two buffers, the camera fills one while the worker holds the
                // other.
                val bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1
                repeat(2) { camera.addCallbackBuffer(ByteArray(bufferSize)) }
            }
            camera.setPreviewCallbackWithBuffer(this)
        }

        override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            synchronized(frameLock) {
                // An unread waiting frame goes back to the camera as a free buffer, so only the
                // newest frame waits and frames are dropped rather than queued.
                pending?.let { camera.addCallbackBuffer(it) }
                pending = data
                frameLock.notifyAll()
            }
        }

        override fun run() {
            while (active) {
                val data: ByteArray
                synchronized(frameLock) {
                    while (active && pending == null) {
                        try {
                            frameLock.wait()
                        } catch (e: InterruptedException) {
                            return
                        }
                    }
                    // When stop wakes the thread and no frame is waiting, the thread ends here.
                    data = pending ?: return
                    pending = null
                }
                val size = previewSize ?: return
                try {
                    // The detector runs outside frameLock, so the camera callback can hand in the
                    // next frame in the meantime. frameId counts analysed frames, not camera
                    // frames.
                    detector.receiveFrame(
                        Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                            .setId(frameId++)
                            .setTimestampMillis(System.currentTimeMillis())
                            .setRotation(rotation)
                            .build()
                    )
                } catch (e: RuntimeException) {
                    Log.e(TAG, "Frame detection failed", e)
                } finally {
                    // The buffer returns to the camera whether detection succeeded or threw, which
                    // keeps both buffers in circulation.
                    camera.addCallbackBuffer(data)
                }
            }
        }
    }

    class Builder(context: Context, private val detector: Detector<*>) {
        /**
         * Only the application context is kept, so the built source holds no reference to the
         * context that was passed in.
         */
        private val context = context.applicationContext
        private var facing = CAMERA_FACING_BACK
        private var width = 1024
        private var height = 768
        private var focusMode: String? = null
        private var flashMode: String? = null

        fun setFacing(facing: Int) = apply { this.facing = facing }

        fun setRequestedPreviewSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setFocusMode(mode: String?) = apply { focusMode = mode }

        fun setFlashMode(mode: String?) = apply { flashMode = mode }

        fun build() = CameraSource(context, detector, facing, width, height, focusMode, flashMode)
    }

    companion object {
        private const val TAG = "CameraSource"
        const val CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK
        const val CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT
    }
}
