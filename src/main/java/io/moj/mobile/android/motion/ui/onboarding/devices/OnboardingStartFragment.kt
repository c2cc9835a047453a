/*
 * Shows the first add-a-car onboarding screen, which offers a barcode scan or manual entry. Button
 * taps reach onClick, which records an analytics event and passes control to the hosting
 * onboarding activity. The scan path first checks camera permission. If it is missing, the path
 * requests it, and onRequestPermissionsResult calls the same scan method again once access is
 * granted. newInstance stores a flag in the fragment's arguments, and onCreateView reads it to
 * decide whether to hide the back button.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event
import org.koin.android.ext.android.getDefaultScope

class OnboardingStartFragment : OnboardingDeviceFragment() {
  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    // Listeners and navigation state are applied only to the view the superclass returns; if that
    // is null, nothing is wired and null is returned.
    return super.onCreateView(inflater, container, savedInstanceState)?.apply {
      // Both buttons send clicks to this fragment's onClick, which picks the action by view id.
      findViewById<View>(R.id.scan).setOnClickListener(this@OnboardingStartFragment)
      findViewById<View>(R.id.enter_manually).setOnClickListener(this@OnboardingStartFragment)

      // Missing arguments or a missing key both fall back to false, so the back button stays
      // visible.
      val hideBackButton = arguments?.getBoolean(ARG_HIDE_BACK_BUTTON, false) ?: false
      onboardingActivity.navigationFragment?.onBackInVisible(hideBackButton)
      // Next is disabled on this screen, so the scan and manual entry buttons are the ways
      // forward.
      onboardingActivity.navigationFragment?.onNextEnabled(false)
    }
  }

  override fun onClick(v: View) {
    // The superclass handler runs for every click, including ids that the when below ignores.
    super.onClick(v)
    when (v.id) {
      R.id.scan -> {
        trackEvent(Event.ADD_CAR_SCAN_TAPPED)
        openBarcodeScannerWithPermissions()
      }
      R.id.enter_manually -> {
        trackEvent(Event.ADD_CAR_MANUAL_ENTRY_TAPPED)
        onboardingActivity.onManualEntry()
      }
    }
  }

  /**
   * When permission is missing, this only makes the request and returns. The scanner opens later,
   * when onRequestPermissionsResult calls back here and the permission is checked again.
   */
  private fun openBarcodeScannerWithPermissions() {
    val context = requireActivity()
    val isCameraPermissionGranted = PermissionUtils.hasCameraPermission(context)
    if (!isCameraPermissionGranted) {
      getDefaultScope().get<PermissionManager>().forceRequest(
        fragment = this,
        requestCode = RC_REQUEST_PERMISSIONS,
        permissions = *arrayOf(Manifest.permission.CAMERA)
      )

      return
    }

    onboardingActivity.onShowBarcodeScanner()
  }

  override fun onRequestPermissionsResult(requestCode: Int,
                                          permissions: Array<String>,
                                          grantResults: IntArray) {
    when (requestCode) {
      RC_REQUEST_PERMISSIONS -> {
        val isCameraPermissionGranted = PermissionUtils.isPermissionGranted(grantResults)
        if (isCameraPermissionGranted) {
          trackEvent(Event.ADD_CAR_CAMERA_ACCESS_YES_TAPPED)
          openBarcodeScannerWithPermissions()
        } else {
          trackEvent(Event.ADD_CAR_CAMERA_ACCESS_NO_TAPPED)
        }
      }
      else -> {
        Log.d(TAG, "Got unexpected permission result: $requestCode")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      }
    }
  }

  override fun getBackTappedEvent(): Event? {
    return Event.ADD_CAR_START_BACK_TAPPED
  }

  override fun getFragmentLayout(): Int {
    return R.layout.fragment_onboarding_start
  }

  override fun getFragmentTitle(): Int {
    return 0
  }

  companion object {
    private val TAG = OnboardingStartFragment::class.java.simpleName

    private const val ARG_HIDE_BACK_BUTTON = "ARG_HIDE_BACK_BUTTON"

    /**
     * onRequestPermissionsResult matches this code to recognise the camera request made above.
     */
    private const val RC_REQUEST_PERMISSIONS = 0

    /**
     * The default of false keeps the back button visible.
     */
    fun newInstance(hideBackButton: Boolean = false): OnboardingStartFragment {
      return OnboardingStartFragment().apply {
        arguments = bundleOf(ARG_HIDE_BACK_BUTTON to hideBackButton)
      }
    }
  }
}
