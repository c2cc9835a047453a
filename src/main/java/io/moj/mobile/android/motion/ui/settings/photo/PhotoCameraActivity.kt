/*
 * Shows a full-screen camera and returns the saved photo's Uri to the activity that launched it.
 * onResume and onPause start and stop the camera. Tapping the capture button disables it, shows a
 * saving dialog and captures a JPEG. The bytes go to SaveImageAsyncTask, whose onImageReady
 * callback sets the result and finishes the activity. Callers build the launch intent with
 * newIntent and read the Uri back with getUriFromResultIntent.
 */
package io.moj.mobile.android.motion.ui.settings.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import com.wonderkiln.camerakit.CameraKit
import com.wonderkiln.camerakit.CameraView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.shared.camera.SaveImageAsyncTask
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.ProgressDialogFragment
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.util.setupActionBar

class PhotoCameraActivity : AuthenticatedActivity(),
    View.OnClickListener,
    SaveImageAsyncTask.OnImageReadyListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        private const val FROM_ON_BOARDING = "is_from_on_boarding"
        private const val CAMERA_IMAGE_FILENAME = "camera_image"

        private const val EXTRA_RESULT_URI = "EXTRA_RESULT_URI"

        fun newIntent(
            context: Context,
            fromOnBoarding: Boolean = false,
            assetName: String? = null,
            parentCategory: DocumentCategory? = null
        ): Intent =
            Intent(context, PhotoCameraActivity::class.java).apply {
                putExtra(FROM_ON_BOARDING, fromOnBoarding)
                // The category is stored as its ordinal int, so any reader must map it back
                // through the enum's declaration order. Nothing in this class reads these two
                // extras.
                parentCategory?.let { putExtra("DOCUMENT_CATEGORY", it.ordinal) }
                assetName?.let { putExtra("ASSET_NAME", assetName) }
            }

        /**
         * Returns null when the intent is null or has no Uri, which is the case for a
         * RESULT_CANCELED result.
         */
        fun getUriFromResultIntent(intent: Intent?): Uri? {
            return intent?.getParcelableExtra<Uri>(EXTRA_RESULT_URI)
        }

        private fun newResultIntent(uri: Uri): Intent {
            return Intent().apply {
                putExtra(EXTRA_RESULT_URI, uri)
            }
        }
    }

    private lateinit var cameraView: CameraView

    private var isFromOnBoarding: Boolean = false

    private lateinit var imgButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_camera)
        cameraView = findViewById(R.id.camera) as CameraView
        // newIntent always writes this flag, but if the activity is started with no extras at all,
        // the `!!` throws.
        isFromOnBoarding = intent.extras?.getBoolean(FROM_ON_BOARDING, false)!!

        imgButton = findViewById(R.id.img_button)
        imgButton.setOnClickListener(this)
        (findViewById(R.id.flash_light) as ToggleButton).setOnCheckedChangeListener(this)

        initToolbar()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = getString(R.string.generic_photo_camera_option)
        supportActionBar?.title = title
        toolbar!!.setupActionBar(this, true, title)
    }

    override fun onResume() {
        super.onResume()
        cameraView.start()
    }

    override fun onPause() {
        // Dismisses any saving dialog before the camera stops, so the dialog does not stay behind
        // the paused screen.
        hideSavingProgressDialog()
        cameraView.stop()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val superCreated = super.onCreateOptionsMenu(menu)
        // Only the on-boarding flow gets a close item. Returning true makes the menu show even if
        // the superclass created none.
        if (isFromOnBoarding) {
            menuInflater.inflate(R.menu.menu_close, menu)
            val menuItem = menu.findItem(R.id.close)
            val actionView = menuItem.actionView

            if (actionView != null) {
                // A menu item with a custom action view sends taps to that view, so finish is
                // wired here rather than through item selection.
                actionView.setOnClickListener {
                    finish()
                }
            }
            return true
        }
        return superCreated
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_button -> {
                trackEvent(Event.PHOTO_CAMERA_TAKE_PHOTO_PHOTO_CAPTURE_TAPPED)
                // The button is disabled so a second capture cannot start while the first is
                // saving. It is turned back on only when capture returns no image, because the
                // success path ends the activity.
                imgButton.isEnabled = false
                showSavingProgressDialog()
                cameraView.captureImage { image ->
                    if (image != null) {
                        // The activity is passed both as the context and as the
                        // OnImageReadyListener that receives the saved Uri.
                        SaveImageAsyncTask(this, this, CAMERA_IMAGE_FILENAME).execute(image.jpeg)
                    } else {
                        hideSavingProgressDialog()
                        Toast.makeText(this, R.string.photo_error_camera, Toast.LENGTH_SHORT).show()
                        imgButton.isEnabled = true
                    }
                }
            }
            R.id.close -> {
                finish()
            }
        }
    }

    override fun onCheckedChanged(compButton: CompoundButton?, isChecked: Boolean) {
        when (compButton?.id) {
            R.id.flash_light -> {
                if (isChecked) {
                    // Torch mode keeps the light on all the time instead of firing only at
                    // capture.
                    cameraView.flash = CameraKit.Constants.FLASH_TORCH
                } else {
                    cameraView.flash = CameraKit.Constants.FLASH_OFF
                }
            }
        }
    }

    override fun getBackTappedEvent() = Event.PHOTO_CAMERA_TAKE_PHOTO_CANCEL_TAPPED

    override fun onImageReady(result: Uri?) {
        // When isActive() is false, the result is dropped and the activity neither sets a result
        // nor finishes.
        if (isActive()) {
            hideSavingProgressDialog()

            if (result != null) {
                // A null Uri from the save task becomes RESULT_CANCELED, so callers treat a failed
                // save the same as a cancel.
                setResult(Activity.RESULT_OK, newResultIntent(result))
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            finish()
        }
    }

    private fun showSavingProgressDialog() {
        ProgressDialogFragment
            .newInstance(getString(R.string.saving), false)
            .show(supportFragmentManager, ProgressDialogFragment.TAG)
    }

    /**
     * The dialog is looked up by the tag used in showSavingProgressDialog. The safe cast makes
     * this a no-op when no dialog is showing.
     */
    private fun hideSavingProgressDialog() {
        (supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment)?.dismiss()
    }
}
