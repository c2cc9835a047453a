package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.image.BitmapUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.core.BaseMVVMFragment
import io.moj.motion.ui.features.vehicles.tires.TireLocation
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlin.random.Random

/**
 * Base class for Tire Scanning screens that can take photo for each tire
 */
abstract class BaseTireScanFragment : BaseMVVMFragment<TireScanVM>() {

    /**
     * Kept across the permission request so the result callback can retake the photo for the same
     * tire.
     */
    abstract var selectedTire: TireLocation
    abstract var vehicleId: String

    companion object {

        /**
         * Each tire has its own request code so onActivityResult can tell which tire the photo
         * belongs to. These codes must stay in step with mapTireLocationToRequestCode.
         */
        const val REQUEST_CODE_LF_TIRE_PHOTO = 0
        const val REQUEST_CODE_LR_TIRE_PHOTO = 1
        const val REQUEST_CODE_RF_TIRE_PHOTO = 2
        const val REQUEST_CODE_RR_TIRE_PHOTO = 3

        /**
         * Size limit passed to BitmapUtils.resize before the image is uploaded.
         */
        private const val MAX_WIDTH_OR_HEIGHT = 416

        const val REQUEST_CODE_CAMERA_PERMISSION = 101
    }

    /**
     * Checks to see if camera permission is granted and requests it if it is not; the result of
     * the request, including a permanent denial, is handled in [onRequestPermissionsResult].
     * It then either takes a picture immediately via [TirePhotoActivity] if already permitted or
     * after a successful request.
     *
     * @see [hasCameraPermissionBeenDeniedForever] and [hasCameraPermission]
     */
    protected fun takeTirePhoto(tireLocation: TireLocation) {
        // Set before any permission request, because onRequestPermissionsResult reads it to
        // resume.
        selectedTire = tireLocation
        if (PermissionUtils.hasCameraPermission(requireContext())) {
            startTirePhotoActivity(tireLocation)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
        }
    }

    /**
     * Shows dialog to notify users that scan has failed for some reason and provides a pathway to
     * take a new photo for the same tire location.
     *
     * @param message The message that will be displayed to the user
     * @param tireLocation location of the tire to take the new photo for
     */
    protected fun showScanFailedDialog(message: String, tireLocation: TireLocation) {
        AlertDialog.Builder(context)
                .setTitle(getString(R.string.tire_scan_failed))
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> startTirePhotoActivity(tireLocation) }
                .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                // grantResults is empty when the request is interrupted, so that case counts as
                // not granted. A denial that is not permanent does nothing; the user can tap the
                // tire again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeTirePhoto(selectedTire)
                } else {
                    if (PermissionUtils.hasCameraPermissionBeenDeniedForever(requireContext(), this)) showCameraPermanentlyDeniedDialog()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes not listed here are ignored.
        when (requestCode) {
            REQUEST_CODE_LF_TIRE_PHOTO -> processTirePhotoOnActivityResult(TireLocation.LEFT_FRONT, resultCode, data)
            REQUEST_CODE_LR_TIRE_PHOTO -> processTirePhotoOnActivityResult(TireLocation.LEFT_REAR_INNER, resultCode, data)
            REQUEST_CODE_RF_TIRE_PHOTO -> processTirePhotoOnActivityResult(TireLocation.RIGHT_FRONT, resultCode, data)
            REQUEST_CODE_RR_TIRE_PHOTO -> processTirePhotoOnActivityResult(TireLocation.RIGHT_REAR_INNER, resultCode, data)
        }
    }

    private fun startTirePhotoActivity(tireLocation: TireLocation) {
        startActivityForResult(TirePhotoActivity.newIntent(requireContext(), tireLocation),
                mapTireLocationToRequestCode(tireLocation))
    }

    /**
     * Because this when is exhaustive over TireLocation, adding a location fails to compile until
     * it has a request code. It also needs a matching branch in onActivityResult.
     */
    private fun mapTireLocationToRequestCode(tireLocation: TireLocation) = when (tireLocation) {
        TireLocation.LEFT_FRONT -> REQUEST_CODE_LF_TIRE_PHOTO
        TireLocation.LEFT_REAR_INNER -> REQUEST_CODE_LR_TIRE_PHOTO
        TireLocation.RIGHT_FRONT -> REQUEST_CODE_RF_TIRE_PHOTO
        TireLocation.RIGHT_REAR_INNER -> REQUEST_CODE_RR_TIRE_PHOTO
    }

    private fun showCameraPermanentlyDeniedDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.photo_permission_camera_title))
                .setMessage(getString(R.string.photo_permission_camera_body))
                .setPositiveButton(getString(R.string.photo_permission_camera_settings), appSettingsClick)
                .setNeutralButton(getString(R.string.cancel), null)
                .setCancelable(true)
                .show()
    }

    /**
     * Calls requireContext when the button is clicked, not when the dialog is built.
     */
    private val appSettingsClick = { _: DialogInterface, _: Int -> startActivity(PermissionUtils.getAppSettingsIntent(requireContext())) }

    private fun processTirePhotoOnActivityResult(location: TireLocation, resultCode: Int, data: Intent?) {
        // A cancelled or failed capture is dropped and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            val uri = TirePhotoActivity.getUriFromResultIntent(data)
            var bitmap = BitmapFactory.decodeFile(uri?.path)
            bitmap = BitmapUtils.resize(bitmap, MAX_WIDTH_OR_HEIGHT)
            val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), BitmapUtils.toFile(requireContext(), bitmap))
            // The random suffix gives each upload a different file name under the same form field.
            val body = MultipartBody.Part.createFormData("tire_image", "image (${Random.nextInt()})", requestFile)
            viewModel.onTirePhotoReady(vehicleId, body, location)
        }
    }
}
