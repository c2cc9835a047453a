/*
 * Shows the screen for a found BLE diagnostic device, reusing the troubleshooting layout and
 * restyling it with the found image, a next label on the button and an empty description. A tap on
 * the button goes back a step, logs an analytics event, and opens the BLE status screen only when
 * SyncUpDriveLeManager holds a device IMEI. Every other click falls through to the base fragment.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.motion.base.analytics.Event

class OnboardingBleDeviceFoundFragment : OnboardingDeviceFragment(), View.OnClickListener {

    override fun getFragmentTitle() = R.string.onboarding_ble_scan_title

    override fun getFragmentLayout() = R.layout.fragment_onboarding_ble_troubleshooting

    override fun getFragmentOptionMenuLayout() = 0

    override fun isBackEnabled() = true

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_EXIT_TAPPED
    }

    override fun getBackTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_BACK_TAPPED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call runs first because every lookup below reads root from it.
        super.onCreateView(inflater, container, savedInstanceState)
        val imageDevices = root.findViewById<ImageView>(R.id.img_devices)
        val titleTV = root.findViewById<TextView>(R.id.troubleshooting_title)
        val dialLink = root.findViewById<TextView>(R.id.troubleshooting_desc)
        dialLink.setOnClickListener(this)
        val btnTryAgain = root.findViewById<Button>(R.id.btnTryAgain)
        btnTryAgain.setOnClickListener(this)
        imageDevices.setImageResource(R.drawable.mdi_found)
        // The layout's try-again button is reused as the forward action here, so it is made
        // visible and given the next label.
        btnTryAgain.visibility = View.VISIBLE
        btnTryAgain.text = getString(R.string.onboarding_ble_scan_button_next)
        titleTV.text = getString(R.string.onboarding_ble_scan_device_found)
        // The description is blanked but keeps its click listener, so taps on it reach the else
        // branch of onClick.
        dialLink.text = ""
        return root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTryAgain -> {
                // Going back comes before the event and the optional status screen; with a null
                // bleDeviceIMEI the tap only goes back.
                activity?.onBackPressed()
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_FOUND_TRY_AGAIN_TAPPED)
                SyncUpDriveLeManager.bleDeviceIMEI?.let {
                    startActivity(
                        OnboardingDeviceActivity.newIntentForBleStatus(
                            requireActivity(),
                            it
                        )
                    )
                }
            }
            else -> super.onClick(v)
        }
    }

    companion object {

        val TAG: String = OnboardingBleDeviceFoundFragment::class.java.simpleName

        /**
         * Arguments come from the base newArguments helper, so the isOnboarding flag travels with
         * the fragment through recreation.
         */
        fun newInstance(isOnboarding: Boolean): OnboardingBleDeviceFoundFragment {
            return OnboardingBleDeviceFoundFragment().apply {
                arguments = newArguments(isOnboarding)
            }
        }
    }
}
