/*
 * Shows a BLE diagnostic result during device onboarding: three status lines for GPS, network and
 * the SyncUp Drive link, each marked pass or alert, plus a tappable description that dials
 * customer support. newInstance builds the arguments through
 * OnboardingDeviceFragment.newArguments. onCreate copies the IMEI argument into the inherited imei
 * field, and onCreateView binds the views and fills them from the boolean arguments. onClick
 * handles close and the description tap and hands any other view to the parent. When the parent
 * reports the asset device map loaded, the IMEI held by SyncUpDriveLeManager is shown with its
 * last-updated time.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.analytics.Event

/**
 * Shows the BLE status checks for the device and lets the user dial customer support.
 */
class OnboardingBleStatusCustomerSupportFragment : OnboardingDeviceFragment(), View.OnClickListener {

    private lateinit var buttonYes: View
    private lateinit var buttonNo: View
    private lateinit var buttonTryAgain: View
    /**
     * Nullable rather than lateinit so that onAssetDeviceMapLoaded, which reaches it through a
     * safe call, does nothing if it runs before onCreateView has bound the view.
     */
    private var imeiTV: TextView? = null
    private lateinit var line1TV: TextView
    private lateinit var line2TV: TextView
    private lateinit var line3TV: TextView
    private lateinit var line1StatusIV: ImageView
    private lateinit var line2StatusIV: ImageView
    private lateinit var line3StatusIV: ImageView
    private lateinit var troubleshootingTitleTV: TextView
    private lateinit var troubleshootingDescriptionTV: TextView

    /**
     * Layout inflated as the view of this fragment.
     */
    override fun getFragmentLayout() = R.layout.fragment_onboarding_ble_helper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the fragment has no arguments; this value is later passed to
        // newIntentForPlugIn when close is tapped.
        imei = arguments?.getString("EXTRA_MOJIO_IMEI")
    }

    override fun getFragmentOptionMenuLayout(): Int {
        return R.menu.menu_close_clear
    }

    override fun getMenuClickItems(): List<Int> = listOf(R.id.close)

    /**
     * Binds the views and fills them from the status values passed in the arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fragment initialization logic
        super.onCreateView(inflater, container, savedInstanceState)

        // Bundle.getBoolean gives false for a missing key, and the safe call gives null only when
        // there are no arguments at all; both cases end up showing the alert icon below.
        val isStatusGps = arguments?.getBoolean("EXTRA_IS_BLE_STATUS_GPS")
        val isStatusNetwork = arguments?.getBoolean("EXTRA_IS_BLE_STATUS_NETWORK")
        val isStatusSyncUpDrive = arguments?.getBoolean("EXTRA_IS_BLE_STATUS_SYNCUPDRIVE")

        imeiTV = root.findViewById(R.id.imei) as TextView
        line1TV = root.findViewById(R.id.line1) as TextView
        line2TV = root.findViewById(R.id.line2) as TextView
        line3TV = root.findViewById(R.id.line3) as TextView
        line1StatusIV = root.findViewById(R.id.line1Status) as ImageView
        line2StatusIV = root.findViewById(R.id.line2Status) as ImageView
        line3StatusIV = root.findViewById(R.id.line3Status) as ImageView
        troubleshootingTitleTV = root.findViewById(R.id.troubleshooting_title) as TextView
        // The description doubles as the dial button, so it is registered with this fragment as
        // its click listener.
        troubleshootingDescriptionTV = (root.findViewById(R.id.troubleshooting_desc) as TextView).apply { setOnClickListener(this@OnboardingBleStatusCustomerSupportFragment) }
        buttonTryAgain = root.findViewById<View>(R.id.btnTryAgain).apply { setOnClickListener(this@OnboardingBleStatusCustomerSupportFragment) }
        buttonNo = root.findViewById<View>(R.id.btnNo).apply { setOnClickListener(this@OnboardingBleStatusCustomerSupportFragment) }
        buttonYes = root.findViewById<View>(R.id.btnYes).apply { setOnClickListener(this@OnboardingBleStatusCustomerSupportFragment) }

        // Set the status line descriptions
        line1TV.text = getString(R.string.onboarding_ble_helper_status_1)
        line2TV.text = getString(R.string.onboarding_ble_helper_status_2)
        line3TV.text = getString(R.string.onboarding_ble_helper_status_3)

        // Set the icons for the statuses below using the supplied boolean values.
        // True == Pass, False or missing == Fail/Alert.
        if (isStatusGps == true) line1StatusIV.setImageResource(R.drawable.combined_shape) else line1StatusIV.setImageResource(R.drawable.alert)
        if (isStatusNetwork == true) line2StatusIV.setImageResource(R.drawable.combined_shape) else line2StatusIV.setImageResource(R.drawable.alert)
        if (isStatusSyncUpDrive == true) line3StatusIV.setImageResource(R.drawable.combined_shape) else line3StatusIV.setImageResource(R.drawable.alert)

        // The following are just configuration of the different text views displayed for this
        // view state of this fragment
        troubleshootingDescriptionTV.text = ""
        // Title and description are restyled here on every view creation, so they do not depend on
        // defaults from the layout.
        troubleshootingTitleTV.visibility = View.VISIBLE
        troubleshootingTitleTV.text = getString(R.string.onboarding_ble_helper_title_a)
        troubleshootingDescriptionTV.isClickable = true
        troubleshootingDescriptionTV.setTextColor(requireContext().resolveColorAttr(R.attr.colorPrimary))
        troubleshootingDescriptionTV.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        troubleshootingDescriptionTV.gravity = Gravity.CENTER_HORIZONTAL
        (buttonTryAgain as Button).visibility = View.GONE
        // onClick compares the description against this exact string before dialing, so changing
        // the text here without changing that check stops the dial from happening.
        troubleshootingDescriptionTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_e)

        return root
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back press runs first, then the plug-in flow is started for the same IMEI read
            // in onCreate.
            R.id.btn_close -> {
                activity?.onBackPressed()
                startActivity(OnboardingDeviceActivity.newIntentForPlugIn(requireActivity(), imei))
            }
            R.id.troubleshooting_desc -> {
                // The event is tracked on every tap of the description, before the text check, so
                // taps are counted even when no dial follows.
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_DIAL_TAPPED)
                if (troubleshootingDescriptionTV.text == getString(R.string.onboarding_ble_helper_troubleshooting_e)) {
                    dialCustomerSupport()
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        super.onAssetDeviceMapLoaded(assetDeviceMap, isFirstLoad)
        // Declared var because a 15-character value is replaced by its grouped form before
        // display.
        var deviceImei = SyncUpDriveLeManager.bleDeviceIMEI
        if (deviceImei != null) {
            // Falls back to 0 when the fragment has no context, which fails the check below, so
            // the raw IMEI is shown.
            val imeiLength = context?.resources?.getInteger(R.integer.onboarding_barcode_imei_length) ?: 0
            // Example: with the resource at 15 and an IMEI of "123456789012345", the parts
            // "12345", "67890" and "12345" go into the 5-by-5-by-5 format; an IMEI of any other
            // length is shown as it is.
            if (imeiLength == 15 && deviceImei.length == imeiLength) {
                deviceImei = getString(
                    R.string.onboarding_imei_5by5by5_format,
                    deviceImei.substring(0, 5), deviceImei.substring(5, 10), deviceImei.substring(10)
                )
            }

            // lastUpdatedTime, when present, becomes a relative span through TimeUtils; when it is
            // null an empty string is passed to the format.
            imeiTV?.run {
                text = getString(
                    R.string.onboarding_imei_and_last_updated,
                    deviceImei,
                    lastUpdatedTime?.let { TimeUtils.getRelativeTimeSpanString(requireContext(), it) } ?: ""
                )
            }
        }
    }

    override fun getFragmentTitle(): Int = R.string.onboarding_ble_helper_title
    override fun getBackTappedEvent(): Event = Event.ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_BACK_TAPPED
    override fun getExitTappedEvent(): Event = Event.ADD_CAR_BLE_DIAGNOSTIC_CUSTOMER_SUPPORT_EXIT_TAPPED
    /**
     * Back navigation is turned off, so this screen is left through the close action.
     */
    override fun isBackEnabled(): Boolean = false

    companion object {

        private const val TAG = "OnboardingBleStatusCustomerSupportFragment"

        /**
         * Builds the fragment with its arguments set before it is attached, so that onCreate and
         * onCreateView can read the IMEI and the three status flags.
         */
        fun newInstance(
            isOnboarding: Boolean,
            imei: String,
            gpsStatus: Boolean,
            networkStatus: Boolean,
            syncUpDriveStatus: Boolean
        ): OnboardingBleStatusCustomerSupportFragment {
            val args = OnboardingDeviceFragment.newArguments(
                isOnboarding,
                imei,
                gpsStatus,
                networkStatus,
                syncUpDriveStatus
            )
            return OnboardingBleStatusCustomerSupportFragment().apply {
                arguments = args
            }
        }

        /**
         * Exposes the private TAG constant to callers outside the class.
         */
        fun getTAG(): String {
            return TAG
        }
    }

}
