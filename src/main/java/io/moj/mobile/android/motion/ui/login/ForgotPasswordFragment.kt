/*
 * Lets a user ask the server for a password reset token by phone number or e-mail address, then
 * shows a confirmation dialog. Input flows from the two StickyTextInputLayout fields through
 * submit(), which validates one identifier and calls syncData(). syncData() enqueues a
 * forgotPassword call whose ForgotPasswordCallback reports back through onApiForgotPasswordSuccess
 * or onApiForgotPasswordError. The selected country and both field texts are shared state: they
 * are saved in onSaveInstanceState and restored in onCreateView. Results from the country picker
 * and the confirmation dialog both return through onActivityResult, keyed by their request codes.
 */
package io.moj.mobile.android.motion.ui.login

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.google.i18n.phonenumbers.NumberParseException
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.request.ForgotPasswordRequest
import io.moj.java.sdk.model.response.RegistrationResponse
import io.moj.java.sdk.model.values.Country
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.ForgotPasswordCallback
import io.moj.mobile.android.motion.data.model.AuthServerError
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.ui.resetPassword.ResetPasswordActivity
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.ClearErrorTextWatcher
import io.moj.mobile.android.motion.ui.shared.CountryCodeDialogFragment
import io.moj.mobile.module.utility.android.encoding.AuthUtils
import io.moj.mobile.module.utility.android.os.PermissionUtils
import io.moj.mobile.module.utility.android.os.ResourceUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.base.widget.StickyTextInputLayout
import io.moj.motion.util.providers.KeysProvider
import java.util.Locale
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

/**
 * Acts as its own listener for the request button, editor actions, field focus changes and the
 * reset-token callback, so all of these land on methods of this instance.
 */
class ForgotPasswordFragment : LoginFragment(), OnClickListener, OnEditorActionListener, OnFocusChangeListener,
    ForgotPasswordCallback.Listener {

    /**
     * Inflated view, kept so onResume can request window insets for it.
     */
    private lateinit var root: View
    private lateinit var phoneEditText: StickyTextInputLayout
    private lateinit var emailEditText: StickyTextInputLayout
    private lateinit var requestCodeButton: Button

    /**
     * Country whose code prefixes the phone number in syncData; it can stay null if a restored
     * state held no country.
     */
    private var selectedCountry: Country? = null

    /**
     * One listener is shared by the phone field's text box and its country-code container, so the
     * branch is chosen by the clicked view's id.
     */
    private val phoneClickListener = OnClickListener { v ->
        when (v.id) {
            R.id.container_country_code -> {
                val dialog = CountryCodeDialogFragment.newInstance(selectedCountry)
                // The target and request code route the picked country back to the
                // REQUEST_CODE_COUNTRY_CODE branch of onActivityResult.
                dialog.setTargetFragment(this, REQUEST_CODE_COUNTRY_CODE)
                dialog.show(parentFragmentManager, CountryCodeDialogFragment.TAG)
                onCountryCodeClicked()
            }
            R.id.edit_text -> onPhoneEditTextClicked()
        }
    }
    /**
     * Only taps on the e-mail field's text box are tracked.
     */
    private val emailClickListener = OnClickListener { v ->
        when (v.id) {
            R.id.edit_text -> onEmailEditTextClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_forgot_password, container, false)

        (root.findViewById<View>(R.id.toolbar) as Toolbar).apply {
            setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
            setTitle(R.string.forgot_password_header)
            setNavigationOnClickListener {
                getBaseActivity()?.onBackPressed()
            }
        }

        phoneEditText = root.findViewById(R.id.edit_phone)
        phoneEditText.setOnEditTextClickListener(phoneClickListener)
        phoneEditText.setOnCountryCodeClickListener(phoneClickListener)

        emailEditText = root.findViewById(R.id.edit_email)
        emailEditText.setOnEditTextClickListener(emailClickListener)

        requestCodeButton = root.findViewById(R.id.btn_request_code)
        requestCodeButton.setOnClickListener(this)

        // Each field gets its own watcher, so editing either one refreshes the shared button
        // state.
        phoneEditText.addTextChangedListener(FieldTextWatcher(phoneEditText))
        emailEditText.addTextChangedListener(FieldTextWatcher(emailEditText))
        phoneEditText.onFocusChangeListener = this
        emailEditText.onFocusChangeListener = this

        // Saved state wins over device detection, so a rotation keeps the user's chosen country
        // and typed text.
        if (savedInstanceState != null) {
            setCountry(savedInstanceState.getSerializable(EXTRA_COUNTRY_CODE) as? Country)
            phoneEditText.setText(savedInstanceState.getString(EXTRA_PHONE))
            emailEditText.setText(savedInstanceState.getString(EXTRA_EMAIL))
        } else if (!phoneEditText.hasText()) {
            var country: Country
            try {
                val locale = ResourceUtils.getLocale(context)
                val defaultCountryCode = context?.resources?.let {
                    it.getInteger(R.integer.app_default_country_code)
                } ?: 0
                // A configured default code of 0, or a missing context, means the code is looked
                // up from the locale's region instead.
                val code = if (defaultCountryCode == 0) {
                    PhoneUtils.getInstance().getCountryCodeForRegion(locale.country)
                } else defaultCountryCode
                val region = locale.country
                country = Country(null, code, region)
                Log.d(TAG, "Read country from device: $country")
            } catch (e: IllegalArgumentException) {
                country = DEFAULT_COUNTRY
                Log.w(TAG, "Error reading country from device, defaulted to $country", e)
            }
            setCountry(country)
        }

        // The e-mail suggestions are only filled in when the accounts permission has already been
        // granted.
        if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.GET_ACCOUNTS)) {
            populateEmail()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The phone field gets focus and the keyboard first; editText is asserted non-null here.
        ViewUtils.showSoftKeyboard(phoneEditText.editText!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are the ones read back in onCreateView; the phone text is saved without its
        // country code, which is stored separately.
        outState.putSerializable(EXTRA_COUNTRY_CODE, selectedCountry)
        outState.putString(EXTRA_PHONE, phoneEditText.getText().toString())
        outState.putString(EXTRA_EMAIL, emailEditText.getText().toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // RESULT_OK from the confirmation dialog leaves the flow; what happens next depends on
            // which activity hosts this fragment.
            REQUEST_CODE_ALERT_FRAG -> when (resultCode) {
                RESULT_OK -> {
                    when (val activity = activity) {
                        is LoginActivity -> loginActivity!!.onSuccess(false)
                        is ResetPasswordActivity -> activity.onResetNavigateToSplashScreen()
                    }
                }
            }
            // The key used to read the picked country matches the one used for saved state.
            REQUEST_CODE_COUNTRY_CODE -> when (resultCode) {
                RESULT_OK -> {
                    val country = data!!.getSerializableExtra(EXTRA_COUNTRY_CODE) as? Country
                    when {
                        // The phone error is cleared only when the country actually changed;
                        // picking the same country keeps any existing error.
                        selectedCountry != country -> {
                            phoneEditText.setError(null)
                            setCountry(country)
                        }
                    }
                    when {
                        // The keyboard is reopened only when there is no phone number yet.
                        phoneEditText.getText().isEmpty() -> ViewUtils.showSoftKeyboard(phoneEditText.editText!!)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        ViewCompat.requestApplyInsets(root)
        // Called with the same tag and request code as in phoneClickListener, so a country dialog
        // still shown after recreation is tied back to this fragment.
        restoreTargetFragment(CountryCodeDialogFragment.TAG, this, REQUEST_CODE_COUNTRY_CODE)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Taps are tracked before submit() runs, so the event is logged even when validation
            // then fails.
            R.id.btn_request_code -> {
                trackEvent(Event.LOGIN_FORGOT_PASSWORD_RESET_PASSWORD_TAPPED)
                submit()
            }
        }
    }

    /**
     * Offers the addresses known to the authenticator as drop-down completions in the e-mail
     * field.
     */
    private fun populateEmail() {
        val authenticator = get<MojioAuthenticator>()
        val emails = authenticator.emails
        emailEditText.setCompletionAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                emails.toTypedArray()
            )
        )
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            // The keyboard's done action submits the same way as the button; other actions return
            // false and stay with the system.
            EditorInfo.IME_ACTION_DONE -> {
                submit()
                true
            }
            else -> false
        }
    }

    /**
     * Leaving a field keeps its text and refreshes the button state.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when {
            // Gaining focus does nothing; both fields react the same way on losing it.
            !hasFocus -> when (v.id) {
                R.id.edit_phone -> onAnyTextChanged()
                R.id.edit_email -> onAnyTextChanged()
            }
        }
    }

    /**
     * Requests a password reset token for either the entered phone number or the entered e-mail address.
     *
     * @param requestCode Selects whether the phone number or the e-mail address is used as identifier.
     */
    override fun syncData(requestCode: Int) {
        // Both branches show the progress dialog first; it is dismissed by either result handler.
        val keysProvider = get<KeysProvider>()
        when (requestCode) {
            REQUEST_CODE_API_FORGOT_PASSWORD_WITH_PHONE -> {
                dialogHelper!!.showProgress(R.string.forgot_password_requesting_token)
                // The trim removes leading and trailing characters up to and including space, not
                // only blanks.
                val phone = phoneEditText.getText().toString().trim { it <= ' ' }
                // The country code is joined in front of the local number before server
                // formatting; for code 1 and "6045551234" the input is "16045551234".
                val phoneFormatted = PhoneUtils.formatServer(phoneEditText.getCountryCode().toString() + phone)
                // Client id and secret are encoded as the Basic authorization value sent with the
                // request.
                val basic = AuthUtils.encodeForBasicAuthentication(keysProvider.mojioClientId, keysProvider.mojioClientSecret)
                // The formatted number, not the raw text, is passed to the callback, so the
                // success dialog formats the same value that was sent.
                get<MojioClient>().auth().forgotPassword(basic, ForgotPasswordRequest(phoneFormatted))
                    .enqueue(
                        ForgotPasswordCallback(
                            callback = this,
                            requestCode = REQUEST_CODE_API_FORGOT_PASSWORD_WITH_PHONE,
                            identifier = phoneFormatted,
                            isIdentifierPhone = true,
                            showServerEmailSupport = true,
                            timeoutEvent = Event.LOGIN_FORGOT_PASSWORD_PHONE_ERROR_TIMEOUT
                        )
                    )
            }
            REQUEST_CODE_API_FORGOT_PASSWORD_WITH_EMAIL -> {
                dialogHelper!!.showProgress(R.string.forgot_password_requesting_token)
                // The e-mail branch sends the trimmed text as typed, with no server formatting.
                val email = emailEditText.getText().toString().trim { it <= ' ' }
                val basic = AuthUtils.encodeForBasicAuthentication(keysProvider.mojioClientId, keysProvider.mojioClientSecret)
                get<MojioClient>().auth().forgotPassword(basic, ForgotPasswordRequest(email)).enqueue(
                    ForgotPasswordCallback(
                        callback = this,
                        requestCode = REQUEST_CODE_API_FORGOT_PASSWORD_WITH_EMAIL,
                        identifier = email,
                        isIdentifierPhone = false,
                        showServerEmailSupport = true,
                        timeoutEvent = Event.LOGIN_FORGOT_PASSWORD_EMAIL_ERROR_TIMEOUT
                    )
                )
            }
        }
    }

    /**
     * The RegistrationResponse is not used; only the identifier and its kind reach the success
     * handler.
     */
    override fun onApiForgotPasswordSuccess(
        devices: RegistrationResponse?,
        identifier: String,
        isIdentifierPhone: Boolean
    ) {
        onRequestPasswordResetTokenSuccess(isIdentifierPhone, identifier)
    }

    override fun onApiForgotPasswordError(
        call: Call<RegistrationResponse>?,
        response: Response<RegistrationResponse>?,
        identifier: String,
        isIdentifierPhone: Boolean
    ) {
        // Only the response body is forwarded; with Retrofit, body() is null when there is no
        // response or the response was not successful.
        onRequestPasswordResetTokenFailure(response?.body(), isIdentifierPhone, identifier)
    }

    override fun getBackTappedEvent() = Event.LOGIN_FORGOT_PASSWORD_BACK_TAPPED

    private fun onCountryCodeClicked() {
        trackEvent(Event.LOGIN_FORGOT_PASSWORD_COUNTRY_CODE_SELECTOR_TAPPED)
    }

    private fun onPhoneEditTextClicked() {
        trackEvent(Event.LOGIN_FORGOT_PASSWORD_PHONE_TAPPED)
    }

    private fun onEmailEditTextClicked() {
        trackEvent(Event.LOGIN_FORGOT_PASSWORD_EMAIL_TAPPED)
    }

    /**
     * A null country is stored but leaves the field's current country code as it was.
     */
    private fun setCountry(country: Country?) {
        selectedCountry = country
        if (country != null) {
            phoneEditText.setCountryCode(country.code)
        }
    }

    /**
     * Both fields are reset before validating, so old errors do not stay after a new submit.
     */
    private fun submit() {
        phoneEditText.setError(false)
        emailEditText.setError(false)

        val phone = phoneEditText.getText().toString().trim { it <= ' ' }
        val email = emailEditText.getText().toString().trim { it <= ' ' }
        when {
            // A non-empty phone number takes priority: the e-mail field is ignored even if the
            // phone number then fails validation, and nothing happens when both are empty.
            !TextUtils.isEmpty(phone) -> {
                val phoneError = ValidationUtils.validatePhoneNumber(requireContext(), phone)
                // A validation message is shown on the field; only a null result sends the
                // request.
                phoneError?.let { phoneEditText.setError(it) } ?: syncData(REQUEST_CODE_API_FORGOT_PASSWORD_WITH_PHONE)
            }
            !TextUtils.isEmpty(email) -> {
                val emailError = ValidationUtils.validateEmail(requireContext(), email)
                emailError?.let { emailEditText.setError(it) } ?: syncData(REQUEST_CODE_API_FORGOT_PASSWORD_WITH_EMAIL)
            }
        }
    }

    /**
     * Success is tracked per identifier kind, then the progress dialog is replaced by the
     * confirmation dialog.
     */
    private fun onRequestPasswordResetTokenSuccess(identifierIsPhone: Boolean, identifier: String) {
        trackEvent(if (identifierIsPhone) Event.LOGIN_FORGOT_PASSWORD_PHONE_SUCCESS else Event.LOGIN_FORGOT_PASSWORD_EMAIL_SUCCESS)
        dialogHelper!!.dismissProgress()
        val resId =
            if (identifierIsPhone) R.string.forgot_password_dialog_reset_password_phone else R.string.forgot_password_dialog_reset_password_email
        var displayedIdentifier = identifier
        if (identifierIsPhone) {
            try {
                val locale = ResourceUtils.getLocale(context)
                // Only phone identifiers are reformatted for display; e-mail addresses are shown
                // as sent.
                displayedIdentifier = PhoneUtils.formatFriendly(identifier, locale)
            } catch (e: NumberParseException) {
                Log.e(TAG, "Error formatting phone number, using placeholder", e)
                // If the number cannot be parsed, a placeholder string is shown in the message
                // instead.
                displayedIdentifier = getString(R.string.sms_verification_phone_default)
            }

        }
        // The dialog targets this fragment with REQUEST_CODE_ALERT_FRAG, so its OK button leads to
        // the RESULT_OK branch of onActivityResult.
        AlertDialogFragment.Builder(requireContext())
            .title(R.string.forgot_password_dialog_reset_password)
            .message(getString(resId, displayedIdentifier))
            .positiveButton(R.string.ok)
            .target(this, REQUEST_CODE_ALERT_FRAG)
            .build()
            .show(parentFragmentManager, ALERT_FRAGMENT_TAG)
    }

    private fun onRequestPasswordResetTokenFailure(
        response: RegistrationResponse?,
        identifierIsPhone: Boolean,
        identifier: String
    ) {
        // Progress is dismissed before any error is shown, whatever the outcome.
        dialogHelper!!.dismissProgress()
        // No response -> no internet connection
        if (response == null) {
            dialogHelper!!.showNetworkError(false)
        } else {
            // Failure is tracked only when a body arrived; the no-body case shows only the network
            // error.
            trackEvent(if (identifierIsPhone) Event.LOGIN_FORGOT_PASSWORD_PHONE_FAILED else Event.LOGIN_FORGOT_PASSWORD_EMAIL_FAILED)
            // Handle specific errors
            val errors = response.errors
            if (errors != null && errors.size > 0) {
                var error: AuthServerError? = null
                // Each known code overwrites error, so the last known code in the list decides
                // which field gets a message. Unknown codes are skipped.
                for (registrationError in errors) {
                    val code = registrationError.getCode()
                    error = AuthServerError.fromCode(code) ?: error
                }
                // If no code in the list is known, no field gets an error and the user sees no
                // message beyond the dismissed progress.
                if (error != null) {
                    when (error.category) {
                        AuthServerError.Category.PHONE -> setValidationError(
                            getString(error.res),
                            phoneEditText
                        )
                        AuthServerError.Category.EMAIL -> setValidationError(
                            getString(error.res),
                            emailEditText
                        )
                        // For a combined category, the message goes to whichever field supplied
                        // the identifier that was sent.
                        AuthServerError.Category.EMAIL_OR_PHONE -> setValidationError(
                            getString(error.res),
                            if (identifierIsPhone) phoneEditText else emailEditText
                        )
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The button is enabled while either field has text; whitespace-only text counts as text here,
     * and submit() then trims it away.
     */
    fun onAnyTextChanged() {
        requestCodeButton.isEnabled = phoneEditText.getText().isNotEmpty() || emailEditText.getText().isNotEmpty()
    }

    /**
     * A field that already shows an error keeps its first message, and later ones are only logged.
     */
    private fun setValidationError(message: String, editText: StickyTextInputLayout) {
        if (!editText.hasError()) {
            editText.setError(message)
        } else {
            Log.i(TAG, "Received multiple errors for same field (\"$message\")")
        }
    }

    /**
     * Runs the base watcher first, then refreshes the request button on every edit.
     */
    private inner class FieldTextWatcher(editText: StickyTextInputLayout) : ClearErrorTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            onAnyTextChanged()
        }
    }

    companion object {
        private const val TAG = "ForgotPasswordFragment"

        private const val EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE"
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * These two codes are only compared in syncData, so sharing the value 1 with
         * REQUEST_CODE_ALERT_FRAG, which is only compared in onActivityResult, does not mix them
         * up.
         */
        private const val REQUEST_CODE_API_FORGOT_PASSWORD_WITH_PHONE = 0
        private const val REQUEST_CODE_API_FORGOT_PASSWORD_WITH_EMAIL = 1

        private const val REQUEST_CODE_ALERT_FRAG = 1

        /**
         * Request code for the country picker result, matched in onActivityResult and restored in
         * onResume.
         */
        private const val REQUEST_CODE_COUNTRY_CODE = 9998

        private const val ALERT_FRAGMENT_TAG = "ALERT_FRAGMENT_TAG"

        /**
         * Fallback used when the device locale cannot give a country: code 1, US region, no name.
         */
        private val DEFAULT_COUNTRY = Country(null, 1, Locale.US.country)

        fun newInstance() = ForgotPasswordFragment()
    }

}
