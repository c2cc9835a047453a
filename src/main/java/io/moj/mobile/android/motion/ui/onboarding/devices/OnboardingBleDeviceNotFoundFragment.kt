/*
 * Shows the device-not-found screen with a retry button and escalates after repeated failures. The
 * fragment registers itself as the base's CommonListener, so scan callbacks (onScanView,
 * onBleOffView, onDeviceNotFoundView) drive the progress dialog and the button's visibility. A
 * retry tap can show the Bluetooth-disabled dialog, open the BLE status screen for a known device,
 * or start a timed status pull. A status pull needs Bluetooth to be ready or cancelBleSettings to
 * be set; otherwise control goes to onBleOff. The shared SyncUpDriveLeManager.failureTimes counter
 * decides when onDeviceNotFoundView replaces this screen with the next not-found screen.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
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

class OnboardingBleDeviceNotFoundFragment : OnboardingDeviceFragment(), View.OnClickListener,
	OnboardingDeviceFragment.CommonListener {
	
	private lateinit var buttonTryAgain: View
	/**
	 * When true, a retry may start a scan even if isBluetoothReady returns false.
	 */
	private var cancelBleSettings: Boolean = false
	
	override fun getFragmentTitle() = R.string.onboarding_ble_scan_title
	
	override fun getFragmentLayout() = R.layout.fragment_onboarding_ble_troubleshooting
	
	override fun getFragmentOptionMenuLayout() = 0
	
	override fun isBackEnabled() = true
	
	override fun getExitTappedEvent(): Event {
		return Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_EXIT_TAPPED
	}
	
	override fun getBackTappedEvent(): Event {
		return Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_BACK_TAPPED
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		val imageDevices = root.findViewById<ImageView>(R.id.img_devices)
		val troubleshootingTitleTV = root.findViewById<TextView>(R.id.troubleshooting_title)
		val troubleshootingDescriptionTV = root.findViewById<TextView>(R.id.troubleshooting_desc)
		troubleshootingDescriptionTV.setOnClickListener(this)
		buttonTryAgain = root.findViewById(R.id.btnTryAgain)
		buttonTryAgain.setOnClickListener(this)
		imageDevices.setImageResource(R.drawable.mdi_not_found)
		troubleshootingTitleTV.text = getString(R.string.onboarding_ble_scan_device_not_found)
		(buttonTryAgain as Button).visibility = View.VISIBLE
		val tryAgainButton = buttonTryAgain as Button
		tryAgainButton.text = getString(R.string.onboarding_ble_scan_button_try_again)
		// Unlike the customer-support screen, the description here is plain, non-clickable prompt
		// text formatted with the app name.
		troubleshootingDescriptionTV.isClickable = false
		troubleshootingDescriptionTV.setTextColor(resources.getColor(R.color.greyish_brown))
		troubleshootingDescriptionTV.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
		troubleshootingDescriptionTV.text = getString(
			R.string.onboarding_ble_scan_prompt,
			getString(R.string.app_name)
		)
		// Registration happens after buttonTryAgain is assigned, because each callback casts that
		// lateinit field and would throw if it were unset.
		setCommonListener(this)
		return root
	}
	
	override fun setButtonVisibility(isVisible: Boolean) {
		// The try-again button is shown and hidden by the scan view callbacks instead.
	}
	
	override fun onClick(v: View) {
		when (v.id) {
			R.id.btnTryAgain -> {
				trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_TRY_AGAIN_TAPPED)
				
				// When the button carries the BLE settings label, the tap opens the
				// Bluetooth-disabled dialog instead of retrying.
				if ((buttonTryAgain as Button).text == getString(R.string.onboarding_ble_scan_button_ble_settings)) {
					showBluetoothDisabledDialog()
					return
				}
				// imei is used only when a MAC address is known. For example, a null bleMacAddress
				// gives a null imeiId even if imei is set, so control falls to the scan branch.
				val imeiId: String? =
					if (SyncUpDriveLeManager.bleMacAddress != null) imei else null
				
				if (imeiId != null) {
					startActivity(
						OnboardingDeviceActivity.newIntentForBleStatus(
							requireActivity(),
							imeiId
						)
					)
				} else {
					if (isBluetoothReady() || cancelBleSettings) {
						(buttonTryAgain as Button).visibility = View.GONE
						pullMdiStatusFromDeviceWithTimeout()
					} else onBleOff()
				}
			}
			else -> super.onClick(v)
		}
	}
	
	override fun onScanView() {
		dialogHelper?.showProgress(R.string.scanning)
		(buttonTryAgain as Button).visibility = View.GONE
	}
	
	override fun onBleOffView() {
		dialogHelper?.dismissProgress()
		startActivity(
			OnboardingDeviceActivity.newIntentForLeOff(
				requireActivity()
			)
		)
	}
	
	override fun onDeviceNotFoundView() {
		dialogHelper?.dismissProgress()
		// The counter decides escalation. At 0 or 1 the button reappears for another try. At 2 or
		// more this activity finishes and the device-not-found activity starts.
		if (SyncUpDriveLeManager.failureTimes > 1) {
			activity?.finish()
			startActivity(
				OnboardingDeviceActivity.newIntentForBleDeviceNotFound(
					requireActivity()
				)
			)
		} else (buttonTryAgain as Button).visibility = View.VISIBLE
	}
	
	override fun onClick(dialog: DialogInterface, which: Int) {
		// Only the positive button opens the system Bluetooth settings; every other button goes to
		// the base handler.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			startActivity(Intent().setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS))
		} else {
			super.onClick(dialog, which)
		}
	}
	
	companion object {
		
		fun newInstance(isOnboarding: Boolean): OnboardingBleDeviceNotFoundFragment {
			return OnboardingBleDeviceNotFoundFragment().apply {
				arguments = newArguments(isOnboarding)
			}
		}
		
		val TAG: String = OnboardingBleDeviceNotFoundFragment::class.java.simpleName
	}
}
