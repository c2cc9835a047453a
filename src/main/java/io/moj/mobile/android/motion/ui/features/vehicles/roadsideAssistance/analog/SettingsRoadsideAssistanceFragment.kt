/*
 * Shows a roadside assistance screen that either asks the user to accept terms or, once they are
 * accepted, offers a call button or an error message. The companion factories write the arguments,
 * and onCreateView reads them to choose a path: accepted terms lead to setupViews, which builds
 * the analog call screen or an unable-to-connect message; otherwise a checkbox appears with linked
 * terms, privacy and product text. Ticking the box opens the terms screen, and onActivityResult
 * saves the answer and then either enables the analog call screen or starts the Allstate flow for
 * the vehicle that the base class delivered. Calling needs CALL_PHONE, so a missing permission is
 * requested first, and onRequestPermissionsResult then resumes the pending call or support
 * contact.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.analog

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment

import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.helper.StorageHelper
import io.moj.mobile.android.motion.ui.WebViewActivity
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.AllstateStartFlowHelper
import io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.BaseAllstateVehicleUserFragment
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.mobile.android.motion.util.CustomerSupportUtils
import io.moj.mobile.android.motion.util.UrlUtils
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.mobile.module.utility.android.os.HtmlUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.AllstateRequest
import io.moj.motion.base.core.model.DecoratedVehicle
import io.moj.motion.base.util.NoUnderlineURLSpan
import io.moj.motion.base.util.SpanUtils

import org.koin.android.ext.android.getDefaultScope

class SettingsRoadsideAssistanceFragment :
    BaseAllstateVehicleUserFragment(),
    View.OnClickListener,
    AllstateStartFlowHelper.Listener,
    CustomerSupportUtils.Supportable {

    /**
     * Created with the fragment and attached to the support link span in showNoPairedDevicesError;
     * it holds this fragment only weakly.
     */
    private val contactSupportClickListener = ContactSupportClickListener(this)

    /**
     * Assigned in onCreateView before any helper runs; every setup method looks up its views
     * through it, so calling them earlier throws an uninitialized-property error.
     */
    private lateinit var root: View

    /**
     * These three flags are copied from the arguments once in onCreateView and then steer
     * setupViews, onBackPressed and onActivityResult.
     */
    private var isAnalogFlow = false

    private var isNoPairedDevices = false

    private var isNoClaimedDevices = false

    private var user: User? = null

    /**
     * Filled by onDecoratedVehicleLoaded; the non-analog path in onActivityResult can start the
     * Allstate flow only after this is non-null.
     */
    private var selectedVehicle: DecoratedVehicle? = null

    private var descriptionTextView: TextView? = null

    private var termsCheckbox: CheckBox? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_settings_roadside_assistance_analog,
            container,
            false
        )
        root = view
        // The arguments bundle must be set before the view is created, because the !! on each read
        // throws when it is missing. Any key that is absent reads as false.
        isAnalogFlow = arguments?.getBoolean(ARG_IS_ANALOG_FLOW, false)!!
        isNoPairedDevices = arguments?.getBoolean(ARG_ERROR_NO_PAIRED_DEVICES, false)!!
        isNoClaimedDevices = arguments?.getBoolean(ARG_ERROR_NO_CLAIMED_DEVICES, false)!!
        vehicleId = arguments?.getString(ARG_VEHICLE_ID)
        descriptionTextView = root.findViewById(R.id.txt_agree_tos_description)

        // The title is set on the hosting activity, not inside the layout, so it is reapplied each
        // time the view is recreated.
        allstateActivity?.setTitle(getTitleResId())

        // Terms already accepted skip the checkbox and go straight to the call or error screen;
        // otherwise only the terms prompt is built.
        if (arguments?.getBoolean(ARG_TOS_ACCEPTED, false)!!) {
            setupViews()
        } else {
            setupTosCheckbox()
        }

        return root
    }

    /**
     * In the analog flow this screen is the end of the flow, so Back closes the whole hosting
     * activity and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        return when {
            isAnalogFlow -> {
                allstateActivity?.finish()
                true
            }
            else -> super.onBackPressed()
        }
    }

    override fun getTitleResId(): Int {
        return R.string.roadside_assistance_title
    }

    override fun onApiGetError(throwable: Throwable) {}

    /**
     * When neither the analog flag nor either device-error flag is set, nothing is changed and the
     * layout keeps its inflated defaults.
     */
    private fun setupViews() {
        if (isAnalogFlow) {
            descriptionTextView?.setText(R.string.allstate_analog_service_msg)
            enableAnalogRoadsideAssistance()
        } else if (isNoPairedDevices || isNoClaimedDevices) {
            showUnableToConnect()
        }
    }

    /**
     * Builds one spannable from the HTML legal footer and turns its substrings into tappable
     * links. The same text also serves as the checkbox's accessibility description, so screen
     * readers hear the full footer.
     */
    private fun setupTosCheckbox() {
        val txtAgreeTos = root.findViewById<TextView>(R.id.txt_tos)
        val txtAgreeTosMessageSpannable = Spannable.Factory.getInstance().newSpannable(
            HtmlUtils.fromHtml(getString(R.string.roadside_assistance_legal_footer))
        )
        termsCheckbox = root.findViewById(R.id.check_tos)
        termsCheckbox!!.setOnClickListener(this)
        termsCheckbox!!.contentDescription = txtAgreeTosMessageSpannable
        // Both links share this try, so if linking the terms text throws, the privacy link is
        // skipped too, and the footer still shows without them.
        try {
            var termsAndConditionStr =
                getString(R.string.roadside_assistance_legal_footer_linked_tos)

            // With no context attached, the link colour falls back to white.
            val linkColor = context?.resolveColorAttr(R.attr.textLinkColor) ?: Color.WHITE

            NoUnderlineURLSpan.link(
                txtAgreeTosMessageSpannable,
                termsAndConditionStr,
                true,
                linkColor,
                { _: View? ->
                    context?.let {
                        // Tapping the terms link opens the same terms screen as ticking the box,
                        // with the same request code, so both routes finish in onActivityResult.
                        trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS)
                        startActivityForResult(
                            TermsActivity.newTermsIntentForRoadsideAssistance(
                                context = it,
                                declineDialogTitleResId = R.string.roadside_assistance_tos_decline_dialog_title,
                                declineDialogMessageResId = R.string.roadside_assistance_tos_decline_dialog_message
                            ),
                            REQUEST_CODE_TOS
                        )
                    }
                }
            )

            termsAndConditionStr =
                getString(R.string.roadside_assistance_legal_footer_linked_privacy_policy)
            NoUnderlineURLSpan.link(
                txtAgreeTosMessageSpannable,
                termsAndConditionStr,
                true,
                linkColor,
                { _: View? ->
                    context?.let {
                        startActivityForResult(
                            TermsActivity.newPrivacyPolicyIntentForRoadsideAssistance(it),
                            REQUEST_CODE_PRIVACY_POLICY
                        )
                    }
                }
            )
        } catch (strException: StringIndexOutOfBoundsException) {
        }
        // On the terms prompt the image sits at the bottom; enableAnalogRoadsideAssistance later
        // picks the position from a resource flag.
        root.findViewById<View>(R.id.txt_allstate_tos_image).visible(false)
        root.findViewById<View>(R.id.txt_allstate_tos_image_bottom).visible(true)
        root.findViewById<View>(R.id.viewFlex).visible(true)

        val appName = getString(R.string.app_name)
        root.findViewById<TextView>(R.id.txt_allstate_tos_msg).text =
            HtmlUtils.fromHtml(getString(R.string.roadside_assistance_help_description, appName))

        // The product-site link is added only when the product URL resource is non-empty, so a
        // build with a blank URL shows the footer without that link.
        if (!TextUtils.isEmpty(getString(R.string.roadside_assistance_product_url))) {
            try {
                val productSiteStr =
                    getString(R.string.roadside_assistance_legal_footer_linked_product_site)

                // This overload takes no colour argument, unlike the terms and privacy links
                // above.
                NoUnderlineURLSpan.link(
                    txtAgreeTosMessageSpannable,
                    productSiteStr,
                    false,
                    { _: View? ->
                        context?.let {
                            val intent = WebViewActivity.newIntent(
                                context = it,
                                url = getString(R.string.roadside_assistance_product_url),
                                title = getString(
                                    R.string.roadside_assistance_product_site_header,
                                    getString(R.string.roadside_assistance_provider_name)
                                ),
                                screenKey = getScreenKey(),
                                exitEvent = Event.NULL
                            )
                            startActivity(intent)
                        }
                    }
                )
            } catch (strException: StringIndexOutOfBoundsException) {
            }
        }
        // The finished spannable is assigned only after all links are applied. LinkMovementMethod
        // is what routes taps to the click spans, and without it the links do not respond.
        txtAgreeTos.text = txtAgreeTosMessageSpannable
        txtAgreeTos.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Nothing happens when the fragment is detached. btn_action, txt_learn_more and the terms
     * checkbox all share this handler, so the else branch covers the checkbox.
     */
    override fun onClick(view: View) {
        context?.let { c ->
            when (view.id) {
                R.id.btn_action -> {
                    trackEvent(Event.ROADSIDE_ASSISTANCE_CALL_NOW_TAPPED)
                    // Without CALL_PHONE the call is deferred: the permission is requested and
                    // onRequestPermissionsResult places the call if it is granted.
                    if (hasCallPhonePermissions()) {
                        callAllState()
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CODE_REQUEST_PERMISSIONS)
                    }
                }

                R.id.txt_learn_more ->
                    UrlUtils.launch(c, R.string.roadside_assistance_product_url)

                else ->
                    if (termsCheckbox?.isChecked == true) {
                        trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS)
                        startActivityForResult(
                            TermsActivity.newTermsIntentForRoadsideAssistance(
                                context = c,
                                declineDialogTitleResId = R.string.roadside_assistance_tos_decline_dialog_title,
                                declineDialogMessageResId = R.string.roadside_assistance_tos_decline_dialog_message
                            ),
                            REQUEST_CODE_TOS
                        )
                    }
            }
        }
    }

    override fun onDecoratedVehicleLoaded(decoratedVehicle: DecoratedVehicle) {
        selectedVehicle = decoratedVehicle
    }

    override fun onApiGetSuccess(initialAllstateRequest: AllstateRequest) {
        allstateActivity?.onAccountRetrieved(initialAllstateRequest)
    }

    override fun onUserLoaded(user: User?) {
        this.user = user
    }

    /**
     * A result of -1 (Activity.RESULT_OK) counts as acceptance and any other result as a decline.
     * requestCode is not inspected, so the terms and privacy screens are handled alike. The saved
     * status under the terms key records the user's latest choice either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val key = getString(R.string.roadside_assistance_terms_acceptance_key)
        if (resultCode == -1) {
            trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS_ACCEPTED)
            termsCheckbox?.isChecked = true
            descriptionTextView?.setText(R.string.roadside_assistance_help_description_analog)
            StorageHelper.updateTosStatus(context, key, true)
            // When accepted outside the analog flow, the Allstate start flow begins only if the
            // vehicle has already loaded; before that, the acceptance is saved but no flow starts.
            if (isAnalogFlow) {
                enableAnalogRoadsideAssistance()
            } else {
                selectedVehicle?.let {
                    // MojioClient is taken from the Koin default scope each time, and the helper
                    // reports back through the Listener callbacks such as onApiGetSuccess.
                    AllstateStartFlowHelper(
                        fragment = this,
                        mojioClient = getDefaultScope().get(MojioClient::class),
                        decoratedVehicle = it
                    ).startFlow()
                }
            }
        } else {
            trackEvent(Event.SETTINGS_ROADSIDE_ASSISTANCE_TAP_TOS_DECLINED)
            termsCheckbox?.isChecked = false
            descriptionTextView?.text =
                getString(R.string.roadside_assistance_digital_help_description2)
            StorageHelper.updateTosStatus(context, key, false)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both branches re-check the permission state rather than reading grantResults, so a denial
     * simply leaves the action undone.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_REQUEST_PERMISSIONS -> {
                if (hasCallPhonePermissions()) {
                    callAllState()
                }
            }

            // This code comes from ContactSupportClickListener when support could not be contacted
            // right away; contact resumes only if the check now passes.
            REQUEST_CALL_PERMISSIONS_CUSTOMER -> {
                val context = requireContext()
                val canProceed = CustomerSupportUtils.canProceedToContactSupport(context)
                if (canProceed) {
                    contactSupport()
                }
            }

            else -> {
                // Unknown codes are logged and passed to the base class so it can handle its own
                // requests.
                Log.d(TAG, "Got unexpected permission result: $requestCode")
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * CustomerSupportUtils uses this fragment as the host for contacting support.
     */
    override val contactSupportFragment: Fragment
        get() = this

    /**
     * Shows the call screen: the call button and an optional learn-more link, with the
     * description, spacer and terms checkbox container hidden. Once this runs, the checkbox is not
     * shown again.
     */
    private fun enableAnalogRoadsideAssistance() {
        root.findViewById<Button>(R.id.btn_action).apply {
            setOnClickListener(this@SettingsRoadsideAssistanceFragment)
            visibility = View.VISIBLE
        }
        // A boolean resource picks whether the image sits above or below, and exactly one of the
        // two image views is made visible.
        val isImageOnTop =
            resources.getBoolean(R.bool.roadside_assistance_call_now_image_on_top)
        root.findViewById<View>(R.id.txt_allstate_tos_image).visible(isImageOnTop)
        root.findViewById<View>(R.id.txt_allstate_tos_image_bottom).visible(!isImageOnTop)
        if (!TextUtils.isEmpty(requireContext().getString(R.string.roadside_assistance_product_url))) {
            root.findViewById<View>(R.id.txt_learn_more).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@SettingsRoadsideAssistanceFragment)
            }
        }
        // Error arguments replace the header and message. getInt falls back to the
        // service-unavailable strings only when the key is absent, which newErrorArguments
        // arranges when either id is 0: newErrorArguments(0, 5, ...) stores neither id, so both
        // defaults show.
        if (arguments?.getBoolean(ARG_IS_ERROR_ANALOG_FLOW, false)!!) {
            root.findViewById<TextView>(R.id.txt_allstate_tos_header)
                .setText(
                    requireArguments().getInt(
                        ARG_TITLE_ID, R.string.allstate_error_service_unavailable_title
                    )
                )
            root.findViewById<TextView>(R.id.txt_allstate_tos_msg)
                .setText(
                    requireArguments().getInt(
                        ARG_MSG_ID, R.string.allstate_error_service_unavailable_msg
                    )
                )
        } else {
            root.findViewById<TextView>(R.id.txt_allstate_tos_msg)
                .text = getString(R.string.roadside_assistance_help_description_analog)
        }
        descriptionTextView?.visibility = View.GONE
        root.findViewById<View>(R.id.viewFlex).visible(false)
        root.findViewById<View>(R.id.container_tos_check).visibility = View.GONE
    }

    /**
     * Shows the connection error. The call button appears only when devices exist but none are
     * paired, since a no-claimed-devices state leaves it hidden.
     */
    private fun showUnableToConnect() {
        if (!isNoClaimedDevices) {
            root.findViewById<Button>(R.id.btn_action).apply {
                setOnClickListener(this@SettingsRoadsideAssistanceFragment)
                visibility = View.VISIBLE
            }
        }
        // The error args from newNoClaimedDevicesErrorArgs supply their own title and message ids;
        // newPairDevicesErrorArgs stores none, so the unable-to-connect defaults apply.
        root.findViewById<TextView>(R.id.txt_allstate_tos_header)
            .setText(
                requireArguments().getInt(
                    ARG_TITLE_ID, R.string.allstate_error_service_unable_to_connect_title
                )
            )
        root.findViewById<TextView>(R.id.txt_allstate_tos_msg)
            .setText(
                requireArguments().getInt(
                    ARG_MSG_ID, R.string.allstate_error_unable_to_connect_msg
                )
            )
        descriptionTextView?.visibility = View.GONE
        root.findViewById<View>(R.id.container_tos_check).visibility = View.GONE
    }

    private fun showNoPairedDevicesError() {
        root.findViewById<TextView>(R.id.txt_allstate_tos_header)
            .setText(R.string.allstate_error_no_paired_devices_title)
        root.findViewById<TextView>(R.id.txt_allstate_tos_msg)
            .setText(
                getString(
                    R.string.allstate_error_no_paired_devices_msg, getString(R.string.app_name)
                )
            )
        // supportName is formatted on its own and then inserted into the sentence, so SpanUtils
        // can find that same substring and make it the support link.
        val supportName = getString(R.string.allstate_error_no_paired_devices_customer_support,
            getString(R.string.app_company_name)
        )
        val contactContentString = getString(
            R.string.allstate_error_no_paired_devices_contact, supportName
        )
        val contactSpannable = SpanUtils.getLinkableText(requireContext(),
            contactContentString, supportName, contactSupportClickListener
        )
        root.findViewById<TextView>(R.id.contactTextView)
            .apply {
                visibility = View.VISIBLE
                text = contactSpannable
                movementMethod = LinkMovementMethod.getInstance()
            }

        descriptionTextView?.visibility = View.GONE
        root.findViewById<View>(R.id.container_tos_check).visibility = View.GONE
        // Hides the call button, so on this screen the contact link is the only action.
        root.findViewById<Button>(R.id.btn_action).visibility = View.GONE
    }

    /**
     * A nested, non-inner class that holds the fragment through the weak delegate. Once that
     * reference is gone, a click is ignored.
     */
    class ContactSupportClickListener(parent: SettingsRoadsideAssistanceFragment) : View.OnClickListener {
        private val parentWeak by weak(parent)

        override fun onClick(v: View?) {
            parentWeak?.apply {
                context?.let { context ->
                    val canProceed = CustomerSupportUtils.canProceedToContactSupport(context)
                    if (canProceed) {
                        contactSupport()
                    } else {
                        requestPermissions(
                            arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PERMISSIONS_CUSTOMER
                        )
                    }
                }
            }
        }
    }

    /**
     * The factory builds the support handler from this fragment as the Supportable and runs it at
     * once.
     */
    private fun contactSupport() {
        CustomerSupportUtils.CustomerSupportFactory
            .create(this)
            .contactSupport()
    }

    companion object {
        private const val TAG = "SettingsRoadsideAssistanceFragment"

        private const val ARG_MSG_ID: String = "ARG_MSG_ID"

        const val ARG_VEHICLE_ID: String = "ARG_VEHICLE_ID"

        const val ARG_VEHICLE_VIN: String = "ARG_VEHICLE_VIN"

        private const val ARG_ERROR_NO_PAIRED_DEVICES: String = "ARG_ERROR_NO_PAIRED_DEVICES"

        private const val ARG_ERROR_NO_CLAIMED_DEVICES: String = "ARG_ERROR_NO_CLAIMED_DEVICES"

        private const val ARG_TITLE_ID: String = "ARG_TITLE_ID"

        private const val ARG_IS_ANALOG_FLOW: String = "ARG_IS_ANALOG_FLOW"

        const val ARG_VEHICLE_NAME: String = "ARG_VEHICLE_NAME"

        const val ARG_TOS_ACCEPTED: String = "ARG_TOS_ACCEPTED"

        const val ARG_SHOWN_ON_SIGN_IN: String = "ARG_SHOWN_ON_SIGN_IN"

        private const val ARG_IS_ERROR_ANALOG_FLOW: String = "ARG_IS_ERROR_ANALOG_FLOW"

        /**
         * Must differ from the call-now permission request code so that onRequestPermissionsResult
         * can tell the two requests apart.
         */
        private const val REQUEST_CALL_PERMISSIONS_CUSTOMER = 101

        /**
         * Sets only the vehicle name. The flags read in onCreateView are absent from this bundle,
         * and an absent key reads as false, so the terms prompt is built.
         */
        fun newAdacArguments(vehicleName: String?): Bundle {
            return Bundle().apply {
                putString(ARG_VEHICLE_NAME, vehicleName)
            }
        }

        /**
         * Fragments built here always mark the screen as shown on sign-in.
         */
        fun newInstance(
            vehicleId: String?, vin: String?, tosAccepted: Boolean, isAnalogFlow: Boolean
        ): SettingsRoadsideAssistanceFragment {
            return SettingsRoadsideAssistanceFragment().apply {
                arguments = newArguments(vehicleId, vin, tosAccepted, isAnalogFlow, true)
            }
        }

        fun newArguments(
            vehicleId: String?, vin: String?, tosAccepted: Boolean,
            isAnalogFlow: Boolean, shownOnSignIn: Boolean
        ): Bundle {
            return Bundle().apply {
                putBoolean(ARG_TOS_ACCEPTED, tosAccepted)
                putBoolean(ARG_IS_ANALOG_FLOW, isAnalogFlow)
                putString(ARG_VEHICLE_ID, vehicleId)
                putString(ARG_VEHICLE_VIN, vin)
                // The message and title ids are stored as 0 here, so the fallback strings in
                // showUnableToConnect and enableAnalogRoadsideAssistance do not apply to this
                // bundle.
                putInt(ARG_MSG_ID, 0)
                putInt(ARG_TITLE_ID, 0)
                putBoolean(ARG_SHOWN_ON_SIGN_IN, shownOnSignIn)
            }
        }

        /**
         * Marks the analog error mode read by enableAnalogRoadsideAssistance. The custom ids are
         * stored only when both are non-zero, so a half-filled pair falls back to both defaults.
         */
        fun newErrorArguments(
            titleId: Int, msgId: Int, vehicleId: String?, tosAccepted: Boolean,
            isAnalogFlow: Boolean
        ): Bundle {
            return Bundle().apply {
                putBoolean(ARG_IS_ERROR_ANALOG_FLOW, true)
                putBoolean(ARG_TOS_ACCEPTED, tosAccepted)
                putBoolean(ARG_IS_ANALOG_FLOW, isAnalogFlow)
                putString(ARG_VEHICLE_ID, vehicleId)
                if (titleId != 0 && msgId != 0) {
                    putInt(ARG_MSG_ID, msgId)
                    putInt(ARG_TITLE_ID, titleId)
                }
            }
        }

        /**
         * Terms are marked accepted and the analog flag is absent (false), so setupViews goes to
         * showUnableToConnect with its default title and message and a visible call button.
         */
        fun newPairDevicesErrorArgs(): Bundle {
            return Bundle().apply {
                putBoolean(ARG_ERROR_NO_PAIRED_DEVICES, true)
                putBoolean(ARG_TOS_ACCEPTED, true)
            }
        }

        /**
         * Stores custom ids for the no-claimed-devices case. With this flag set,
         * showUnableToConnect leaves the call button hidden.
         */
        fun newNoClaimedDevicesErrorArgs(): Bundle {
            return Bundle().apply {
                putInt(ARG_TITLE_ID, R.string.allstate_error_service_no_claimed_devices_title)
                putInt(ARG_MSG_ID, R.string.allstate_error_service_no_claimed_devices_msg)
                putBoolean(ARG_ERROR_NO_CLAIMED_DEVICES, true)
                putBoolean(ARG_TOS_ACCEPTED, true)
            }
        }
    }

}
