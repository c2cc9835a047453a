/*
 * Drives the first screen of each roadside service flow. The fragment reads an AllstateRequest and
 * a SimilarScreenType from its arguments. CommonStartFlowPresenter fills the shared layout from
 * that type's string resources and reports taps back through OnOptionsClickListener. The first
 * option usually passes the request on to the host activity. The second option either goes on
 * directly or, for lockout, flat tire and jump start, first shows a confirmation dialog whose OK
 * result turns the request into a tow. Arguments must be set through newInstance or newArguments
 * before onCreate, and presenter exists only after onCreateView.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.enums.AllstateGasType
import io.moj.motion.base.core.model.enums.AllstateServiceType

class CommonStartFlowFragment : BaseAllstateFragment(), CommonStartFlowPresenter.OnOptionsClickListener {
    lateinit var presenter: CommonStartFlowPresenter
    lateinit var request: AllstateRequest
    /**
     * Starts as UNKNOWN, so getTitleResId gives the towing title until onCreate has read the
     * arguments.
     */
    private var screenFlowType: SimilarScreenType = SimilarScreenType.UNKNOWN

    override fun getTitleResId(): Int {
        return screenFlowType.fragmentTitleResId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Because of the !! and the lateinit request, a fragment created without
            // ARG_ALLSTATE_REQUEST fails here or at its first use of request.
            request = it.getParcelable(ARG_ALLSTATE_REQUEST)!!
            screenFlowType = it.getSerializable(ARG_SCREEN_FLOW_REQUEST) as SimilarScreenType
        }
        // Passing UNKNOWN as the flow step means the screen is picked from the request: a request
        // whose serviceType is AllstateServiceType.LOCKOUT opens the LOCKOUT screen.
        if (screenFlowType == SimilarScreenType.UNKNOWN) {
            screenFlowType = request.serviceType.getScreenType()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_settings_roadside_start_flow, container, false)
        // The presenter binds the views once per created view and calls back into this fragment,
        // so screenFlowType must already be set by onCreate.
        presenter = CommonStartFlowPresenter(root, screenFlowType, this)
        return root
    }

    /**
     * Each case logs its own analytics event and then hands the request to the host activity,
     * while UNKNOWN does nothing. The flat-tire case does not leave the flow: it records that a
     * spare is present and reopens this screen as FLAT_AMOUNT_TIRE.
     */
    override fun onFirstOptionClicked() {
        when (screenFlowType) {
            SimilarScreenType.TOWING -> {
                trackEvent(Event.DRA_TOW_SERVICE_TO_MECHANIC_LIST_TAPPED)
                allstateActivity?.onTowSelected(request)
            }
            SimilarScreenType.LOCKOUT -> {
                trackEvent(Event.DRA_LOCKOUT_SERVICE_KEYS_IN_CAR_TAPPED)
                allstateActivity?.onProvideCarInfo(request)
            }
            SimilarScreenType.FUEL_DELIVERY -> {
                trackEvent(Event.DRA_FUEL_DELIVERY_SERVICE_UNLEADED_TAPPED)
                allstateActivity?.let {
                    // The chosen gas type is written into the fragment's own request before it is
                    // passed on.
                    request.serviceRequestInfo.gasType = AllstateGasType.UNLEADED.serverString
                    it.onFuelDeliverySelected(request)
                }
            }
            SimilarScreenType.FLAT_TIRE -> {
                trackEvent(Event.DRA_FLAT_TIRE_SERVICE_HAVE_SPARE_TAPPED)
                allstateActivity?.let {
                    request.serviceRequestInfo.gotSpareTire = true
                    it.onServiceSelected(request, SimilarScreenType.FLAT_AMOUNT_TIRE)
                }
            }
            SimilarScreenType.FLAT_AMOUNT_TIRE -> {
                trackEvent(Event.DRA_FLAT_TIRE_SERVICE_HAVE_ONE_FLAT_TIRE_TAPPED)
                allstateActivity?.onProvideCarInfo(request)
            }
            SimilarScreenType.JUMP_START -> {
                trackEvent(Event.DRA_JUMPSTART_SERVICE_CANT_START_TAPPED)
                allstateActivity?.onProvideCarInfo(request)
            }
            else -> {}
        }
    }

    /**
     * The when picks an alert message and uses 0 to mean no alert. TOWING and FUEL_DELIVERY fall
     * to 0 and go straight to navigateFurther, while the other four show the request-changed
     * dialog first. For example, LOCKOUT with keys lost shows the no-key message, and only an OK
     * on that dialog reaches navigateFurther.
     */
    override fun onSecondOptionClicked() {
        val alertMsg = when (screenFlowType) {
            SimilarScreenType.LOCKOUT -> {
                trackEvent(Event.DRA_LOCKOUT_SERVICE_KEYS_LOST_TAPPED)
                R.string.roadside_assistance_request_changed_no_key
            }
            SimilarScreenType.FLAT_TIRE -> {
                trackEvent(Event.DRA_FLAT_TIRE_SERVICE_NO_SPARE_TAPPED)
                R.string.roadside_assistance_request_changed_no_spare_tire
            }
            SimilarScreenType.FLAT_AMOUNT_TIRE -> {
                trackEvent(Event.DRA_FLAT_TIRE_SERVICE_HAVE_MULTIPLE_FLAT_TIRES_TAPPED)
                R.string.roadside_assistance_request_changed_more_than_one_tire
            }
            SimilarScreenType.JUMP_START -> {
                trackEvent(Event.DRA_JUMPSTART_SERVICE_BATTERY_DIED_TAPPED)
                R.string.roadside_assistance_request_changed_battery_failed
            }
            else -> 0
        }
        if (alertMsg == 0) {
            navigateFurther()
        } else {
            showRequestChangedAlert(alertMsg)
        }
    }

    /**
     * Only FLAT_TIRE has a non-zero screenLinkResId, so it is the only screen where the link can
     * be tapped.
     */
    override fun onLinkClicked() {
        when (screenFlowType) {
            SimilarScreenType.FLAT_TIRE -> {
                trackEvent(Event.DRA_FLAT_TIRE_SERVICE_NOT_SURE_TAPPED)
                allstateActivity?.onFlatTireTutorialSelected()
            }
            else -> {}
        }
    }

    /**
     * Only results for REQUEST_CODE_CHANGE_TO_TOWING are handled. Any result code other than
     * RESULT_OK counts as cancel and leaves the user on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHANGE_TO_TOWING) {
            if (resultCode == Activity.RESULT_OK) {
                trackEvent(Event.DRA_SWITCH_TO_TOW_SERVICE_CONFIRMATION_DIALOG_OK_TAPPED)
                navigateFurther()
            } else {
                trackEvent(Event.DRA_SWITCH_TO_TOW_SERVICE_CONFIRMATION_DIALOG_CANCEL_TAPPED)
            }
        }
    }

    /**
     * Maps the request's service type to its start screen. Service types without a screen give
     * UNKNOWN, which shows the towing strings.
     */
    fun AllstateServiceType.getScreenType(): SimilarScreenType {
        return when (this) {
            AllstateServiceType.TOW -> SimilarScreenType.TOWING
            AllstateServiceType.JUMP_START -> SimilarScreenType.JUMP_START
            AllstateServiceType.LOCKOUT -> SimilarScreenType.LOCKOUT
            AllstateServiceType.FUEL_DELIVERY -> SimilarScreenType.FUEL_DELIVERY
            AllstateServiceType.FLAT_TIRE -> SimilarScreenType.FLAT_TIRE
            else -> SimilarScreenType.UNKNOWN
        }
    }

    /**
     * Continues after the second option, either straight from onSecondOptionClicked or after the
     * switch-to-tow dialog was confirmed.
     */
    private fun navigateFurther() {
        when (screenFlowType) {
            SimilarScreenType.TOWING -> {
                trackEvent(Event.DRA_TOW_SERVICE_TO_MY_CHOICE_TAPPED)
                allstateActivity?.onTowElseWhere(request)
            }
            SimilarScreenType.FUEL_DELIVERY -> {
                trackEvent(Event.DRA_FUEL_DELIVERY_SERVICE_UNLEADED_TAPPED)
                allstateActivity?.let {
                    request.serviceRequestInfo.gasType = AllstateGasType.DIESEL.serverString
                    it.onFuelDeliverySelected(request)
                }
            }
            // These services can't be handled on site, so the request is switched to a tow.
            SimilarScreenType.LOCKOUT,
            SimilarScreenType.FLAT_TIRE,
            SimilarScreenType.FLAT_AMOUNT_TIRE,
            SimilarScreenType.JUMP_START -> {
                // The tow service type is set on copies, not on request.serviceRequestInfo, and
                // the copied request opens the TOWING screen.
                val newRequest = request.copy()
                val newServiceRequestInfo = request.serviceRequestInfo.copy()
                newServiceRequestInfo.serviceType = AllstateServiceType.TOW.serverString
                newRequest.serviceRequestInfo = newServiceRequestInfo
                allstateActivity?.onServiceSelected(newRequest, SimilarScreenType.TOWING)
            }
            else -> {}
        }
    }

    private fun showRequestChangedAlert(@StringRes msgResId: Int) {
        if (msgResId == 0) {
            return
        }
        // Targeting this fragment with REQUEST_CODE_CHANGE_TO_TOWING sends the dialog's answer
        // back into onActivityResult.
        AlertDialogFragment.Builder(requireContext())
            .title(R.string.roadside_assistance_request_changed_title)
            .message(msgResId)
            .negativeButton(R.string.cancel)
            .positiveButton(R.string.ok)
            .target(this, REQUEST_CODE_CHANGE_TO_TOWING)
            .build()
            .show(parentFragmentManager, "AlertDialogFragment")
    }

    /**
     * Holds the string resources for one start screen: fragment title, screen title, message,
     * optional link and the two option labels. A screenLinkResId of 0 means the screen has no
     * link, and the presenter checks for this before showing one.
     */
    enum class SimilarScreenType(
        @StringRes val fragmentTitleResId: Int,
        @StringRes val screenTitleResId: Int,
        @StringRes val screenMsgResId: Int,
        @StringRes val screenLinkResId: Int,
        @StringRes val screenOption1ResId: Int,
        @StringRes val screenOption2ResId: Int
    ) {
        TOWING(
            R.string.ra_towing_fragment_title,
            R.string.ra_towing_title,
            R.string.ra_towing_msg,
            0,
            R.string.ra_towing_option_1,
            R.string.ra_towing_option_2
        ),
        FLAT_TIRE(
            R.string.ra_flat_tire_fragment_title,
            R.string.ra_flat_tire_title,
            R.string.ra_flat_tire_msg,
            R.string.ra_flat_tier_link,
            R.string.ra_flat_tire_option_1,
            R.string.ra_flat_tire_option_2
        ),
        /**
         * Second flat-tire step, reached after the user says a spare is available. It keeps the
         * flat-tire titles but asks how many tires are flat.
         */
        FLAT_AMOUNT_TIRE(
            R.string.ra_flat_tire_fragment_title,
            R.string.ra_flat_tire_title,
            R.string.ra_flat_tire_amount_msg,
            0,
            R.string.ra_flat_tire_amount_option_1,
            R.string.ra_flat_tire_amount_option_2
        ),
        JUMP_START(
            R.string.ra_jumpstart_fragment_title,
            R.string.ra_jumpstart_title,
            R.string.ra_jumpstart_msg,
            0,
            R.string.ra_jumpstart_option_1,
            R.string.ra_jumpstart_option_2
        ),
        LOCKOUT(
            R.string.ra_lockout_fragment_title,
            R.string.ra_lockout_title,
            R.string.ra_lockout_msg,
            0,
            R.string.ra_lockout_option_1,
            R.string.ra_lockout_option_2
        ),
        FUEL_DELIVERY(
            R.string.ra_fuel_fragment_title,
            R.string.ra_fuel_title,
            R.string.ra_fuel_msg,
            0,
            R.string.ra_fuel_option_1,
            R.string.ra_fuel_option_2
        ),
        /**
         * Fallback that reuses the towing strings, so a service without its own screen still
         * renders.
         */
        UNKNOWN(
            R.string.ra_towing_fragment_title,
            R.string.ra_towing_title,
            R.string.ra_towing_msg,
            0,
            R.string.ra_towing_option_1,
            R.string.ra_towing_option_2
        )
    }

    companion object {
        private const val ARG_ALLSTATE_REQUEST = "ARG_ALLSTATE_REQUEST"
        private const val ARG_SCREEN_FLOW_REQUEST = "ARG_SCREEN_FLOW_REQUEST"
        /**
         * The alert's target and onActivityResult must use this same request code.
         */
        private const val REQUEST_CODE_CHANGE_TO_TOWING = 1

        /**
         * Stores the request and flow step under the keys onCreate reads. Pass UNKNOWN to derive
         * the step from the request's service type.
         */
        fun newArguments(allstateRequest: AllstateRequest, flowStep: SimilarScreenType): Bundle = Bundle().apply {
            putParcelable(ARG_ALLSTATE_REQUEST, allstateRequest)
            putSerializable(ARG_SCREEN_FLOW_REQUEST, flowStep)
        }
        fun newInstance(allstateRequest: AllstateRequest, flowStep: SimilarScreenType) = CommonStartFlowFragment().apply {
            arguments = newArguments(allstateRequest, flowStep)
        }
    }

}
