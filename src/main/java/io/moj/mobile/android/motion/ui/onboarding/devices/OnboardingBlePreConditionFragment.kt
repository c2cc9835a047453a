/*
 * Runs the Bluetooth pre-check step of device onboarding: tapping Try Again makes sure location
 * permission is granted, then jumps to the status screen for a device already known, routes to the
 * Bluetooth-off flow, or hides the button and starts the base class's timed device status pull.
 * The scanning, Bluetooth-off, device-not-found and button-visibility view callbacks are supplied
 * here by registering the fragment as the base class's common listener. Permission answers return
 * through onRequestPermissionsResult and the explanation dialog's answer through onActivityResult.
 * Pending timeouts and scans are stopped on every pause and the prompt is rebuilt on every resume.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.helper.PermissionManager
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.motion.base.analytics.Event

import org.koin.android.ext.android.get

class OnboardingBlePreConditionFragment :
    OnboardingDeviceFragment(), View.OnClickListener,
    OnboardingDeviceFragment.CommonListener {
    /**
     * Bound to the thread that constructs the fragment; onPause clears every pending callback on
     * it.
     */
    private val scanTimeoutHandler: Handler = Handler()
    private var bluetoothAdapter: BluetoothAdapter? = null
    private lateinit var imageDevices: ImageView
    private lateinit var troubleshootingTitleTV: TextView
    private lateinit var troubleshootingDialCustomerSupportTV: TextView
    private lateinit var troubleshootingDescriptionTV: TextView
    private var cancelBleSettings: Boolean = false
    private lateinit var buttonTryAgain: View
    private var bleDialog: AlertDialogFragment? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_onboarding_ble_pre_condition
    }

    override fun getFragmentTitle(): Int {
        return 0
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves imei null, which turns off the direct jump to the status
        // screen in onLocationPermissionGranted.
        imei = arguments?.getString("EXTRA_MOJIO_IMEI")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lookups below read root after this base call.
        super.onCreateView(inflater, container, savedInstanceState)
        imageDevices = root.findViewById(R.id.img_devices)
        troubleshootingTitleTV = root.findViewById(R.id.troubleshooting_title)
        troubleshootingDialCustomerSupportTV =
            root.findViewById(R.id.troubleshooting_dial_customer_support)
        // The description is clickable because tapping it dials support while it shows the
        // dial-customer text.
        troubleshootingDescriptionTV =
            (root.findViewById(R.id.troubleshooting_desc) as TextView).also {
                it.setOnClickListener(this)
            }
        buttonTryAgain = root.findViewById<View>(R.id.btnTryAgain).also {
            it.setOnClickListener(this)
        }
        // Routes the base class's scan, Bluetooth-off and not-found view callbacks to the
        // overrides in this fragment.
        setCommonListener(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from settings or another onboarding screen restores
        // the prompt and a visible Try Again button.
        onInitView()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message, so no timeout fires and no scan
        // keeps running while the screen is not in front.
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        SyncUpDriveLeManager.stopBleScan()
    }

    private fun onInitView() {
        title = ""
        imageDevices.setImageResource(R.drawable.mdi_scan)
        troubleshootingTitleTV.visibility = View.GONE
        troubleshootingDescriptionTV.text =
            getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        (buttonTryAgain as Button).visibility = View.VISIBLE
    }

    /**
     * Shows a progress dialog and hides Try Again so a second attempt can't start during the scan.
     */
    override fun onScanView() {
        dialogHelper?.showProgress(R.string.scanning)
        imageDevices.setImageResource(R.drawable.mdi_scan)
        troubleshootingTitleTV.visibility = View.GONE
        troubleshootingDescriptionTV.text =
            getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        (buttonTryAgain as Button).visibility = View.GONE
    }

    override fun onBleOffView() {
        // Flags the activity before leaving for the Bluetooth-off screen.
        onboardingActivity.isBleOffFlow = true
        dialogHelper?.dismissProgress()
        startActivity(OnboardingDeviceActivity.newIntentForLeOff(requireActivity()))
    }

    override fun onDeviceNotFoundView() {
        dialogHelper?.dismissProgress()
        // failureTimes is reset to 0 in onActivityCreated; values 0 to 2 open the LE not-found
        // screen, and from 3 onward the BLE not-found screen opens instead.
        if (SyncUpDriveLeManager.failureTimes > 2) {
            startActivity(OnboardingDeviceActivity.newIntentForBleDeviceNotFound(requireActivity()))
        } else {
            startActivity(OnboardingDeviceActivity.newIntentForLeDeviceNotFound(requireActivity()))
        }
    }

    override fun setButtonVisibility(isVisible: Boolean) {
        buttonTryAgain.visible(isVisible)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe cast yields null when no Bluetooth service exists, leaving bluetoothAdapter
        // null.
        val bluetoothManager: BluetoothManager? =
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
        SyncUpDriveLeManager.initialize(requireContext())
        // Starts each visit with a fresh failure count, which onDeviceNotFoundView compares
        // against 2.
        SyncUpDriveLeManager.failureTimes = 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTryAgain -> promptLocationAccessIfNo()
            R.id.troubleshooting_dial_customer_support -> dialCustomerSupport()
            R.id.btn_help -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_HELP_TAPPED)
                startActivity(OnboardingDeviceActivity.newIntentForBleNotes(requireActivity()))
            }
            R.id.troubleshooting_desc -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_TROUBLESHOOT_TAPPED)
                // Other description texts only record the tap; dialing happens only while the
                // dial-customer text is shown.
                if (troubleshootingDescriptionTV.text == getString(R.string.onboarding_ble_scan_dial_customer)) {
                    dialCustomerSupport()
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSIONS) {
            // Both results must be granted, in request order fine then coarse; for example
            // [GRANTED, DENIED] takes the denied branch.
            if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionGranted()
            } else {
                // A true rationale means the user denied but can still be asked, so the denied
                // view is shown; false after a denial usually means the system will no longer ask,
                // so the dialog offers the app settings instead.
                if (permissions.isEmpty() || shouldShowRequestPermissionRationale(permissions[0])) {
                    onLocationPermissionDenied()
                } else {
                    showPermissionExplanationDialog(
                        this,
                        R.string.onboarding_ble_scan_location_permission_disabled_title,
                        getString(
                            R.string.onboarding_ble_scan_location_permission_disabled_message,
                            getString(R.string.app_name)
                        ),
                        getString(R.string.call_permission_disabled_go_to_settings),
                        negativeText = getString(R.string.cancel),
                        requestCode = REQUEST_CODE_LOCATION_PERMISSIONS_DISABLED,
                        tag = TAG_LOCATION_PERMISSIONS_DISABLED_DIALOG
                    )
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the answer from the explanation dialog, which was given this same request code:
        // OK opens app settings, anything else offers the support dial.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSIONS_DISABLED) {
            if (resultCode == Activity.RESULT_OK) {
                this.context?.startActivity(PermissionUtils.getAppSettingsIntent(requireContext()))
            } else {
                troubleshootingDialCustomerSupportTV.visibility = View.VISIBLE
                troubleshootingDialCustomerSupportTV.setOnClickListener(this)
            }
        }
    }

    /**
     * Reveals the dial-support option and relabels Try Again so the next tap asks for location
     * again.
     */
    private fun onLocationPermissionDenied() {
        troubleshootingDialCustomerSupportTV.visibility = View.VISIBLE
        troubleshootingDialCustomerSupportTV.setOnClickListener(this)
        (buttonTryAgain as Button).setText(R.string.onboarding_ble_scan_location_prompt_btn_text)
    }

    private fun promptLocationAccessIfNo() {
        if (!PermissionUtils.hasLocationPermissions(requireActivity())) {
            // Asks for fine and coarse location together; the answer arrives in
            // onRequestPermissionsResult under REQUEST_CODE_LOCATION_PERMISSIONS.
            get<PermissionManager>().forceRequest(
                this, REQUEST_CODE_LOCATION_PERMISSIONS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        } else {
            onLocationPermissionGranted()
        }
    }

    private fun onLocationPermissionGranted() {
        // Reset first so each attempt starts with the support option hidden and the continue label
        // shown.
        restoreInitialState()
        trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_TRY_AGAIN_TAPPED)

        if ((buttonTryAgain as Button).text == getString(R.string.onboarding_ble_scan_button_ble_settings)) {
            showBluetoothDisabledDialog()
            return
        }
        // With a known MAC address and an IMEI, scanning is skipped and the status screen opens
        // directly.
        if (SyncUpDriveLeManager.bleMacAddress != null && imei != null) {
            startActivity(
                OnboardingDeviceActivity.newIntentForBleStatus(
                    requireActivity(),
                    imei!!
                )
            )
            return
        }
        // Bluetooth not being ready sends the flow to the Bluetooth-off path instead of scanning.
        if (!isBluetoothReady() && !cancelBleSettings) {
            onBleOff()
            return
        }
        (buttonTryAgain as Button).visibility = View.GONE
        // The button is hidden before the pull so it cannot start a second pull while one is
        // running.
        pullMdiStatusFromDeviceWithTimeout()
    }

    private fun restoreInitialState() {
        troubleshootingDialCustomerSupportTV.visibility = View.GONE
        (buttonTryAgain as Button).text = getString(R.string.onboarding_ble_scan_button_continue)
    }

    /**
     * The positive button opens the system Bluetooth settings; other buttons fall through to the
     * base handler.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(Intent().setAction(Settings.ACTION_BLUETOOTH_SETTINGS))
        } else {
            super.onClick(dialog, which)
        }
    }

    override fun getBackTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_BACK_TAPPED
    }

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_PRECONDITION_EXIT_TAPPED
    }

    companion object {
        val TAG: String = OnboardingBlePreConditionFragment::class.java.simpleName
        private const val TAG_BLUETOOTH_DISABLED_DIALOG = "TAG_BLUETOOTH_DISABLED_DIALOG"
        private const val REQUEST_CODE_LOCATION_PERMISSIONS = 0
        private const val REQUEST_CODE_LOCATION_RESOLVE = 1

        /**
         * Builds the fragment with its arguments from newArguments; onCreate reads the IMEI back
         * from them.
         */
        fun newInstance(
            isOnboarding: Boolean,
            imei: String,
        ): OnboardingBlePreConditionFragment {
            val args = newArguments(isOnboarding, imei)
            val fragment = OnboardingBlePreConditionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
