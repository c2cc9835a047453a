/*
 * Runs an onboarding step that looks for a vehicle device over Bluetooth LE through
 * SyncUpDriveLeManager and switches one image, two text views and one multipurpose button between
 * prompt, scanning, Bluetooth-off, not-found and found states. The base class calls the state
 * methods (onScanView, onBleOffView, onDeviceNotFoundView, onBleFound) through the CommonListener
 * that onCreateView registers. The button's current label acts as the state flag, and onClick
 * reads it to decide between opening settings, opening the status screen and starting a scan.
 * failureTimes holds the number of not-found results, and the third one in a row moves to a
 * separate not-found screen. onPause stops the scan and clears the pending timeout, so nothing
 * reports into a paused fragment.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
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
import io.moj.mobile.android.motion.service.ble.drive.MdiInfo
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.motion.base.analytics.Event

class OnboardingBleScanFragment : OnboardingDeviceFragment(), View.OnClickListener,
    OnboardingDeviceFragment.CommonListener {
    private lateinit var imageDevices: ImageView
    private lateinit var buttonTryAgain: View
    private lateinit var troubleshootingTitleTV: TextView
    private lateinit var troubleshootingDescriptionTV: TextView
    /**
     * Holds the pending scan timeout. It is cleared both on pause and on a successful find, so a
     * late timeout cannot override the found state.
     */
    private val scanTimeoutHandler = Handler()
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Not-found results since the last successful find or since the activity was created.
     * onDeviceNotFoundView compares it against 2.
     */
    private var failureTimes = 0
    /**
     * When true, a scan may start even though isBluetoothReady reports false.
     */
    private var cancelBleSettings = false
    private var bleDialog: AlertDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The imei is null if there are no arguments or the key is absent. It is only passed on
        // when opening the status screen after an earlier connection.
        imei = arguments?.getString("EXTRA_MOJIO_IMEI")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // root is read immediately after the base call, so the view lookups below must come after
        // it.
        super.onCreateView(inflater, container, savedInstanceState)
        imageDevices = root.findViewById(R.id.img_devices)
        troubleshootingTitleTV = root.findViewById<View>(R.id.troubleshooting_title) as TextView
        troubleshootingDescriptionTV = root.findViewById<View>(R.id.troubleshooting_desc) as TextView
        troubleshootingDescriptionTV.setOnClickListener(this)
        buttonTryAgain = root.findViewById(R.id.btnTryAgain)
        buttonTryAgain.setOnClickListener(this)
        // Without this registration, the scan state callbacks below would not reach this fragment.
        setCommonListener(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        // There are three resume cases. If the Bluetooth dialog is still up, the off state is
        // kept. If no MAC address is stored, the start prompt is shown. If a MAC address remains,
        // the link is treated as lost: it is disconnected and cleared, and the resume counts as
        // one not-found result.
        if (bleDialog != null && bleDialog!!.isShown()) {
            onBleOffView()
        } else if (SyncUpDriveLeManager.bleMacAddress == null) {
            onInitView()
        } else {
            // The connection lost
            SyncUpDriveLeManager.disconnect()
            SyncUpDriveLeManager.bleMacAddress = null
            onDeviceNotFoundView()
        }
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message. The scan is then stopped so no
        // result arrives while the fragment is paused.
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        SyncUpDriveLeManager.stopBleScan()
    }

    private fun onInitView() {
        title = ""
        imageDevices.setImageResource(R.drawable.mdi_scan)
        troubleshootingTitleTV.text = ""
        troubleshootingDescriptionTV.text =
            getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        (buttonTryAgain as Button).visibility = View.VISIBLE
        (buttonTryAgain as Button).text =
            getString(R.string.onboarding_ble_scan_button_continue)
    }

    override fun onScanView() {
        title = ""
        dialogHelper?.showProgress(R.string.scanning)
        // The button label tells which case applies. If it still reads "continue", no scan has
        // failed yet and the prompt image is shown. Otherwise a retry keeps the not-found image
        // and title while scanning.
        if ((buttonTryAgain as Button).text == getString(R.string.onboarding_ble_scan_button_continue)) {
            imageDevices.setImageResource(R.drawable.mdi_scan)
            troubleshootingTitleTV.text = ""
            troubleshootingDescriptionTV.text =
                getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        } else {
            imageDevices.setImageResource(R.drawable.mdi_not_found)
            troubleshootingTitleTV.text = getString(R.string.onboarding_ble_scan_device_not_found)
            troubleshootingDescriptionTV.isClickable = false
            troubleshootingDescriptionTV.setTextColor(resources.getColor(R.color.greyish_brown))
            troubleshootingDescriptionTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            troubleshootingDescriptionTV.text =
                getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        }
        (buttonTryAgain as Button).visibility = View.GONE
    }

    override fun onBleOffView() {
        // The title, blanked during the prompt and scanning states, is restored here.
        title = resources.getString(getFragmentTitle())
        dialogHelper?.dismissProgress()
        imageDevices.setImageResource(R.drawable.ble_off)
        troubleshootingTitleTV.text =
            getString(R.string.onboarding_ble_scan_bluetooth_off_title)
        (buttonTryAgain as Button).visibility = View.VISIBLE
        (buttonTryAgain as Button).text =
            getString(R.string.onboarding_ble_scan_button_ble_settings)
        // The description is set to non-clickable, grey and plain, so a tap on it does nothing in
        // this state.
        troubleshootingDescriptionTV.isClickable = false
        troubleshootingDescriptionTV.setTextColor(resources.getColor(R.color.greyish_brown))
        troubleshootingDescriptionTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        troubleshootingDescriptionTV.text =
            getString(R.string.onboarding_ble_settings_prompt)
    }

    override fun onDeviceNotFoundView() {
        title = resources.getString(getFragmentTitle())
        dialogHelper?.dismissProgress()
        // On the first and second failures (count 1 and 2), the screen shows "try again". On the
        // third (count 3), the not-found activity opens instead. Only onBleFound and
        // onActivityCreated reset the count.
        failureTimes++
        if (failureTimes > 2) {
            startActivity(OnboardingDeviceActivity.newIntentForBleDeviceNotFound(requireActivity()))
        } else {
            imageDevices.setImageResource(R.drawable.mdi_not_found)
            troubleshootingTitleTV.text = getString(R.string.onboarding_ble_scan_device_not_found)
            (buttonTryAgain as Button).visibility = View.VISIBLE
            (buttonTryAgain as Button).text = getString(R.string.onboarding_ble_scan_button_try_again)
            troubleshootingDescriptionTV.isClickable = false
            troubleshootingDescriptionTV.setTextColor(resources.getColor(R.color.greyish_brown))
            troubleshootingDescriptionTV.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            troubleshootingDescriptionTV.text =
                getString(R.string.onboarding_ble_scan_prompt, getString(R.string.app_name))
        }
    }

    /**
     * The base class uses this to show or hide the single action button.
     */
    override fun setButtonVisibility(isVisible: Boolean) {
        (buttonTryAgain as Button).visible(isVisible)
    }

    private fun onDeviceFoundView() {
        title = resources.getString(getFragmentTitle())
        dialogHelper?.dismissProgress()
        imageDevices.setImageResource(R.drawable.mdi_found)
        (buttonTryAgain as Button).visibility = View.VISIBLE
        (buttonTryAgain as Button).text =
            getString(R.string.onboarding_ble_scan_button_next)
        troubleshootingTitleTV.text = getString(R.string.onboarding_ble_scan_device_found)
        troubleshootingDescriptionTV.text = ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val manager: BluetoothManager? =
            requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = manager?.adapter
        SyncUpDriveLeManager.initialize(requireContext())
        // Each time the activity is created, the fragment starts with a fresh budget of three
        // failures.
        failureTimes = 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTryAgain -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_SCAN_TRY_AGAIN_TAPPED)
                // The settings label is set only by onBleOffView, so a tap here means Bluetooth
                // was found off.
                if ((buttonTryAgain as Button).text == getString(R.string.onboarding_ble_scan_button_ble_settings)) {
                    // Bluetooth is off, ask the user to turn it on
                    showBluetoothDisabledDialog()
                } else {
                    // If the device was connected before, the mac address won't be null. It's the end of onboarding
                    val statusImei = if (SyncUpDriveLeManager.bleMacAddress != null)
                                        // A stored MAC address means a device was already
                                        // connected, so the tap ends onboarding on the status
                                        // screen. With a null imei, the tap falls through to the
                                        // scan path instead.
                                        imei else null
                    if (statusImei != null) {
                        startActivity(
                            OnboardingDeviceActivity.newIntentForBleStatus(
                                requireActivity(),
                                statusImei
                            )
                        )
                    } else {
                        // The button is hidden while scanning, and a later state callback shows it
                        // again.
                        if (isBluetoothReady() || cancelBleSettings) {
                            // start the scanning
                            (buttonTryAgain as Button).visibility = View.GONE
                            pullMdiStatusFromDeviceWithTimeout()
                        } else {
                            // show the 'ble_off' when ble is disabled
                            onBleOff()
                        }
                    }
                }
            }
            R.id.btn_help -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_SCAN_HELP_TAPPED)
                startActivity(OnboardingDeviceActivity.newIntentForBleNotes(requireActivity()))
            }
            R.id.troubleshooting_desc -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_SCAN_TROUBLESHOOT_TAPPED)
                // Calls customer support
                if (troubleshootingDescriptionTV.text == getString(R.string.onboarding_ble_scan_dial_customer)) {
                    // The tap only acts when the description currently holds the dial-customer
                    // text.
                    dialCustomerSupport()
                }
            }
            else -> {
                // Ids not handled here, and dialog buttons other than positive, go to the base
                // class.
                super.onClick(v)
            }
        }
    }

    override fun onBleFound() {
        dialogHelper?.dismissProgress()
        // The timeout must be cancelled so it cannot report not-found after a success, and the
        // failure budget is reset.
        scanTimeoutHandler.removeCallbacksAndMessages(null)
        failureTimes = 0
        onDeviceFoundView()
    }

    /**
     * Data received from the device is ignored on this screen.
     */
    override fun onBleDataReceived(mdiInfo: MdiInfo) {}

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The positive dialog button opens the system Bluetooth settings screen.
            startActivity(Intent().setAction(Settings.ACTION_BLUETOOTH_SETTINGS))
        } else {
            super.onClick(dialog, which)
        }
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_onboarding_ble_scan
    }

    override fun getFragmentTitle(): Int {
        return R.string.onboarding_ble_scan_title
    }

    /**
     * Back navigation is disabled on this step.
     */
    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun getBackTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_SCAN_BACK_TAPPED
    }

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_SCAN_EXIT_TAPPED
    }

    companion object {
        private const val REQUEST_CODE_LOCATION_RESOLVE = 1
        private const val TAG_BLUETOOTH_DISABLED_DIALOG = "TAG_BLUETOOTH_DISABLED_DIALOG"
        val TAG = OnboardingBleScanFragment::class.java.simpleName

        /**
         * The base class builds the arguments, and onCreate later reads the imei from them.
         */
        fun newInstance(isOnboarding: Boolean, imei: String): OnboardingBleScanFragment {
            val args = OnboardingDeviceFragment.newArguments(isOnboarding, imei)
            val fragment = OnboardingBleScanFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
