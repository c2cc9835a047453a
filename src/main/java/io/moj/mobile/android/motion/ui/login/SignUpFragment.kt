/*
 * Drives the account-creation screen: it inflates the form, wires the terms and data-collection
 * checkboxes to the hosting login activity, validates the phone, email and password fields
 * locally, and then calls the registration API. Sign-up runs in two chained requests:
 * syncData(REQUEST_API_SIGN_UP) registers, onApiRegistrationSuccess then calls
 * syncData(REQUEST_API_LOGIN), and the login callback reports back through onLoginSuccess or
 * onLoginError. Acceptance of terms and data use lives on loginActivity, not in the checkboxes;
 * onResume copies it back into the boxes, and tryEnableSignUpButton reads it to gate submission.
 * Server-side field errors are mapped onto the matching input, at most one per response, with a
 * generic dialog as fallback.
 */
package io.moj.mobile.android.motion.ui.login

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.request.RegistrationRequest
import io.moj.java.sdk.model.response.RegistrationResponse
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoginCallback
import io.moj.mobile.android.motion.data.callback.RegistrationCallback
import io.moj.mobile.android.motion.data.model.AuthServerError
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.android.motion.util.extension.getBoolean
import io.moj.mobile.module.utility.android.encoding.AuthUtils
import io.moj.mobile.module.utility.android.io.network.RegistrationUtils
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.FlavourManager
import io.moj.motion.base.helper.isTosCompanyNameEnabled
import io.moj.motion.base.util.accessibilityEnabled
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.base.util.SpanUtils
import io.moj.motion.base.widget.StickyTextInputLayout
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import io.moj.motion.util.providers.KeysProvider
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

/**
 * Displays the sign up form.
 *
 * Registers the user with the entered [RegistrationRequest], then logs the user in
 * and notifies [LoginActivity].
 */
open class SignUpFragment : LoginFormFragment(), OnClickListener,
    RegistrationCallback.Listener, LoginCallback.Listener {

    /**
     * Assigned in createView; the later lifecycle methods and the setup helpers dereference it, so
     * they rely on createView having run first.
     */
    protected lateinit var root: View
    protected lateinit var toolbar: Toolbar
    private var termsCheckbox: CheckBox? = null
    private var dataUsageCheckbox: CheckBox? = null
    /**
     * Link-span listeners are created once per fragment and reused by setupLegalCheckbox and
     * setupDCU each time the view is built.
     */
    private val onTosClickListener = OnTosClickListener(this)
    private val onDCUClickListener = OnDCUClickListener(this)
    private val onPrivacyPolicyClickListener = OnPrivacyPolicyClickListener(this)

    /**
     * Open so that subclasses can change the title, which is applied to both the activity and the
     * toolbar.
     */
    protected open fun getScreenTitle() = getString(R.string.sign_up_header_create_an_account)

    /**
     * These protected accessors let subclasses reach the private checkbox and button fields, for
     * example from brandedCreateView.
     */
    protected fun getTermsCheckbox(): CheckBox? = termsCheckbox

    protected fun setTermsCheckbox(termsCheckbox: CheckBox?) {
        this.termsCheckbox = termsCheckbox
    }

    protected fun getDataUsageCheckbox(): CheckBox? = dataUsageCheckbox

    protected fun setDataUsageCheckbox(dataUsageCheckbox: CheckBox?) {
        this.dataUsageCheckbox = dataUsageCheckbox
    }

    protected fun getSignUpButton(): Button? = signUpButton

    protected fun setSignUpButton(signUpButton: Button?) {
        this.signUpButton = signUpButton
    }

    private var signUpButton: Button? = null

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Layout comes from the open getFragmentLayout, so a subclass may inflate a different
        // layout; that layout must still contain every id looked up below.
        root = inflater!!.inflate(getFragmentLayout(), container, false)

        toolbar = root.findViewById(R.id.toolbar)
        toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
        toolbar.setNavigationOnClickListener(this)
        activity?.setTitle(getScreenTitle())
        toolbar.title = getScreenTitle()

        // The terms checkbox must be found before setupLegalCheckbox runs, because that method
        // sets the checkbox's contentDescription.
        termsCheckbox = root.findViewById(R.id.check_tos)
        termsCheckbox?.setOnClickListener(this)
        setupLegalCheckbox()
        setupDCU()
        signUpButton = root.findViewById(R.id.btn_sign_up)
        signUpButton?.setOnClickListener(this)
        // Called last, so subclass hooks see the base views already found and wired.
        brandedCreateView(inflater, container, savedInstanceState)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keyboard opens on the phone field only when accessibility is off; with a screen
        // reader on, focus is left alone.
        phoneEditText?.editText?.let { editText ->
            context?.let { ctx ->
                if (!ctx.accessibilityEnabled()) {
                    ViewUtils.showSoftKeyboard(editText)
                }
            }
        }
    }

    /**
     * Once view is resumed, enable or disable sign up button appropriately
     */
    override fun onResume() {
        super.onResume()

        ViewCompat.requestApplyInsets(root)
        // The boxes mirror loginActivity's flags, so returning from the terms or data-use screen
        // shows whatever was accepted there; with no activity both boxes end up unchecked.
        termsCheckbox?.isChecked = loginActivity?.isTermsAccepted ?: false
        dataUsageCheckbox?.isChecked = loginActivity?.isDCUAccepted ?: false
        tryEnableSignUpButton()
    }

    override fun onBackPressed(): Boolean {
        loginActivity?.apply {
            // Leaving this screen clears data-use acceptance but leaves terms acceptance as it
            // was.
            setDCUAccepted(false)
        }
        return super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sign_up -> {
                trackEvent(Event.LOGIN_SIGN_UP_SUBMIT_TAPPED)
                val countryCode = phoneEditText?.getCountryCode()
                // A null field yields the string "null" from toString(), not an empty string.
                val phone = phoneEditText?.getText().toString().trim()
                val email = emailEditText?.getText().toString().trim()
                val password = passwordEditText?.getText().toString()

                // Each field is validated and its error set before the check below, so the user
                // sees every invalid field at once, not just the first.
                context?.let { ctx ->
                    phoneEditText?.setError(
                        ValidationUtils.validatePhoneNumber(
                            ctx,
                            countryCode.toString() + phone
                        )
                    )
                    emailEditText?.setError(ValidationUtils.validateEmail(ctx, email))
                    passwordEditText?.setError(ValidationUtils.validatePassword(ctx, password))
                    if (phoneEditText!!.hasError() || emailEditText!!.hasError() || passwordEditText!!.hasError()) {
                        // no action required; errors are displayed for user.
                    } else {
                        // Progress stays up across both the register and the login requests; it is
                        // dismissed in onApiRegistrationError, onLoginSuccess or onLoginError.
                        dialogHelper?.showProgress(R.string.sign_up_dialog_registering_message)
                        // register, then login if successful
                        syncData(REQUEST_API_SIGN_UP)
                    }
                }
            }
            R.id.check_tos -> {
                if (termsCheckbox?.isChecked == true) {
                    // In quick-accept mode, ticking the box records acceptance immediately;
                    // otherwise the terms screen is opened and the box is rewritten from
                    // loginActivity in onResume, so it stays ticked only if acceptance was
                    // recorded there.
                    if (get<FlavourManager>().isTermsOfServiceQuickAcceptMode()) {
                        loginActivity?.setTermsAccepted(true)
                        tryEnableSignUpButton()
                    } else {
                        loginActivity?.onTosRequired()
                    }
                } else {
                    loginActivity?.setTermsAccepted(false)
                    tryEnableSignUpButton()
                }
            }
            R.id.check_dcu -> {
                if (dataUsageCheckbox?.isChecked == true) {
                    // A tick on the data-use box only opens the data-use screen; acceptance itself
                    // is recorded by loginActivity, not here.
                    launchDCUScreen()
                } else {
                    loginActivity?.apply {
                        setDCUAccepted(false)
                    }
                    tryEnableSignUpButton()
                }
            }
            else -> loginActivity?.onBackPressed()
        }
    }

    private fun launchDCUScreen(){
        loginActivity?.apply {
            onDataCollectionClicked()
        }
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_API_SIGN_UP -> {
                val phone = phoneEditText?.getText().toString().trim()
                val email = emailEditText?.getText().toString().trim()
                val password = passwordEditText?.getText().toString()

                // Country code and local number are concatenated before formatting; for example,
                // code "+1" and "6045551234" become "+16045551234" before PhoneUtils.formatServer.
                val phoneServer = PhoneUtils.formatServer(phoneEditText?.getCountryCode().toString() + phone)
                val provider = get<KeysProvider>()
                // The registration call is authorised with the app's client id and secret encoded
                // as a Basic authentication header, not with user credentials.
                val authHeader = AuthUtils.encodeForBasicAuthentication(
                    provider.mojioClientId, provider.mojioClientSecret
                )
                val request = RegistrationRequest.Builder()
                    .email(email)
                    .password(password)
                    .phone(phoneServer)
                    .build()


                get<MojioClient>().auth()
                    ?.register(authHeader, request)
                    ?.enqueue(
                        RegistrationCallback<RegistrationResponse>(
                            this,
                            REQUEST_API_SIGN_UP,
                            true,
                            Event.LOGIN_SIGN_UP_ERROR_TIMEOUT
                        )
                    )
            }
            REQUEST_API_LOGIN -> {
                val phone = phoneEditText?.getText().toString().trim()
                // The phone is re-read from the fields rather than taken from the registration
                // request, so edits made while the request was pending would be used here.
                val phoneServer = PhoneUtils.formatServer(phoneEditText!!.getCountryCode().toString() + phone)
                val email = emailEditText?.getText().toString().trim()
                val password = passwordEditText?.getText().toString()

                // The login callback is wrapped by DataPersistingCallback and receives the phone
                // and email, which come back as arguments to onLoginSuccess.
                get<MojioClient>().login(email, password)
                    ?.enqueue(
                        DataPersistingCallback.wrap(
                            requireContext(),
                            LoginCallback(
                                this,
                                phoneServer,
                                email,
                                REQUEST_API_SIGN_UP,
                                true,
                                Event.LOGIN_SIGN_IN_EMAIL_ERROR_TIMEOUT
                            )
                        )
                    )
            }
        }
    }

    override fun onRetryRequest(requestCodes: HashSet<Int>) {
        // A retry set that includes the sign-up code is swallowed here, so registration is never
        // re-sent automatically; any other set goes to the base class.
        if (!requestCodes.contains(REQUEST_API_SIGN_UP)) {
            super.onRetryRequest(requestCodes)
        }
    }

    /**
     * Registration success immediately starts the login half of the flow with the same entered
     * credentials.
     */
    override fun onApiRegistrationSuccess() {
        trackEvent(Event.LOGIN_SIGN_UP_SUCCESS)
        syncData(REQUEST_API_LOGIN)
    }

    override fun onApiRegistrationError(
        call: Call<RegistrationResponse>?,
        response: Response<RegistrationResponse>?
    ) {
        dialogHelper?.dismissProgress()
        RegistrationUtils.buildResponse(response)?.errors?.run {
            // Only show one at a time
            if (size > 0) {
                for (error in this) {
                    // Unknown codes make fromCode return null and are skipped; for a known
                    // category, the when yields Unit, which triggers the return below, so only the
                    // first recognised error is applied to its field.
                    AuthServerError.fromCode(error.code)?.run {
                        when (category) {
                            AuthServerError.Category.PHONE -> {
                                trackEvent(
                                    if (this == AuthServerError.PHONE_NUMBER_EXISTS)
                                        Event.LOGIN_SIGN_UP_ERROR_PHONE_ALREADY_USED
                                    else
                                        Event.LOGIN_SIGN_UP_ERROR_INVALID_PHONE
                                )
                                // The isAdded check avoids getString on a detached fragment, since
                                // the response can arrive after the user has left.
                                if (isAdded) {
                                    setValidationError(getString(res), phoneEditText!!)
                                }

                            }
                            AuthServerError.Category.EMAIL -> {
                                trackEvent(
                                    if (this == AuthServerError.EMAIL_EXISTS)
                                        Event.LOGIN_SIGN_UP_ERROR_EMAIL_ALREADY_USED
                                    else
                                        Event.LOGIN_SIGN_UP_ERROR_INVALID_EMAIL
                                )
                                if (isAdded) {
                                    setValidationError(getString(res), emailEditText!!)
                                }
                            }
                            AuthServerError.Category.PASSWORD -> {
                                trackEvent(Event.LOGIN_SIGN_UP_ERROR_INVALID_PASSWORD)
                                if (isAdded) {
                                    setValidationError(getString(res), passwordEditText!!)
                                }
                            }
                            else -> null
                        }
                    }?.let { return }
                }
            }
        }
        // Reached only when no error could be mapped to a field; the dialog appears only while the
        // fragment is resumed, otherwise nothing is shown.
        if (isResumed) {
            dialogHelper?.showErrorMessageDialog(
                R.string.dialog_network_error_title,
                getString(R.string.reg_error_create_account_fail),
                true
            )
        }
    }

    override fun onLoginSuccess(user: User?, phoneNumber: String?, email: String?) {
        dialogHelper?.dismissProgress()

        // The email typed in the form is passed to UserUtils.setMailIfEmpty together with the
        // user, before the user is stored.
        UserUtils.setMailIfEmpty(user!!, email)

        // Save the user info
        get<MojioAuthenticator>().setUser(user, phoneNumber)
        // requireContext throws if the fragment is detached when the login response arrives.
        val ctx = requireContext()
        Event.login(ctx, user)
        // Zendesk gets the first listed email address, or null when the user has none.
        val firstEmail = user.emails.firstOrNull()
        ZendeskIntegration.login(user.id, user.firstName, user.lastName, firstEmail?.address)
        loginActivity?.onSuccess(true)
    }

    override fun onLoginError(call: Call<User?>?, response: Response<User?>?) {
        dialogHelper?.dismissProgress()
        // After a login failure the activity is still told that sign-up succeeded, with the same
        // argument as on success.
        loginActivity?.onSuccess(true)
    }

    override fun onAnyTextChanged() {
        tryEnableSignUpButton()
    }

    override fun isSubmitButtonEnabled(): Boolean =
        signUpButton?.isEnabled ?: false

    override fun submit() {
        // Goes through the button's click handler so that validation and request code run exactly
        // as for a tap.
        signUpButton?.performClick()
    }

    override fun onCountryCodeClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_COUNTRY_CODE_SELECTOR_TAPPED)
    }

    override fun onPhoneEditTextClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_PHONE_TAPPED)
    }

    override fun onEmailEditTextClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_EMAIL_TAPPED)
    }

    override fun onPasswordEditTextClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_PASSWORD_TAPPED)
    }

    override fun onShowPasswordClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_PASSWORD_SHOW_TAPPED)
    }

    override fun onHidePasswordClicked() {
        trackEvent(Event.LOGIN_SIGN_UP_PASSWORD_HIDE_TAPPED)
    }

    override fun getBackTappedEvent(): Event = Event.LOGIN_SIGN_UP_BACK_TAPPED

    /**
     * Sets the text for TOS checkbox
     *
     * The term and service is bolded or non-bolded
     * based on showTermsOfServiceTextBold boolean set in [FlavourManager].
     */
    private fun setupLegalCheckbox() {
        // The early return below leaves the legal text unset when no context is available.
        val textView: TextView = root.findViewById(R.id.txt_tos)
        val ctx: Context = context ?: return
        val showTermsOfServiceTextBold = get<FlavourManager>().showTermsOfServiceTextBold()

        // A boolean resource selects between a single terms-of-service link and a sentence with
        // separate terms and privacy policy links.
        val spannable = if (!ctx.getBoolean(R.bool.sign_up_use_multiple_links_agreement)) {
            // Both single-link variants link only the substring sign_up_legal_check_tos_linked;
            // they differ in whether the company name is inserted into the sentence.
            if (ctx.isTosCompanyNameEnabled()) {
                val formattedText = getString(R.string.sign_up_legal_check_tos,
                        getString(R.string.app_legal_company_name),
                        getString(R.string.sign_up_legal_check_tos_linked))
                val linkableText = getString(R.string.sign_up_legal_check_tos_linked)
                SpanUtils.getLinkableText(
                        ctx,
                        formattedText,
                        linkableText,
                        onTosClickListener,
                        showBoldTOS = showTermsOfServiceTextBold
                )
            } else {
                val formattedText = getString(R.string.sign_up_legal_check_tos_without_company_name,
                        getString(R.string.sign_up_legal_check_tos_linked))
                val linkableText = getString(R.string.sign_up_legal_check_tos_linked)
                SpanUtils.getLinkableText(
                        ctx,
                        formattedText,
                        linkableText,
                        onTosClickListener,
                        showBoldTOS = showTermsOfServiceTextBold
                )
            }
        } else {
            // The two linked strings and the two listeners are passed in matching order: index 0
            // links to terms, index 1 to privacy policy.
            val linkableStrings: Array<String> = arrayOf(ctx.getResources().getString(R.string.sign_up_legal_check_tos_linked),
                    ctx.getResources().getString(R.string.sign_up_legal_check_privacy_policy_linked))
            val formattedText = getString(R.string.sign_up_legal_check_tos_multiple_links,
                    getString(R.string.app_legal_company_name),
                    getString(R.string.app_legal_company_name_for_privacy_policy),
                    linkableStrings[0],
                    linkableStrings[1])

            SpanUtils.getLinkableText(ctx,
                    formattedText, linkableStrings, arrayOf(onTosClickListener, onPrivacyPolicyClickListener),
                    showBoldTOS = showTermsOfServiceTextBold
            )
        }

        // The checkbox's accessibility description is the full legal sentence, because the box
        // itself carries no visible label.
        termsCheckbox?.contentDescription = spannable
        textView.text = spannable
        // LinkMovementMethod is needed for the clickable spans in the text to receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupDCU(){
        // When the flavour does not support data collection, the container stays as laid out and
        // dataUsageCheckbox stays null, so the ?. calls on it elsewhere do nothing.
        if (get<FlavourManager>().isDataCollectionAndUseSupporting()) {
            root.findViewById<LinearLayout>(R.id.container_data_collection_and_use)?.apply {
                    visibility = View.VISIBLE
                    val showTermsOfServiceTextBold = get<FlavourManager>().showTermsOfServiceTextBold()
                    // Inside apply this is the LinearLayout's context, not the fragment's.
                    val ctx: Context = context
                    val formattedText = getString(R.string.sign_up_legal_check_dcu,
                        getString(R.string.sign_up_legal_check_dcu_hyperlink),
                        getString(R.string.app_legal_company_name_for_use_policy))
                    val linkableDCU = getString(R.string.sign_up_legal_check_dcu_hyperlink)
                    val spannable = SpanUtils.getLinkableText(
                        ctx,
                        formattedText,
                        linkableDCU,
                        onDCUClickListener,
                        showBoldTOS = showTermsOfServiceTextBold
                    )

                    findViewById<TextView>(R.id.txt_dcu)?.apply {
                        text = spannable
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    // The found checkbox is stored in the fragment field and gets the fragment as
                    // its click listener, so its taps go to onClick's check_dcu branch.
                    dataUsageCheckbox = findViewById<CheckBox>(R.id.check_dcu)?.apply {
                        setOnClickListener(this@SignUpFragment)
                        contentDescription = spannable
                    }
                }
        }
    }

    class OnTosClickListener(parent: SignUpFragment) : OnClickListener {
        /**
         * The parent is reached through parentWeak, which may be null; a tap then does nothing.
         */
        private val parentWeak by weak(parent)

        override fun onClick(view: View?) {
            parentWeak?.apply {
                trackEvent(Event.LOGIN_SIGN_UP_TERMS_OF_SERVICE_TAPPED)
                loginActivity?.onTosRequired()
            }
        }
    }

    class OnPrivacyPolicyClickListener(parent: SignUpFragment) : OnClickListener {
        private val parentWeak by weak(parent)

        override fun onClick(view: View?) {
            parentWeak?.apply {
                // Privacy policy taps record the same analytics event as terms-of-service taps.
                trackEvent(Event.LOGIN_SIGN_UP_TERMS_OF_SERVICE_TAPPED)
                context?.also { ctx ->
                    loginActivity?.openPrivacyPolicy(ctx.getString(R.string.sign_up_privacy_url))
                }
            }
        }
    }

    class OnDCUClickListener(parent: SignUpFragment) : OnClickListener {
        private val parentWeak by weak(parent)

        override fun onClick(view: View?) {
            parentWeak?.apply {
                launchDCUScreen()
            }
        }
    }

    /**
     * Only the first message per field is kept; later messages for a field that already shows an
     * error are logged and dropped.
     */
    protected fun setValidationError(
        message: String,
        editText: StickyTextInputLayout
    ) {
        if (!editText.hasError()) {
            editText.setError(message)
        } else {
            Log.i(TAG, "Received multiple errors for same field (\"$message\")")
        }
    }

    /**
     * Enabled only when phone, email and password are all non-empty, terms are accepted and, where
     * the flavour supports it, data use is accepted; for example, filled fields with terms
     * accepted but data use unaccepted leave the button disabled on a supporting flavour. A
     * missing field or activity counts as false.
     */
    open fun tryEnableSignUpButton() {
        signUpButton?.isEnabled =
                phoneEditText?.getText()?.isNotEmpty() ?: false
                        && emailEditText?.getText()?.isNotEmpty() ?: false
                        && passwordEditText?.getText()?.isNotEmpty() ?: false
                        && loginActivity?.isTermsAccepted ?: false
                        && (!get<FlavourManager>().isDataCollectionAndUseSupporting() ||
                    loginActivity?.isDCUAccepted ?: false )

    }

    open fun getFragmentLayout() = R.layout.fragment_sign_up

    /**
     * Empty hook, called at the end of createView, for subclasses to add their own view setup.
     */
    open fun brandedCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
    }

    companion object {
        private const val TAG = "SignUpFragment"

        /** API sign up request code.  */
        const val REQUEST_API_SIGN_UP = 0

        /** API login for signup request code.  */
        const val REQUEST_API_LOGIN = 1
    }
}
