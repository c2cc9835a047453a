/*
 * Runs a camera preview that reads either an IMEI barcode or VIN text and reports any value of the
 * expected length to a listener. Construction sizes the preview to the full display, requests
 * camera permission if needed and adds tap-to-focus. The host must forward onResume, onPause and
 * onDestroy. onResume checks for camera hardware and permission, then either builds the detector
 * and camera source through setup or restarts the existing source. Detected values reach
 * processBarcode through the detector processors created here, which hold this object as a
 * BarcodeCaptureProcessor. processBarcode trims and length-checks each value before passing it on.
 */
package io.moj.mobile.android.motion.ui.shared

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Camera
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.Detector
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.ui.shared.camera.CameraSource
import io.moj.mobile.android.motion.ui.shared.camera.CameraSourcePreview
import io.moj.mobile.android.motion.util.barcode.BarcodeOrTextDetector
import io.moj.mobile.android.motion.util.barcode.ImeiDetectorProcessor
import io.moj.mobile.android.motion.util.barcode.TextDetectorProcessor
import io.moj.mobile.module.utility.android.os.PermissionUtils
import java.io.IOException

class BarcodeOrNumberCapturePresenter(private val permissionManager: PermissionManager,
                                      private val activityContext: Activity,
                                      private val sourcePreview: CameraSourcePreview?,
                                      private val useAutoFocus: Boolean,
                                      private val useFlash: Boolean,
                                      private val type: BarcodeType) : BarcodeCaptureProcessor {

    interface OnBarcodeResultListener {
        fun onBarcodeResult(barcode: String)
    }

    interface OnCameraPermissionListener {
        fun onCameraPermissionDenied()
        fun onCameraPermissionGranted()
    }

    /**
     * barcodeLength holds an integer resource id, not the length itself. processBarcode resolves
     * it through getInteger.
     */
    enum class BarcodeType(val barcodeLength: Int) {
        BARCODE_IMEI(R.integer.onboarding_barcode_imei_length),
        BARCODE_VIN(R.integer.onboarding_barcode_vin_length)
    }

    //==============================================================================================
    // Member
    //==============================================================================================

    private var cameraSource: CameraSource? = null
    private var onBarcodeResultListener: OnBarcodeResultListener? = null
    private var onCameraPermissionListener: OnCameraPermissionListener? = null

    /**
     * Nothing here runs when sourcePreview is null. In that case there is no sizing, no early
     * permission request and no touch listener.
     */
    init {
        sourcePreview?.let {
            setPreviewSize(it)
            val rc = ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA)
            if (rc != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission()
            }
            // The listener only refocuses once a camera source exists. It returns false so the
            // touch is not consumed.
            it.setOnTouchListener { _, event ->
                cameraSource?.let { source ->
                    cameraFocus(event, source, Camera.Parameters.FOCUS_MODE_AUTO)
                }
                false
            }
        }
    }

    private fun setPreviewSize(preview: View) {
        val display = activityContext.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels

        // Both dimensions come from the default display's metrics, so the preview fills the whole
        // screen regardless of its parent layout.
        preview.layoutParams = preview.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    fun setCallBack(callBack: OnBarcodeResultListener) {
        onBarcodeResultListener = callBack
    }

    fun setOnCameraPermissionListener(onCameraPermissionListener: OnCameraPermissionListener) {
        this.onCameraPermissionListener = onCameraPermissionListener
    }

    //==============================================================================================
    // Camera Permission
    //==============================================================================================

    private fun requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission")
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // The system dialog is shown only when no rationale is expected. Otherwise this method
        // only logs.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activityContext, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(activityContext, permissions, RC_HANDLE_CAMERA_PERM)
        }
    }

    //==============================================================================================
    // Barcode Detection
    //==============================================================================================

    /**
     * Creates and starts the camera.
     */
    private fun setup(autoFocus: Boolean) {

        // The detector type is shared; only the attached processor differs. The IMEI type gets the
        // barcode processor and the VIN type gets the text processor, and both report back through
        // processBarcode.
        val barcodeDetector = BarcodeOrTextDetector(activityContext)
        when (type) {
            BarcodeOrNumberCapturePresenter.BarcodeType.BARCODE_IMEI -> {
                val imeiProcessor = ImeiDetectorProcessor<Any>(this)
                barcodeDetector.setProcessor(imeiProcessor)
            }
            BarcodeOrNumberCapturePresenter.BarcodeType.BARCODE_VIN -> {
                val textProcessor = TextDetectorProcessor<Any>(this)
                barcodeDetector.setProcessor(textProcessor)
            }
        }

        // The camera source is built even when the detector is not operational yet. Detection can
        // then start once its libraries arrive, without another setup.
        setProcessorMode(barcodeDetector, autoFocus)

        startCameraSource()
    }

    private fun setProcessorMode(detector: Detector<*>, autoFocus: Boolean) {

        if (!detector.isOperational) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.")

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // With a null receiver, registerReceiver returns the current sticky broadcast for the
            // filter, so a non-null result means the storage-low broadcast is in effect.
            val hasLowStorage = activityContext.registerReceiver(null, lowStorageFilter) != null

            if (hasLowStorage) {
                Toast.makeText(activityContext, R.string.camera_low_storage_error, Toast.LENGTH_LONG).show()
                Log.w(TAG, activityContext.getString(R.string.camera_low_storage_error))
            }
        }

        // Creates the camera source with a high requested preview resolution.
        val builder = CameraSource.Builder(activityContext.applicationContext, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1000000, 1000000)
                .setFocusMode(if (autoFocus) Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE else null)
                .setFlashMode(if (useFlash) Camera.Parameters.FLASH_MODE_TORCH else null)

        // Stored in the field so that onResume restarts this instance instead of calling setup
        // again, and so that taps can refocus it.
        cameraSource = builder.build()
    }

    @Throws(SecurityException::class)
    private fun startCameraSource() {

        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                activityContext.applicationContext)
        // A missing or outdated Play services install only shows the resolution dialog. The camera
        // start below is still attempted.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(activityContext, code, RC_HANDLE_GMS)
            dlg?.show()
        }

        cameraSource?.let { cameraSource ->
            try {
                // This requires sourcePreview to be non-null here. The init block, by contrast,
                // tolerates a null preview.
                sourcePreview!!.start(cameraSource)
            } catch (e: IOException) {
                Log.e(TAG, "Unable to start camera source.", e)
                cameraSource.release()
                // Clearing the field makes the next onResume take the setup path and build a fresh
                // detector and camera source.
                this.cameraSource = null
            }
        }
    }

    override fun processBarcode(barcode: String) {
        val barcodeLength = activityContext.resources.getInteger(type.barcodeLength)
        // A scanned value may carry a leading 'I' before the expected digits
        val parsedBarcode = if (barcode.length == barcodeLength + 1 && barcode[0] == 'I') {
            barcode.substring(1)
        } else {
            barcode
        }

        if (parsedBarcode.length == barcodeLength) {
            onBarcodeResultListener?.onBarcodeResult(parsedBarcode)
        }
    }

    /**
     * Stops the camera.
     */
    fun onPause() {
        sourcePreview?.stop()
    }

    fun onResume() {
        // The order matters: missing hardware and a refused permission request both report denial
        // before any camera work is attempted.
        if (!activityContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            onCameraPermissionListener?.onCameraPermissionDenied()
        } else if (!PermissionUtils.hasPermission(activityContext, Manifest.permission.CAMERA)) {
            // This needs activityContext to be an AppCompatActivity, or the cast throws. A false
            // return from the request is treated as a denial.
            if (!permissionManager.request(activityContext as AppCompatActivity, REQUEST_CODE_REQUEST_PERMISSIONS, Manifest.permission.CAMERA)) {
                onCameraPermissionListener?.onCameraPermissionDenied()
            }
        } else {
            onCameraPermissionListener?.onCameraPermissionGranted()
            // The first resume with permission builds everything through setup. Later resumes only
            // restart the existing source in the preview.
            if (cameraSource == null) {
                setup(useAutoFocus)
            } else {
                startCameraSource()
            }
        }
    }

    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    fun onDestroy() {
        sourcePreview?.release()
    }

    /**
     * Press-to-focus after continuous AF has been used
     */
    private fun cameraFocus(event: MotionEvent, cameraSource: CameraSource, focusMode: String) {
        if (sourcePreview != null) {
            // The camera object is not exposed by CameraSource, so it is located by scanning the
            // class's declared fields for one of type Camera.
            val cameraSourceFields = CameraSource::class.java.declaredFields

            val pointerId = event.getPointerId(0)
            val pointerIndex = event.findPointerIndex(pointerId)
            // Get the pointer's current position
            val x = event.getX(pointerIndex)
            val y = event.getY(pointerIndex)

            val touchMajor = event.touchMajor
            val touchMinor = event.touchMinor

            // Builds a box the size of the touch ellipse's axes, centred on the first pointer.
            val touchRect = Rect((x - touchMajor / 2).toInt(), (y - touchMinor / 2).toInt(), (x + touchMajor / 2).toInt(), (y + touchMinor / 2).toInt())

            // The touchRect and focusRect have different coordinates and units, this converts them
            val focusRect = Rect()
            // Camera focus areas use a -1000..1000 space over the preview, so each edge is scaled
            // by 2000 over the view size and shifted by 1000. For example, with a width of 1000, a
            // left edge of 250 becomes 250*2000/1000-1000 = -500. Integer division truncates the
            // result.
            focusRect.set(touchRect.left * 2000 / sourcePreview.width - 1000, touchRect.top * 2000 / sourcePreview.height - 1000, touchRect.right * 2000 / sourcePreview.width - 1000, touchRect.bottom * 2000 / sourcePreview.height - 1000)

            // 1000 is the highest weight a Camera.Area accepts. With one area, the weight only
            // needs to be valid.
            val focusList = listOf(Camera.Area(focusRect, 1000))

            for (field in cameraSourceFields) {
                if (field.type == Camera::class.java) {
                    field.isAccessible = true
                    try {
                        val camera = field.get(cameraSource) as? Camera
                        if (camera != null) {
                            val params = camera.parameters
                            params.focusMode = focusMode
                            params.focusAreas = focusList
                            camera.parameters = params

                            // The callback is empty: this only triggers a one-shot focus on the
                            // new area and ignores the result.
                            camera.autoFocus { _, _ -> }
                        }
                    } catch (e: IllegalAccessException) {
                        Log.e(TAG, "IllegalAccessException while attempting to re-focus", e)
                    }

                    // Stops after the first Camera-typed field, whether or not it held a camera or
                    // access failed.
                    break
                }
            }
        }
    }

    companion object {

        private val TAG = BarcodeOrNumberCapturePresenter::class.java.simpleName

        /**
         * The two request paths use different codes: PermissionManager requests from onResume use
         * 0, and direct ActivityCompat requests from the init block use 2.
         */
        const val REQUEST_CODE_REQUEST_PERMISSIONS = 0

        const val RC_HANDLE_CAMERA_PERM = 2

        private const val RC_HANDLE_GMS = 9001
    }
}
