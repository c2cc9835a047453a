/*
 * Runs the camera preview that scans a VIN barcode and passes the first valid VIN to the hosting
 * VinScanActivity. BarcodeOrNumberCapturePresenter owns the camera: this fragment forwards resume,
 * pause and destroy to it and receives barcode and permission callbacks from it. scanEnabled is
 * set on resume and cleared when a barcode arrives, so only one result is handled unless parsing
 * fails. Without camera permission a placeholder view is shown, and tapping it forces a new
 * permission request whose result goes to the same granted/denied handlers the presenter uses.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.ui.BaseMenuFragment
import io.moj.mobile.android.motion.ui.shared.BarcodeOrNumberCapturePresenter
import io.moj.mobile.android.motion.ui.shared.camera.CameraSourcePreview
import io.moj.mobile.module.utility.android.validation.BarcodeUtils
import io.moj.motion.base.core.ProgressDialogFragment

import java.text.ParseException

import org.koin.android.ext.android.getDefaultScope

class VinScanFragment : BaseMenuFragment(),
    BarcodeOrNumberCapturePresenter.OnBarcodeResultListener,
    BarcodeOrNumberCapturePresenter.OnCameraPermissionListener {

    private lateinit var viewFinderContainer: View
    private lateinit var viewFinder: View
    private lateinit var checkImageView: ImageView
    private lateinit var noPermissionContainer: View
    private var vin: String? = null
    private var barcodeCapturePresenter: BarcodeOrNumberCapturePresenter? = null
    /**
     * Stays false until the first onResume, so barcodes reported before then are ignored.
     */
    private var scanEnabled = false

    override fun getMenuClickItems(): List<Int> {
        return ArrayList()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_vin_scan
    }

    override fun getFragmentOptionMenuLayout(): Int {
        return 0
    }

    override fun getFragmentTitle(): Int {
        return R.string.camera_scan_vin_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        noPermissionContainer = root.findViewById(R.id.container_no_permission)
        noPermissionContainer.setOnClickListener(this)

        viewFinderContainer = root.findViewById(R.id.container_viewfinder)
        viewFinder = viewFinderContainer.findViewById(R.id.viewfinder)
        checkImageView = viewFinderContainer.findViewById(R.id.img_check)
        // The presenter is built for VIN barcodes and is handed the host activity and the preview
        // view. This fragment registers as both its barcode and permission listener.
        val permissionManager = getDefaultScope().get<PermissionManager>(PermissionManager::class)
        barcodeCapturePresenter = BarcodeOrNumberCapturePresenter(
            permissionManager,
            activity!!,
            root.findViewById<CameraSourcePreview>(R.id.preview),
            true,
            false,
            BarcodeOrNumberCapturePresenter.BarcodeType.BARCODE_VIN
        )
        barcodeCapturePresenter?.setCallBack(this)
        barcodeCapturePresenter?.setOnCameraPermissionListener(this)
        return root
    }

    override fun onClick(v: View) {
        if (v.id == R.id.container_no_permission) {
            getDefaultScope().get<PermissionManager>(PermissionManager::class)
                .forceRequest(this, REQUEST_CODE_REQUEST_PERMISSIONS, Manifest.permission.CAMERA)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }

    /**
     * Re-arms scanning each time the fragment resumes, including after a scan was consumed before
     * a pause.
     */
    override fun onResume() {
        super.onResume()
        barcodeCapturePresenter?.onResume()
        scanEnabled = true
    }

    override fun onPause() {
        super.onPause()
        barcodeCapturePresenter?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                // Only the camera permission is requested, so only the first result is read. An
                // empty array, as from a cancelled request, counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted()
                } else {
                    onCameraPermissionDenied()
                }
            }
            else -> {
                Log.d(TAG, "Got unexpected permission result: " + requestCode)
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    @Synchronized
    override fun onCameraPermissionGranted() {
        // When a progress or network error dialog is shown, the viewfinder keeps its current
        // state.
        noPermissionContainer!!.visibility = View.GONE
        //if a progress or error dialog is showing don't reset the view finder
        if (dialog == null) {
            resetViewfinder()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        barcodeCapturePresenter?.onDestroy()
    }

    override fun onCameraPermissionDenied() {
        // The placeholder is shown only while resumed, so a denial reported in the background
        // leaves the view unchanged.
        if (isResumed) {
            noPermissionContainer!!.visibility = View.VISIBLE
        }
    }

    /**
     * Scanning is disabled before parsing, so later barcodes are ignored while this one is
     * handled. A null parse result or a ParseException turns scanning back on. A valid VIN marks
     * the viewfinder, with the change posted to the root view's UI queue, and ends the activity
     * with the VIN.
     */
    override fun onBarcodeResult(barcode: String) {
        if (scanEnabled) {
            scanEnabled = false
            try {
                vin = BarcodeUtils.parseVIN(barcode)
                Log.d(TAG, "Found valid VIN: $vin")
                if (vin != null) {
                    root?.post(Runnable {
                        checkImageView!!.visibility = View.VISIBLE
                        viewFinder!!.isActivated = true
                    })
                    (activity as VinScanActivity).onVinScanResult(vin!!)
                } else {
                    scanEnabled = true
                }
            } catch (e: ParseException) {
                Log.e(TAG, "Parsed $barcode barcode not a valid IMEI ", e)
                scanEnabled = true
            }
        }
    }

    /**
     * Returns the progress dialog if one is registered with dialogHelper, otherwise the network
     * error dialog, or null when neither is present.
     */
    private val dialog: DialogFragment?
        private get() {
            var dialog = dialogHelper!!.getDialog(ProgressDialogFragment.TAG)
            if (dialog == null) {
                dialog = dialogHelper!!.getDialog(TAG_NETWORK_ERROR_DIALOG)
            }
            return dialog
        }

    /**
     * Clears the "found" state set after a successful scan and raises the viewfinder above sibling
     * views.
     */
    private fun resetViewfinder() {
        viewFinder!!.isActivated = false
        viewFinderContainer!!.bringToFront()
        viewFinderContainer!!.invalidate()
    }

    companion object {
        private const val TAG = "VinScanFragment"

        private const val REQUEST_CODE_REQUEST_PERMISSIONS = 0
        private const val TAG_NETWORK_ERROR_DIALOG = "TAG_NETWORK_ERROR_DIALOG"

        fun newInstance(): VinScanFragment {
            return VinScanFragment()
        }
    }
}
