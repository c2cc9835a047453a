/*
 * Runs an IMEI scan screen. onCreateView builds a capture presenter over the camera preview and
 * registers this fragment for its barcode and camera-permission callbacks; resume, pause and
 * destroy are passed on to it. Detected values arrive off the main thread and are parsed as IMEIs.
 * The first valid one turns scanning off, then on the main thread shows the check mark, stores the
 * IMEI and starts the claim request. The scanEnabled flag is shared between the detector thread
 * and the UI, and onResume turns it back on.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.FragmentOnboardingBarcodeBinding
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.ui.shared.BarcodeOrNumberCapturePresenter
import io.moj.mobile.module.utility.android.validation.BarcodeUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.databinding.OnboardingBarcodeHelpBlockBinding
import org.koin.android.ext.android.get

/**
 * Scans the device's IMEI barcode with the camera and claims the device once a valid IMEI was
 * read. Links below the viewfinder lead to manual entry and to help finding the IMEI.
 */
class OnboardingBarcodeFragment : OnboardingDeviceFragment(),
    BarcodeOrNumberCapturePresenter.OnBarcodeResultListener,
    BarcodeOrNumberCapturePresenter.OnCameraPermissionListener {

    private lateinit var binding: FragmentOnboardingBarcodeBinding
    /**
     * Nullable, so the lifecycle and permission calls skip it if the view was never created.
     */
    private var capturePresenter: BarcodeOrNumberCapturePresenter? = null

    /**
     * One barcode at a time: cleared when a valid IMEI is taken, set again on resume.
     */
    @Volatile
    private var scanEnabled = false

    override fun getFragmentTitle(): Int = 0

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_barcode

    override fun getBackTappedEvent(): Event = Event.ADD_CAR_SCAN_IMEI_BACK_TAPPED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentOnboardingBarcodeBinding.bind(root)
        binding.containerNoPermission.setOnClickListener(this)

        // The help links go into their own vertical layout, which is then appended to the scroll
        // view; both links send their clicks to onClick.
        val helpBlock = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        OnboardingBarcodeHelpBlockBinding.inflate(inflater, helpBlock).apply {
            enterManually.setOnClickListener(this@OnboardingBarcodeFragment)
            txtHelp.setOnClickListener(this@OnboardingBarcodeFragment)
        }
        binding.scrollView.addView(helpBlock)

        // Needs the activity and the preview view, so it is built here; each new view gets a new
        // presenter.
        capturePresenter = BarcodeOrNumberCapturePresenter(
            get<PermissionManager>(),
            requireActivity(),
            binding.preview,
            true,
            false,
            BarcodeOrNumberCapturePresenter.BarcodeType.BARCODE_IMEI
        ).apply {
            setCallBack(this@OnboardingBarcodeFragment)
            setOnCameraPermissionListener(this@OnboardingBarcodeFragment)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Hides the check mark from an earlier scan and turns scanning back on, so coming back to
        // this screen accepts a new barcode.
        binding.imgCheck.visibility = View.GONE
        scanEnabled = true
        capturePresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        capturePresenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capturePresenter?.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the no-permission panel asks for the camera again; the answer comes to
            // onRequestPermissionsResult with this request code.
            R.id.container_no_permission ->
                get<PermissionManager>().forceRequest(this, REQUEST_CODE_REQUEST_PERMISSIONS, Manifest.permission.CAMERA)
            R.id.enter_manually -> {
                trackEvent(Event.ADD_CAR_SCAN_IMEI_MANUAL_ENTRY_TAPPED)
                onboardingActivity.onManualEntry()
            }
            R.id.txt_help -> {
                trackEvent(Event.ADD_CAR_SCAN_IMEI_HELP_FIND_TAPPED)
                onboardingActivity.onFindIMEI()
            }
            else -> super.onClick(v)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Handles only this fragment's camera request; other results go to the superclass. Only
        // the first grant result is checked, matching the single permission asked for.
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSIONS && permissions.contains(Manifest.permission.CAMERA)) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resuming the presenter starts the camera now instead of waiting for the next
                // onResume.
                capturePresenter?.onResume()
            } else {
                onCameraPermissionDenied()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCameraPermissionGranted() {
        binding.containerNoPermission.visibility = View.GONE
        binding.containerViewfinder.visibility = View.VISIBLE
    }

    override fun onCameraPermissionDenied() {
        // Changes the panels only while resumed; a denial reported at any other time leaves them
        // as they are.
        if (isResumed) {
            binding.containerNoPermission.visibility = View.VISIBLE
            binding.containerViewfinder.visibility = View.GONE
        }
    }

    /**
     * Called on the detector's thread for each value of IMEI length.
     */
    override fun onBarcodeResult(barcode: String) {
        // Drops detections after a valid IMEI until onResume turns the flag back on. The field is
        // volatile because both the detector thread and the main thread use it.
        if (!scanEnabled) return
        // A value that fails to parse is logged and ignored, and scanning stays on for the next
        // one.
        val parsed = try {
            BarcodeUtils.parseIMEI(barcode)
        } catch (e: Exception) {
            Log.d(TAG, "Not an IMEI: $barcode")
            return
        }
        // Cleared before posting, so detections arriving before the posted block runs are dropped.
        scanEnabled = false
        // UI work and the claim request run on the main thread through the root view's queue. The
        // isAdded check skips them if the fragment was removed before the block ran. imei is set
        // before syncData is called.
        root.post {
            if (!isAdded) return@post
            binding.imgCheck.visibility = View.VISIBLE
            imei = parsed
            syncData(REQUEST_API_CLAIM_DEVICE)
        }
    }

    companion object {
        private const val TAG = "OnboardingBarcodeFragment"

        fun newInstance(): OnboardingBarcodeFragment = OnboardingBarcodeFragment()
    }
}
