/*
 * Base for document screens that lets the user attach a photo from the device or the camera, or
 * add a document without one. showPhotoOptionSelectorFragment opens a bottom sheet whose choices
 * come back through the OnPhotoOptionListener callbacks. Each choice either asks for the needed
 * permission or requests an image straight away. launchPhotoEditorFragment opens
 * DocumentEditPhotoActivity, and onActivityResult takes its returned URI to onPhotoSelected, which
 * subclasses implement; the no-photo choice calls it with null. The isUpdatingCameraPermission
 * flag links a permanent camera denial in onRequestPermissionsResult to a retry in onResume.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.photo

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.photo.PhotoSelectorBaseFragment
import io.moj.mobile.android.motion.ui.shared.RequestPhotoBottomSheetFragment
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event

/**
 * An abstract base class handling [RequestPhotoBottomSheetFragment] logic.
 */
abstract class DocumentPhotoSelectorBaseFragment : PhotoSelectorBaseFragment(), RequestPhotoBottomSheetFragment.OnPhotoOptionListener {

    /**
     * These request codes are matched in onRequestPermissionsResult and onActivityResult, so they
     * must stay distinct; any code not matched there goes to the super implementation.
     */
    companion object {
        private const val REQUEST_CODE_DOCUMENT_PHOTO_REQUEST = 1000
        private const val REQUEST_CODE_CAMERA_PERMISSION = 23
        private const val REQUEST_CODE_GALLERY_PERMISSION = 24
        private const val REQUEST_CODE_DOCUMENT_CAMERA_PHOTO_RESULT = 1001
        private const val REQUEST_CODE_DOCUMENT_DEVICE_PHOTO_RESULT = 1002
    }

    /**
     * Set only when camera permission was denied forever and the dialog was shown; onResume reads
     * it once.
     */
    private var isUpdatingCameraPermission = false

    override fun onResume() {
        super.onResume()
        // Uses the same tag and request code as showPhotoOptionSelectorFragment, so a sheet
        // already on screen is linked back to this fragment when it resumes.
        restoreTargetFragment(RequestPhotoBottomSheetFragment.TAG, this, REQUEST_CODE_DOCUMENT_PHOTO_REQUEST)
        if (isUpdatingCameraPermission) {
            // Cleared before the check, so returning from the permission dialog opens the camera
            // at most once, and only if permission is now granted.
            isUpdatingCameraPermission = false
            if (PermissionUtils.hasCameraPermission(requireContext())) {
                requestImageFromCamera()
            }
        }
    }

    /**
     * Displays [RequestPhotoBottomSheetFragment] with options to select photo type.
     */
    fun showPhotoOptionSelectorFragment() {
        trackEvent(Event.GLOVEBOX_ADD_DOCUMENT_TAPPED)
        RequestPhotoBottomSheetFragment
            .newInstance(
                R.string.glovebox_photo_device_option,
                R.string.generic_photo_camera_option,
                R.string.glovebox_without_photo_option,
                true,
                true,
                true,
            )
            .apply {
                setTargetFragment(this@DocumentPhotoSelectorBaseFragment, REQUEST_CODE_DOCUMENT_PHOTO_REQUEST)
                setListener(this@DocumentPhotoSelectorBaseFragment)
                show(this@DocumentPhotoSelectorBaseFragment.parentFragmentManager, RequestPhotoBottomSheetFragment.TAG)
            }
    }

    /**
     * If camera permission is allowed requests an image from camera, otherwise requests permission.
     */
    override fun onCameraOptionSelected() {
        trackEvent(Event.GLOVEBOX_ADD_DOCUMENT_PHOTO_TAKE_PHOTO_TAPPED)
        with(requireContext()) {
            when {
                PermissionUtils.hasCameraPermission(this) -> requestImageFromCamera()
                else -> requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
            }
        }
    }

    /**
     * If gallery permission is allowed requests an image from gallery, otherwise requests permission.
     */
    override fun onDeviceOptionSelected() {
        context?.run {
            when {
                // On Android 13 and later the system photo picker needs no storage permission; its
                // result uses PhotoSelectorBaseFragment.REQUEST_CODE_PICK_IMAGE and falls to the
                // super branch of onActivityResult.
                SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    // No permissions required.
                    startActivityForResult(Intent(MediaStore.ACTION_PICK_IMAGES), PhotoSelectorBaseFragment.REQUEST_CODE_PICK_IMAGE)
                }
                PermissionUtils.hasGalleryPermission(this) -> {
                    trackEvent(Event.GLOVEBOX_ADD_DOCUMENT_PHOTO_LIBRARY_TAPPED)
                    requestImageFromGallery()
                }
                else -> {
                    // Both storage permissions are requested, but onRequestPermissionsResult
                    // checks only the first result, the read permission.
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CODE_GALLERY_PERMISSION,
                    )
                }
            }
        }
    }

    override fun onWithoutPhotoOptionSelected() {
        trackEvent(Event.GLOVEBOX_ADD_DOCUMENT_PHOTO_ADD_WITHOUT_PHOTO_TAPPED)
        // A null URI is the signal for a document without a photo.
        onPhotoSelected(null)
    }

    override fun launchPhotoEditorFragment(imageUri: Uri, isCameraIntent: Boolean) {
        // The request code records the source, so a cancelled edit in onActivityResult can reopen
        // the same source.
        startActivityForResult(DocumentEditPhotoActivity.newIntent(requireContext(), imageUri, assetName, parentCategory, isCameraIntent), if (isCameraIntent) REQUEST_CODE_DOCUMENT_CAMERA_PHOTO_RESULT else REQUEST_CODE_DOCUMENT_DEVICE_PHOTO_RESULT)
    }

    abstract fun onPhotoSelected(imageUri: Uri?)

    /**
     * Gets the result of gallery/camera permission request, and proceeds to request an image if permission is allowed.
     */
    @Suppress("EmptyWhenBlock")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                when {
                    // grantResults is empty when the request is interrupted, so the size check
                    // comes before index 0.
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                        requestImageFromCamera()
                    }

                    // A plain, non-permanent denial matches neither branch and does nothing; a
                    // permanent one arms the onResume retry.
                    PermissionUtils.hasCameraPermissionBeenDeniedForever(requireContext(), this) -> {
                        isUpdatingCameraPermission = true
                        showCameraPermanentlyDeniedDialog()
                    }
                }
            }

            REQUEST_CODE_GALLERY_PERMISSION -> {
                when {
                    // As with the camera, a denied gallery request is silently ignored here.
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                        trackEvent(Event.GLOVEBOX_ADD_DOCUMENT_PHOTO_LIBRARY_TAPPED)
                        requestImageFromGallery()
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_DOCUMENT_CAMERA_PHOTO_RESULT -> {
                when (resultCode) {
                    // A successful result with no data Intent is ignored, so onPhotoSelected is
                    // not called.
                    RESULT_OK -> data?.run {
                        handlePhotoResult(this)
                    }

                    // A cancel without data means the editor closed with no result; the camera
                    // flow restarts so the user can retake the photo. A cancel that carries data
                    // does nothing.
                    RESULT_CANCELED -> if (data == null) {
                        onCameraOptionSelected()
                    }
                }
            }

            REQUEST_CODE_DOCUMENT_DEVICE_PHOTO_RESULT -> {
                when (resultCode) {
                    RESULT_OK -> data?.run {
                        handlePhotoResult(this)
                    }

                    // Same retry as the camera case, but it reopens the device picker, including
                    // its permission check.
                    RESULT_CANCELED -> if (data == null) {
                        onDeviceOptionSelected()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handlePhotoResult(data: Intent) {
        // The URI can be null if the editor returned none, and that null is passed on unchanged.
        val imageUri = DocumentEditPhotoActivity.getPhotoUriExtra(data)
        onPhotoSelected(imageUri)
    }
}
