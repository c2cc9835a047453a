/*
 * Runs a device status check over BLE during onboarding, shows the result as three status rows,
 * and steers the user to troubleshooting from there. Once the activity exists, it shows a progress
 * dialog and asks SyncUpDriveLeManager to pull the device status, with this fragment as the
 * callback. onBleDataReceived sets each row's icon and picks a troubleshooting state, while
 * onBleError leaves for a device-not-found screen. The failureTimes and successTimes counters are
 * shared between the data callback and onResume, and onClick reads the troubleshooting texts to
 * decide what a tap does. The IMEI label is filled when the asset-device map loads.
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
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.service.ble.drive.BleState
import io.moj.mobile.android.motion.service.ble.drive.MdiInfo
import io.moj.mobile.android.motion.service.ble.drive.SyncUpDriveLeManager
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.analytics.Event

class OnboardingBleStatusFragment : OnboardingDeviceFragment(), View.OnClickListener, SyncUpDriveLeManager.BleCallback {

    private lateinit var line1TV: TextView
    private lateinit var line2TV: TextView
    private lateinit var line3TV: TextView
    private lateinit var line1StatusIV: ImageView
    private lateinit var line2StatusIV: ImageView
    private lateinit var line3StatusIV: ImageView
    private var imeiTV: TextView? = null
    private lateinit var troubleshootingTitleTV: TextView
    private lateinit var troubleshootingDescriptionTV: TextView
    private lateinit var buttonTryAgain: View
    private lateinit var buttonNo: View
    private lateinit var buttonYes: View

    /**
     * Count of consecutive readings with at least one failed flag. An all-pass reading sets it
     * back to 0, and onResume clears both counters.
     */
    private var failureTimes = 0
    private var successTimes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onBleDataReceived dereferences imei with !! on its third consecutive failure, so a
        // missing EXTRA_MOJIO_IMEI argument throws there rather than here.
        imei = arguments?.getString("EXTRA_MOJIO_IMEI")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // root is read only after the superclass call, so the lookups below depend on it being set
        // by then.
        super.onCreateView(inflater, container, savedInstanceState)
        imeiTV = root.findViewById(R.id.imei) as TextView
        line1TV = root.findViewById(R.id.line1) as TextView
        line2TV = root.findViewById(R.id.line2) as TextView
        line3TV = root.findViewById(R.id.line3) as TextView
        line1StatusIV = root.findViewById(R.id.line1Status) as ImageView
        line2StatusIV = root.findViewById(R.id.line2Status) as ImageView
        line3StatusIV = root.findViewById(R.id.line3Status) as ImageView
        troubleshootingTitleTV = root.findViewById(R.id.troubleshooting_title) as TextView
        troubleshootingDescriptionTV = root.findViewById(R.id.troubleshooting_desc) as TextView
        // The description is wired as a click target so that, in the Yes state, it can act as the
        // link that dials customer support.
        troubleshootingDescriptionTV.setOnClickListener(this)
        buttonTryAgain = root.findViewById(R.id.btnTryAgain)
        buttonTryAgain.setOnClickListener(this)
        buttonNo = root.findViewById(R.id.btnNo)
        buttonNo.setOnClickListener(this)
        buttonYes = root.findViewById(R.id.btnYes)
        buttonYes.setOnClickListener(this)
        return root
    }


    /**
     * Puts every row back to the alert icon, blanks both troubleshooting texts and hides Try Again
     * until a reading arrives.
     */
    private fun onInitView() {
        line1TV.text = getString(R.string.onboarding_ble_helper_status_1)
        line2TV.text = getString(R.string.onboarding_ble_helper_status_2)
        line3TV.text = getString(R.string.onboarding_ble_helper_status_3)
        line1StatusIV.setImageResource(R.drawable.alert)
        line2StatusIV.setImageResource(R.drawable.alert)
        line3StatusIV.setImageResource(R.drawable.alert)
        troubleshootingTitleTV.text = ""
        troubleshootingDescriptionTV.text = ""
        (buttonTryAgain as Button).visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogHelper?.showProgress(R.string.connecting)
        // The manager is initialized with the context before the status pull is requested. This
        // fragment is passed as the BleCallback that receives the data or the error.
        SyncUpDriveLeManager.initialize(requireContext())
        SyncUpDriveLeManager.pullMdiStatusFromDevice(this)
        onInitView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new failure streak, so the count toward escalation does not carry
        // over from an earlier visit.
        failureTimes = 0
        successTimes = 0
    }

    override fun getFragmentTitle(): Int {
        return R.string.onboarding_ble_helper_title
    }

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_ble_helper

    override fun getBackTappedEvent(): Event = Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_BACK_TAPPED

    override fun getExitTappedEvent(): Event = Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_EXIT_TAPPED

    override fun getFragmentOptionMenuLayout(): Int = R.menu.menu_help

    override fun getMenuClickItems(): List<Int> = listOf(R.id.help)


    /**
     * Sets the No state: only Try Again is visible. The title is set to troubleshooting_c, which
     * onClick compares against to send Try Again to the plug-in screen instead of retrying the
     * read.
     */
    private fun onButtonNoView() {
        (buttonTryAgain as Button).visibility = View.VISIBLE
        (buttonNo as Button).visibility = View.GONE
        (buttonYes as Button).visibility = View.GONE
        troubleshootingTitleTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_c)
    }

    /**
     * Sets the Yes state: all three buttons are hidden and the description is restyled as a
     * centered, primary-coloured link showing troubleshooting_e. onClick checks for that exact
     * text before dialing support.
     */
    private fun onButtonYesView() {
        (buttonTryAgain as Button).visibility = View.GONE
        (buttonNo as Button).visibility = View.GONE
        (buttonYes as Button).visibility = View.GONE
        troubleshootingTitleTV.visibility = View.VISIBLE
        troubleshootingDescriptionTV.visibility = View.VISIBLE
        troubleshootingTitleTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_d)
        troubleshootingDescriptionTV.isClickable = true
        troubleshootingDescriptionTV.setTextColor(
            requireContext().resolveColorAttr(
                R.attr.colorPrimary
            )
        )
        troubleshootingDescriptionTV.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        troubleshootingDescriptionTV.gravity = Gravity.CENTER_HORIZONTAL
        troubleshootingDescriptionTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_e)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_help -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_HELP_TAPPED)
                val intent =
                    OnboardingDeviceActivity.newIntentForBleNotes(requireActivity())
                startActivity(intent)
            }
            R.id.troubleshooting_desc -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_TROUBLESHOOT_TAPPED)
                // In the failure state the same view shows troubleshooting_a and is made
                // non-clickable, so this text check limits dialing to the Yes state.
                if (troubleshootingDescriptionTV.text == getString(R.string.onboarding_ble_helper_troubleshooting_e)) {
                    dialCustomerSupport()
                }
            }
            R.id.btnNo -> onButtonNoView()
            R.id.btnTryAgain -> {
                trackEvent(Event.ADD_CAR_BLE_DIAGNOSTIC_BLE_STATUS_TRY_AGAIN_TAPPED)
                // The title text serves as state here. After No, Try Again opens the plug-in
                // screen. After a failed reading, it hides itself and repeats the status pull.
                if (troubleshootingTitleTV.text == getString(R.string.onboarding_ble_helper_troubleshooting_c)) {
                    startActivity(
                        OnboardingDeviceActivity.newIntentForPlugIn(requireActivity())
                    )
                } else {
                    (buttonTryAgain as Button).visibility = View.GONE
                    dialogHelper?.showProgress(R.string.connecting)
                    // The counters are not reset on retry, so repeated taps after failed readings
                    // still count toward the escalation threshold.
                    SyncUpDriveLeManager.pullMdiStatusFromDevice(this)
                }
            }
            R.id.btnYes -> onButtonYesView()
            else -> super.onClick(v)
        }
    }

    override fun onBleFound() {
        // Ignore
    }

    /**
     * Each flag maps to one row: combined_shape when true, alert when false. Exactly one of the
     * two blocks below runs, because the conditions are logical opposites.
     */
    override fun onBleDataReceived(mdiInfo: MdiInfo) {
        dialogHelper?.dismissProgress()

        if (mdiInfo.gpsStatus) {
            line1StatusIV.setImageResource(R.drawable.combined_shape)
        } else {
            line1StatusIV.setImageResource(R.drawable.alert)
        }
        if (mdiInfo.networkStatus) {
            line2StatusIV.setImageResource(R.drawable.combined_shape)
        } else {
            line2StatusIV.setImageResource(R.drawable.alert)
        }
        if (mdiInfo.syncUpDriveStatus) {
            line3StatusIV.setImageResource(R.drawable.combined_shape)
        } else {
            line3StatusIV.setImageResource(R.drawable.alert)
        }

        troubleshootingDescriptionTV.text = ""

        // Worked case: three readings in a row, each with any flag false, raise failureTimes to 1,
        // 2, then 3. The first two show the troubleshooting texts and Try Again. The third exceeds
        // 2 and escalates. Any all-pass reading in between sets the count back to 0.
        if (!mdiInfo.gpsStatus || !mdiInfo.networkStatus || !mdiInfo.syncUpDriveStatus) {
            failureTimes++
            successTimes = 0
            if (failureTimes > 2) {
                // Leaves this screen before opening the customer-support screen. That screen
                // receives the IMEI and all three flags from this reading.
                activity?.onBackPressed()
                startActivity(
                    OnboardingDeviceActivity.newIntentForBleStatusCustomerSupport(
                        requireActivity(),
                        imei!!,
                        mdiInfo.gpsStatus,
                        mdiInfo.networkStatus,
                        mdiInfo.syncUpDriveStatus
                    )
                )
            } else {
                troubleshootingTitleTV.visibility = View.VISIBLE
                troubleshootingDescriptionTV.isClickable = false
                // This restores the plain style, because onButtonYesView restyles the same view as
                // a coloured, centered link.
                troubleshootingDescriptionTV.setTextColor(resources.getColor(R.color.greyish_brown))
                troubleshootingDescriptionTV.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                troubleshootingDescriptionTV.gravity = Gravity.START
                troubleshootingTitleTV.text = getString(R.string.onboarding_ble_helper_title_b)
                troubleshootingDescriptionTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_a)
                (buttonTryAgain as Button).visibility = View.VISIBLE
            }
        }

        // Every flag passed: the description is hidden and the title shows troubleshooting_b. No
        // and Yes become the only visible buttons, so the user's answer selects the next state.
        if (mdiInfo.gpsStatus && mdiInfo.networkStatus && mdiInfo.syncUpDriveStatus) {
            successTimes++
            failureTimes = 0
            troubleshootingTitleTV.visibility = View.VISIBLE
            troubleshootingDescriptionTV.visibility = View.GONE
            troubleshootingTitleTV.text = getString(R.string.onboarding_ble_helper_troubleshooting_b)
            (buttonTryAgain as Button).visibility = View.GONE
            (buttonNo as Button).visibility = View.VISIBLE
            (buttonYes as Button).visibility = View.VISIBLE
        }
    }

    /**
     * Any BLE error ends the check. The manager disconnects and its stored MAC address is cleared,
     * the progress dialog is dismissed, and the user is sent from this screen to the
     * device-not-found screen.
     */
    override fun onBleError(state: BleState, throwable: Throwable) {
        Log.w(TAG, "onBleError BleState: $state")
        SyncUpDriveLeManager.disconnect()
        SyncUpDriveLeManager.bleMacAddress = null
        dialogHelper?.dismissProgress()

        activity?.onBackPressed()
        startActivity(OnboardingDeviceActivity.newIntentForLeDeviceNotFound(requireActivity()))
    }

    override fun onAssetDeviceMapLoaded(assetDeviceMap: AssetDeviceMap?, isFirstLoad: Boolean) {
        super.onAssetDeviceMapLoaded(assetDeviceMap, isFirstLoad)
        // The IMEI comes from the BLE manager, not from this fragment's imei argument. Nothing is
        // shown if the manager has none.
        var bleDeviceIMEI = SyncUpDriveLeManager.bleDeviceIMEI
        if (bleDeviceIMEI != null) {
            // Without a context the length falls back to 0, which fails the 15 check, so the IMEI
            // is shown unformatted.
            val imeiLength = context?.resources?.getInteger(R.integer.onboarding_barcode_imei_length) ?: 0
            // Example: a 15-character IMEI is split into characters 0–4, 5–9 and 10–14, and the
            // three groups are passed to the 5-by-5-by-5 format string. Any other length is shown
            // as is.
            if (imeiLength == 15 && bleDeviceIMEI.length == imeiLength) {
                bleDeviceIMEI = getString(
                    R.string.onboarding_imei_5by5by5_format,
                    bleDeviceIMEI.substring(0, 5),
                    bleDeviceIMEI.substring(5, 10),
                    bleDeviceIMEI.substring(10)
                )
            }
            imeiTV?.let {
                // A null lastUpdatedTime, or a null result from the relative-time helper, leaves
                // the updated part as an empty string.
                val lastUpdatedString: String = if (lastUpdatedTime != null)
                    TimeUtils.getRelativeTimeSpanString(requireContext(), lastUpdatedTime!!) ?: ""
                else
                    ""

                it.text = getString(R.string.onboarding_imei_and_last_updated, bleDeviceIMEI, lastUpdatedString)
            }
        }
    }

    companion object {
        val TAG = OnboardingBleStatusFragment::class.java.simpleName

        /**
         * Arguments are built by OnboardingDeviceFragment.newArguments. onCreate expects the IMEI
         * in them under EXTRA_MOJIO_IMEI.
         */
        fun newInstance(
            isOnboarding: Boolean, imei: String
        ): OnboardingBleStatusFragment {
            val args = OnboardingDeviceFragment.newArguments(
                isOnboarding, imei
            )
            val fragment = OnboardingBleStatusFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
