/*
 * Shows the final device-not-found screen, which offers a tappable customer-support dial line
 * instead of a retry button. onCreateView binds the lateinit views and then calls
 * onDeviceNotFoundView to style them, so the views must be bound before that call. A tap on the
 * description logs an event and dials only while it still shows the dial text. Close logs the exit
 * event, resets the shared SyncUpDriveLeManager.failureTimes counter and goes back.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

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
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.analytics.Event

class OnboardingBleDeviceNotFoundCustomerSupportFragment : OnboardingDeviceFragment(),
	View.OnClickListener {
	
	private lateinit var imageDevices: ImageView
	private lateinit var troubleshootingTitleTV: TextView
	private lateinit var troubleshootingDescriptionTV: TextView
	/**
	 * Held as a plain View and cast to Button where its visibility is changed.
	 */
	private lateinit var buttonTryAgain: View
	
	override fun getFragmentTitle() = R.string.onboarding_ble_scan_title
	
	override fun getFragmentLayout() = R.layout.fragment_onboarding_ble_scan
	
	override fun getFragmentOptionMenuLayout() = R.menu.menu_close_clear
	
	/**
	 * Back is disabled here, leaving the close menu item as the way out.
	 */
	override fun isBackEnabled() = false
	
	override fun getMenuClickItems(): List<Int> {
		return listOf(R.id.close)
	}
	
	override fun getExitTappedEvent(): Event {
		return Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT_EXIT_TAPPED
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		imageDevices = root.findViewById(R.id.img_devices)
		troubleshootingTitleTV = root.findViewById(R.id.troubleshooting_title)
		troubleshootingDescriptionTV = root.findViewById(R.id.troubleshooting_desc)
		troubleshootingDescriptionTV.setOnClickListener(this)
		buttonTryAgain = root.findViewById(R.id.btnTryAgain)
		onDeviceNotFoundView()
		return root
	}
	
	private fun onDeviceNotFoundView() {
		// Any progress dialog still showing from an earlier scan is dismissed; a null dialogHelper
		// makes this a no-op.
		dialogHelper?.dismissProgress()
		imageDevices.setImageResource(R.drawable.mdi_not_found)
		troubleshootingTitleTV.text = getString(R.string.onboarding_ble_scan_device_not_found)
		(buttonTryAgain as Button).visibility = View.GONE
		troubleshootingDescriptionTV.isClickable = true
		// The colour is resolved from the theme's colorPrimary attribute, so the dial line takes
		// the current theme's accent colour.
		troubleshootingDescriptionTV.setTextColor(
			requireContext().resolveColorAttr(R.attr.colorPrimary)
		)
		troubleshootingDescriptionTV.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
		troubleshootingDescriptionTV.text =
			getString(
				R.string.onboarding_ble_scan_dial_customer
			)
	}
	
	override fun onClick(v: View) {
		when (v.id) {
			R.id.troubleshooting_desc -> {
				trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_DEVICE_NOT_FOUND_CUSTOMER_SUPPORT_DIAL_TAPPED)
				// onDeviceNotFoundView sets this exact string, so the dial runs unless something
				// has since replaced the description text.
				if (troubleshootingDescriptionTV.text == getString(R.string.onboarding_ble_scan_dial_customer)) {
					dialCustomerSupport()
				}
			}
			R.id.btn_close -> {
				trackEvent(getExitTappedEvent())
				// Zeroing failureTimes resets the counter that OnboardingBleDeviceNotFoundFragment
				// compares against 1, so the next round of scans starts counting from scratch.
				SyncUpDriveLeManager.failureTimes = 0
				
				activity?.onBackPressed()
			}
			else -> super.onClick(v)
		}
	}
	
	companion object {
		
		fun newInstance(isOnboarding: Boolean): OnboardingBleDeviceNotFoundCustomerSupportFragment {
			return OnboardingBleDeviceNotFoundCustomerSupportFragment().apply {
				arguments = newArguments(isOnboarding)
			}
		}
		
		val TAG: String = OnboardingBleDeviceNotFoundCustomerSupportFragment::class.java.simpleName
	}
}
