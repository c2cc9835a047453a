/*
 * Lets the user pick a photo from the camera or from the system document picker, then hands the
 * chosen image URI to launchPhotoEditorFragment. The camera path checks the permission first; when
 * it is missing, it asks for it, and onRequestPermissionsResult retries the camera once it is
 * granted. If the permission is refused for good, a dialog targeted at this fragment offers to
 * open app settings. The isUpdatingCameraPermission flag carries that detour across the trip to
 * settings, so onResume can relaunch the camera if the user granted access there.
 */
package io.moj.mobile.android.motion.ui.settings.photo

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.BaseExitFragment
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.core.model.enums.DocumentCategory

abstract class PhotoSelectorBaseFragment : BaseExitFragment() {

    protected val parentCategory: DocumentCategory by lazy {
        // Reads the category as an enum ordinal. requireArguments throws when no arguments were
        // set, a missing key reads as 0 (the first category), and an ordinal past the end throws.
        DocumentCategory.values()[requireArguments().getInt("DOCUMENT_CATEGORY")]
    }

    protected val assetName: String by lazy {
        // Missing arguments or a missing key give an empty name rather than null.
        arguments?.getString("ASSET_NAME") ?: ""
    }

    /**
     * Set just before opening app settings and consumed by the next onResume.
     */
    private var isUpdatingCameraPermission = false

    override fun onResume() {
        super.onResume()
        if (isUpdatingCameraPermission) {
            // Cleared before the check so that a later resume does not launch the camera again.
            isUpdatingCameraPermission = false
            if (PermissionUtils.hasCameraPermission(requireContext())) {
                requestImageFromCamera()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PICK_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imageUri: Uri? = data?.data
                    // Masks the returned flags down to the read grant, which is the only flag
                    // passed to takePersistableUriPermission here.
                    val takeFlags: Int = data!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val contentResolver: ContentResolver = requireActivity().contentResolver

                    if (imageUri != null) {
                        // Persisting the grant keeps the document URI readable beyond the lifetime
                        // of this result.
                        contentResolver.takePersistableUriPermission(imageUri, takeFlags)
                        launchPhotoEditorFragment(imageUri, false)
                    } else {
                        Toast.makeText(context, R.string.photo_error_gallery, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            REQUEST_CODE_CAMERA_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera activity returns the captured image's URI inside its result
                    // intent, so it is read back through that activity's own helper.
                    val imageUri: Uri? = PhotoCameraActivity.getUriFromResultIntent(data)

                    if (imageUri != null) {
                        launchPhotoEditorFragment(imageUri, true)
                    } else {
                        Toast.makeText(context, R.string.photo_error_camera, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            REQUEST_CODE_CAMERA_PERMISSION_DENIED -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reached when the permanently-denied dialog reports RESULT_OK through its
                    // target fragment.
                    isUpdatingCameraPermission = true
                    startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // grantResults is empty when the request was interrupted, so that case falls to
                // the denied branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestImageFromCamera()
                } else {
                    // Check that permission has been fully denied.
                    if (PermissionUtils.hasCameraPermissionBeenDeniedForever(requireContext(), this)) {
                        // Camera access permanently denied dialog.
                        showCameraPermanentlyDeniedDialog()
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * With permission the camera starts at once; without it, the request result re-enters here
     * through onRequestPermissionsResult.
     */
    protected fun requestImageFromCamera(fromOnBoarding: Boolean = false) {
        if (PermissionUtils.hasCameraPermission(requireContext())) {
            startActivityForResult(
                PhotoCameraActivity.newIntent(requireContext(), fromOnBoarding, assetName, parentCategory),
                REQUEST_CODE_CAMERA_PHOTO
            )
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
        }
    }

    protected fun requestImageFromGallery() {
        // Using document storage allows the app to take a persistable URI read permission.
        val photoPickerIntent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/*"
        }
        startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMAGE)
    }

    /**
     * By default, forwards only when the host is a PhotoSelectorBaseActivity; under any other host
     * the image is dropped silently.
     */
    open fun launchPhotoEditorFragment(imageUri: Uri, isCameraIntent: Boolean) {
        (activity as? PhotoSelectorBaseActivity)?.onPhotoEdit(imageUri, isCameraIntent)
    }

    protected fun showCameraPermanentlyDeniedDialog() {
        AlertDialogFragment.newInstance(
            titleResId = R.string.photo_permission_camera_title,
            message = getString(R.string.photo_permission_camera_body),
            positiveText = getString(R.string.photo_permission_camera_settings),
            negativeText = null,
            neutralText = getString(R.string.cancel),
            cancelable = true
        ).apply {
            retainInstance = true
            // Routes the dialog's result to this fragment's onActivityResult under
            // REQUEST_CODE_CAMERA_PERMISSION_DENIED.
            setTargetFragment(this@PhotoSelectorBaseFragment, REQUEST_CODE_CAMERA_PERMISSION_DENIED)
        }.show(parentFragmentManager, TAG_CAMERA_PERMANENTLY_DENIED_DIALOG)
    }

    companion object {
        /**
         * These activity-result codes must stay distinct, because onActivityResult dispatches on
         * them; 1 is used only for the permission request.
         */
        const val REQUEST_CODE_PICK_IMAGE = 100
        private const val REQUEST_CODE_CAMERA_PHOTO = 101
        const val REQUEST_CODE_CAMERA_PERMISSION = 1
        const val REQUEST_CODE_CAMERA_PERMISSION_DENIED = 110
        const val TAG_CAMERA_PERMANENTLY_DENIED_DIALOG = "tag_camera_permanently_denied_dialog"
    }
}
