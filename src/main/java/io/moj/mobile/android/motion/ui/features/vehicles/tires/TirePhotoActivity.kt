/*
 * Shows a camera preview, captures one cropped photo when the shutter is tapped, and returns the
 * saved image's Uri to the caller as the activity result. The camera starts in onResume and stops
 * in onPause. A capture is handed to SaveImageAsyncTask, which calls back onImageReady with this
 * activity as its listener. Callers build the start intent with newIntent and read the result with
 * getUriFromResultIntent, because both extra keys are private to the companion.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import com.wonderkiln.camerakit.CameraView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.shared.camera.SaveImageAsyncTask
import io.moj.motion.ui.features.vehicles.tires.TireLocation

class TirePhotoActivity : AuthenticatedActivity(), View.OnClickListener, SaveImageAsyncTask.OnImageReadyListener {
    private lateinit var cameraView : CameraView
    private lateinit var progressBar: ProgressBar
    private lateinit var tireShutterButton: View
    private var tireLocation : TireLocation = TireLocation.LEFT_FRONT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tire_photo)

        cameraView = findViewById(R.id.tire_camera)
        progressBar = findViewById(R.id.tire_photo_processing_progress_bar)
        tireShutterButton = findViewById<View>(R.id.tire_shutter_button).apply {
            setOnClickListener(this@TirePhotoActivity)
        }
        findViewById<View>(R.id.close_tire_camera).setOnClickListener(this)
        // The extra is required: the !! throws if the activity was started without the
        // TIRE_LOCATION extra that newIntent puts in.
        tireLocation = intent.extras?.get(TIRE_LOCATION)!! as TireLocation
    }

    override fun onResume() {
        super.onResume()
        // Cropping is set again before every start, because onPause stops the camera each time the
        // activity leaves the foreground.
        cameraView.setCropOutput(true)
        cameraView.start()
    }

    override fun onPause() {
        cameraView.stop()
        super.onPause()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tire_shutter_button -> {
                // The button stays disabled and the spinner shown until the save finishes or the
                // capture fails, so further taps cannot start a second capture.
                tireShutterButton.isEnabled = false
                progressBar.visibility = View.VISIBLE
                cameraView.captureImage { image ->
                    if (image != null) {
                        // The JPEG bytes are saved under CAMERA_IMAGE_FILENAME, and this activity
                        // receives the Uri in onImageReady.
                        SaveImageAsyncTask(this, this, CAMERA_IMAGE_FILENAME).execute(image.jpeg)
                    } else {
                        // A null capture resets the button and spinner so the user can try again
                        // without leaving the screen.
                        Toast.makeText(this, R.string.photo_error_camera, Toast.LENGTH_SHORT).show()
                        tireShutterButton.isEnabled = true
                        progressBar.visibility = View.GONE
                    }
                }
            }
            R.id.close_tire_camera -> {
                finish()
            }
        }
    }

    override fun onImageReady(result: Uri?) {
        // The save completes asynchronously, so when isActive() is false the callback returns
        // without setting a result or finishing.
        if (!isActive()) {
            return
        }
        if (result != null) {
            setResult(Activity.RESULT_OK, newResultIntent(result))
        } else {
            // A null Uri from the save is reported to the caller as RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        private const val EXTRA_RESULT_URI = "EXTRA_RESULT_URI"
        private const val CAMERA_IMAGE_FILENAME = "tire_image"
        private const val TIRE_LOCATION = "tire_location"

        fun newIntent(context: Context, tireLocation: TireLocation) : Intent {
            return Intent(context, TirePhotoActivity::class.java).apply {
                this.putExtra(TIRE_LOCATION, tireLocation)
            }
        }

        /**
         * Returns null when the intent is null or carries no result Uri.
         */
        fun getUriFromResultIntent(intent: Intent?) = intent?.getParcelableExtra<Uri>(EXTRA_RESULT_URI)

        private fun newResultIntent(uri: Uri) = Intent().apply {
            putExtra(EXTRA_RESULT_URI, uri)
        }
    }
}
