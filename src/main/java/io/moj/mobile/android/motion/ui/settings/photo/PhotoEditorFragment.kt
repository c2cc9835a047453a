/*
 * Lets the user crop a photo and passes the cropped image's URI to a listener. A factory stores
 * the arguments: image URI, camera flag, onboarding flag, circle or rectangle mode, and optionally
 * an asset name and category. onCreateView builds the buttons and crop view, and restore loads the
 * image and enables confirm. Confirm disables its button and has CropIwaView write a PNG to the
 * app files dir; onCroppedRegionSaved reads it back and gives the bytes to SaveImageAsyncTask,
 * whose onImageReady forwards the URI. Retake launches PhotoCameraActivity for a result that
 * replaces imageUri.
 */
package io.moj.mobile.android.motion.ui.settings.photo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.steelkiwi.cropiwa.AspectRatio
import com.steelkiwi.cropiwa.CropIwaView
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig
import com.steelkiwi.cropiwa.shape.CropIwaOvalShape

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.BaseExitFragment
import io.moj.mobile.android.motion.ui.shared.BottomViewPresenter
import io.moj.mobile.android.motion.ui.shared.camera.SaveImageAsyncTask
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.int_
import io.moj.mobile.module.utility.android.extension.string
import io.moj.mobile.module.utility.android.image.toByteArray
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.libraries.log.Log

import java.io.File

class PhotoEditorFragment : BaseExitFragment(), CropIwaView.CropSaveCompleteListener, BottomViewPresenter.OnRightButtonClickListener, BottomViewPresenter.OnLeftButtonClickListener, SaveImageAsyncTask.OnImageReadyListener {

    companion object {
        private const val ARG_IMAGE_URI = "ARG_IMAGE_URI"
        private const val ARG_IS_CAMERA_INTENT = "ARG_IS_CAMERA_INTENT"
        private const val ARG_IS_ON_BOARDING = "ARG_IS_ON_BOARDING"
        private const val CAMERA_IMAGE_FILENAME = "camera_image_cropped"

        private const val ARG_EDIT_MODE = "EDIT_MODE"

        private const val EDIT_MODE_CIRCLE = 1
        private const val EDIT_MODE_RECTANGLE = 2

        private const val REQUEST_CODE_CAMERA_PHOTO = 1

        /**
         * Circle mode stores no asset name or category.
         */
        fun newCircleEditorInstance(imageUri: Uri?, isCameraIntent: Boolean, isOnboarding: Boolean = false) = PhotoEditorFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_IMAGE_URI, imageUri)
                putBoolean(ARG_IS_CAMERA_INTENT, isCameraIntent)
                putBoolean(ARG_IS_ON_BOARDING, isOnboarding)
                putInt(ARG_EDIT_MODE, EDIT_MODE_CIRCLE)
            }
        }

        /**
         * Rectangle mode keeps the crop view's default overlay. assetName and category are stored
         * only when non-null, and the category is stored as its enum ordinal.
         */
        fun newRectangleEditorInstance(
                imageUri: Uri?,
                assetName: String? = null,
                category: DocumentCategory? = null,
                isCameraIntent: Boolean,
                isOnboarding: Boolean = false
        ) = PhotoEditorFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_IMAGE_URI, imageUri)
                putBoolean(ARG_IS_CAMERA_INTENT, isCameraIntent)
                putBoolean(ARG_IS_ON_BOARDING, isOnboarding)
                putInt(ARG_EDIT_MODE, EDIT_MODE_RECTANGLE)
                assetName?.run {
                    putString("ASSET_NAME", this)
                }

                category?.run {
                    putInt("DOCUMENT_CATEGORY", this.ordinal)
                }
            }
        }
    }

    override fun getBackTappedEvent() = Event.PHOTO_EDITOR_CROP_PHOTO_CANCEL_TAPPED

    private lateinit var bottomViewPresenter: BottomViewPresenter
    private lateinit var cropView: CropIwaView

    private var imageUri: Uri? = null
    private var isOnboarding: Boolean = false

    private var onPhotoEditedListener: OnPhotoEditedListener? = null

    /**
     * Lazy, so it is read only when retake launches the camera.
     */
    private val assetName by lazy { arguments.string("ASSET_NAME") }

    /**
     * Maps the stored ordinal back to the enum; for example, ordinal 2 gives values()[2].
     */
    private val parentCategory by lazy {
        DocumentCategory.values()[arguments.int_("DOCUMENT_CATEGORY")]
    }

    /**
     * requireArguments throws if the fragment has no arguments; both factories set them.
     */
    private val editMode by lazy {
        requireArguments().getInt(ARG_EDIT_MODE)
    }

    override fun getFragmentLayout() = R.layout.fragment_photo_editor_layout

    override fun getFragmentOptionMenuLayout(): Int = R.menu.menu_close

    override fun getFragmentTitle(): Int = R.string.photo_editor_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in a field so a camera result can replace it and restore reloads the current image.
        imageUri = arguments?.getParcelable(ARG_IMAGE_URI)
        isOnboarding = arguments?.getBoolean(ARG_IS_ON_BOARDING, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = super.onCreateView(inflater, container, savedInstanceState)!!

        // The confirm button starts disabled (false) until restore enables it. The retake button
        // exists only for camera intents, and the !! throws if arguments are missing.
        bottomViewPresenter = BottomViewPresenter.Builder(root.findViewById(R.id.container_bottom_view))
                .withRightButton(R.string.photo_editor_confirm_photo, false, this)
                .let { builder ->
                    if (arguments?.getBoolean(ARG_IS_CAMERA_INTENT)!!) {
                        builder.withLeftButton(R.string.photo_editor_retake_photo, this@PhotoEditorFragment)
                    } else {
                        builder
                    }
                }
                .build()

        cropView = root.findViewById(R.id.photoImageView)

        // Only circle mode reconfigures the overlay; rectangle mode uses the view's defaults.
        if (editMode == EDIT_MODE_CIRCLE) {
            initOvalCropView()
        }
        cropView.setCropSaveCompleteListener(this)
        // onRightButtonClicked disabled confirm, so a crop error re-enables it to let the user
        // retry.
        cropView.setErrorListener { e ->
            Log.e(TAG, "Cropiwa error", e)
            bottomViewPresenter.enableRight(true)
        }

        // The instruction text embeds a mode-specific phrase; any mode other than circle gets the
        // rectangle phrase.
        root.findViewById<TextView>(R.id.instruction).text = getString(R.string.photo_editor_instruction,
                getString(when (editMode) {
                    EDIT_MODE_CIRCLE -> R.string.photo_editor_instruction_circle
                    else -> R.string.photo_editor_instruction_rectangle
                }))

        // Runs after initOvalCropView because it styles whichever crop shape is configured at that
        // moment.
        initDashPathEffect()

        // Loads the image once here, and again on every onResume.
        restore()
        return root
    }

    /**
     * A 1:1 aspect ratio with an oval shape gives a circular crop frame. Dynamic and zoomable crop
     * are both turned off.
     */
    private fun initOvalCropView() {
        cropView.configureOverlay()
                .setDynamicCrop(false)
                .setZoomableCrop(false)
                .setAspectRatio(AspectRatio(1, 1))
                .setCropShape(CropIwaOvalShape(cropView.configureOverlay()))
                .apply()
    }

    /**
     * Dashes are 2dp drawn and 4dp gap, starting at phase 0, converted to pixels for this screen.
     * Nothing happens without a context.
     */
    private fun initDashPathEffect() {
        context?.resources?.let { resources ->
            val intervals = floatArrayOf(ViewUtils.dpToPx(resources, 2f), ViewUtils.dpToPx(resources, 4f))
            val dashPathEffect = DashPathEffect(intervals, 0f)
            cropView.configureOverlay().cropShape.gridPaint.pathEffect = dashPathEffect
            // Redraws so the new grid style shows at once.
            cropView.invalidate()
        }
    }

    /**
     * A cancelled camera result is ignored and keeps the current image. An OK result without a URI
     * shows a toast instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CAMERA_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = PhotoCameraActivity.getUriFromResultIntent(data)
                if (uri != null) {
                    imageUri = uri
                    cropView.setImageUri(uri)
                } else {
                    Toast.makeText(context, R.string.photo_error_camera, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the confirm button that onRightButtonClicked disables, and reloads the
        // current image (the argument one, or the retaken photo).
        restore()
    }

    /**
     * Only the positive dialog button finishes the activity.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity?.finish()
        }
    }

    /**
     * During onboarding, closing goes through onExit. Otherwise the activity finishes with
     * RESULT_CANCELED and an empty intent.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_close) {
            getExitTappedEvent()?.let { trackEvent(it) }
            if (isOnboarding) {
                onExit()
            } else {
                activity?.setResult(Activity.RESULT_CANCELED, Intent())
                activity?.finish()
            }
        }
    }

    override fun onLeftButtonClicked() {
        trackEvent(Event.PHOTO_EDITOR_CROP_PHOTO_RETAKE_TAPPED)
        onDiscardChanges()
    }

    /**
     * Disabling confirm blocks a second crop while one runs. The error listener or the next
     * restore enables it again.
     */
    override fun onRightButtonClicked() {
        trackEvent(Event.PHOTO_EDITOR_CROP_PHOTO_USE_PHOTO_TAPPED)
        bottomViewPresenter.enableRight(false)
        onDone()
    }

    /**
     * bitmapUri is the PNG file from onDone. The !! throws if no bitmap was decoded, and nothing
     * runs once the context is gone.
     */
    override fun onCroppedRegionSaved(bitmapUri: Uri?) {
        context?.run {
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, bitmapUri)
            SaveImageAsyncTask(requireContext(), this@PhotoEditorFragment, CAMERA_IMAGE_FILENAME).execute(
                    bitmap!!.toByteArray()
            )
        }
    }

    /**
     * Clears the callback so a crop finishing later does not reach a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        cropView.setCropSaveCompleteListener(null)
    }

    /**
     * The URI is forwarded as is, even if null; with no listener set it is dropped.
     */
    override fun onImageReady(result: Uri?) {
        onPhotoEditedListener?.onPhotoEdited(result)
    }

    fun setOnPhotoEditedListener(listener: OnPhotoEditedListener) {
        onPhotoEditedListener = listener
    }

    /**
     * Shared by onCreateView and onResume, so a retaken photo stored in imageUri survives a
     * resume.
     */
    private fun restore() {
        cropView.setImageUri(imageUri)
        bottomViewPresenter.enableRight(true)
    }

    /**
     * Every confirm overwrites the same file in filesDir, saved as PNG at quality 100.
     */
    private fun onDone() {
        val file = File(requireContext().app.filesDir, CAMERA_IMAGE_FILENAME)
        val uri = Uri.fromFile(file)
        val saveConfig = CropIwaSaveConfig.Builder(uri)
                .setCompressFormat(Bitmap.CompressFormat.PNG)
                .setQuality(100)
                .build()
        cropView.crop(saveConfig)
    }

    /**
     * Passes this editor's asset name and category on to the camera; the result arrives in
     * onActivityResult under REQUEST_CODE_CAMERA_PHOTO.
     */
    private fun onDiscardChanges() {
        startActivityForResult(
                PhotoCameraActivity.newIntent(
                        requireContext(), assetName = assetName, parentCategory = parentCategory
                ),
                REQUEST_CODE_CAMERA_PHOTO
        )
    }

    /**
     * Receives the final saved image URI from onImageReady, which may be null.
     */
    interface OnPhotoEditedListener {
        fun onPhotoEdited(imageUri: Uri?)
    }
}
