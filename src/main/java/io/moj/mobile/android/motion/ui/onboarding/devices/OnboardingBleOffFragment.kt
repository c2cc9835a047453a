/*
 * Shows the troubleshooting screen for when Bluetooth is off. It reuses the generic
 * troubleshooting layout and restyles it in onCreateView with a Bluetooth-off image, a title, a
 * prompt and a settings button. Tapping that button opens a disabled-Bluetooth dialog, and
 * confirming the dialog leaves this screen and opens the system Bluetooth settings. Back
 * navigation is allowed and reports its own event, and other clicks fall through to the
 * OnboardingDeviceFragment base.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.motion.base.analytics.Event

class OnboardingBleOffFragment : OnboardingDeviceFragment(), View.OnClickListener {
    companion object {
        val TAG = OnboardingBleOffFragment::class.java.simpleName
        private const val TAG_BLUETOOTH_DISABLED_DIALOG = "TAG_BLUETOOTH_DISABLED_DIALOG"

        fun newInstance(isOnboarding: Boolean) = OnboardingBleOffFragment().apply {
            arguments = newArguments(isOnboarding)
        }
    }

    private var bleDialog: AlertDialogFragment? = null
    /**
     * Kept as a field because onClick reads its label to decide what a tap does.
     */
    private lateinit var buttonTryAgain: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val imgDevices = root.findViewById<ImageView>(R.id.img_devices)
        val troubleshootingTitle = root.findViewById<TextView>(R.id.troubleshooting_title)
        val troubleshootingDesc = root.findViewById<TextView>(R.id.troubleshooting_desc)

        troubleshootingDesc.setOnClickListener(this)
        buttonTryAgain = root.findViewById(R.id.btnTryAgain)
        buttonTryAgain.setOnClickListener(this)
        imgDevices.setImageResource(R.drawable.ble_off)
        troubleshootingTitle.text = getString(R.string.onboarding_ble_scan_bluetooth_off_title)
        (buttonTryAgain as Button).visibility = View.VISIBLE
        (buttonTryAgain as Button).text = getString(R.string.onboarding_ble_scan_button_ble_settings)
        // setOnClickListener above made the description clickable, so this turns that off and the
        // text shows as a plain grey prompt.
        troubleshootingDesc.isClickable = false
        troubleshootingDesc.setTextColor(resources.getColor(R.color.greyish_brown))
        troubleshootingDesc.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        troubleshootingDesc.text = getString(R.string.onboarding_ble_settings_prompt)

        return root
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnTryAgain) {
            // Chooses by the button's current label: while it shows the Bluetooth-settings text
            // set in onCreateView, a tap opens the disabled-Bluetooth dialog, and any other label
            // acts like back.
            if ((buttonTryAgain as Button).text == getString(R.string.onboarding_ble_scan_button_ble_settings)) {
                showBluetoothDisabledDialog()
            } else {
                activity?.onBackPressed()
            }
        } else {
            super.onClick(v)
        }
    }

    /**
     * For the dialog's positive button, this pops this screen first and then starts the system
     * Bluetooth settings activity; any other button goes to the base handler.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity?.onBackPressed()
            startActivity(Intent().setAction(Settings.ACTION_BLUETOOTH_SETTINGS))
        } else {
            super.onClick(dialog, which)
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getFragmentOptionMenuLayout(): Int {
        // Returns zero rather than a menu resource, unlike the notes screen, which uses the close
        // menu.
        return 0
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_onboarding_ble_troubleshooting
    }

    override fun getFragmentTitle(): Int {
        return R.string.onboarding_ble_scan_title
    }

    override fun getBackTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_OFF_BACK_TAPPED
    }

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_OFF_EXIT_TAPPED
    }
}
