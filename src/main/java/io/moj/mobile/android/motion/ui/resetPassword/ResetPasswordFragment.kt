/*
 * Lets the user set a new password from a reset link whose token arrives in the fragment
 * arguments, then reports the result. A non-blank password enables the submit button, which sends
 * the password and token to the auth API and routes the callback to the success or failure
 * handler. Success opens the splash screen with a cleared back stack. A failure either shows a
 * dialog for an expired link or puts a single error on the password field. Login callbacks sign
 * the user in and then hand navigation to the host activity.
 */
package io.moj.mobile.android.motion.ui.resetPassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.request.ResetPasswordRequest
import io.moj.java.sdk.model.response.RegistrationResponse
import io.moj.java.sdk.model.response.RegistrationResponse.Error
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.LoginCallback
import io.moj.mobile.android.motion.data.callback.RegistrationCallback
import io.moj.mobile.android.motion.data.model.AuthServerError
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.ui.shared.AlertDialogFragment
import io.moj.mobile.android.motion.ui.shared.ClearErrorTextWatcher
import io.moj.mobile.android.motion.ui.splash.SplashActivity
import io.moj.mobile.module.utility.android.encoding.AuthUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.io.network.RegistrationUtils
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.widget.StickyTextInputLayout
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import io.moj.motion.util.providers.KeysProvider
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Response

class ResetPasswordFragment : BaseFragment(),
    View.OnClickListener,
    RegistrationCallback.Listener,
    LoginCallback.Listener {

    /**
     * Read once in onCreate; it may be null because newInstance accepts a null token, and it is
     * sent unchanged in the reset request.
     */
    private var resetToken: String? = null

    private lateinit var passwordEditText: StickyTextInputLayout
    private lateinit var submitButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so instances must
        // come from newInstance.
        resetToken = requireArguments().getString(BUNDLE_KEY_RESET_TOKEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reset_password, container, false)

        passwordEditText = view.findViewById(R.id.edit_password)
        // The same onClick handles the inner text field, the show/hide toggle and the submit
        // button, told apart by view id.
        passwordEditText.setOnEditTextClickListener(this)
        passwordEditText.setOnShowHideClickListener(this)

        submitButton = view.findViewById(R.id.btn_set_password)
        submitButton.setOnClickListener(this)

        // The watcher keeps the submit button state in step with the text, so an empty or
        // whitespace-only password can never be submitted from the button.
        passwordEditText.addTextChangedListener(FieldTextWatcher(passwordEditText)) //Monitor field modifications

        return view
    }

    //Expired link dialog result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only the OK button of the expired-link dialog restarts the forgot-password flow;
            // Cancel leaves the user on this screen with the field cleared.
            REQUEST_INVALID_LINK -> if (resultCode == Activity.RESULT_OK) {
                getResetPasswordActivity().onStartForgotPassword()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getBackTappedEvent(): Event? = Event.LOGIN_PASSWORD_RESET_CLOSE_TAPPED

    override fun onClick(v: View) {
        when (v.id) {
            R.id.edit_text -> {
                trackEvent(Event.LOGIN_PASSWORD_RESET_PASSWORD_TAPPED)
            }
            R.id.txt_show -> {
                // The analytics event depends on whether the password is visible when the toggle
                // is tapped.
                val event: Event = if (passwordEditText.isVisiblePasswordInputType()) {
                    Event.LOGIN_PASSWORD_RESET_PASSWORD_HIDE_TAPPED
                } else {
                    Event.LOGIN_PASSWORD_RESET_PASSWORD_SHOW_TAPPED
                }
                trackEvent(event)
            }
            R.id.btn_set_password -> {
                trackEvent(Event.LOGIN_PASSWORD_RESET_SET_PASSWORD_TAPPED)
                syncData(REQUEST_CODE_API_RESET_PASSWORD)
            }
        }
    }

    override fun syncData(requestCode: Int) {
        val keysProvider = get<KeysProvider>()
        when (requestCode) {
            REQUEST_CODE_API_RESET_PASSWORD -> {
                val password = passwordEditText.getText().toString()
                // The client id and secret from KeysProvider are encoded as Basic credentials for
                // the reset endpoint.
                val authCredentials = AuthUtils.encodeForBasicAuthentication(keysProvider.mojioClientId, keysProvider.mojioClientSecret)
                // The progress dialog stays up until a failure or login handler dismisses it.
                dialogHelper!!.showProgress(R.string.submitting)
                // The password is passed as both the new value and its confirmation, because this
                // screen has only one field.
                val request = ResetPasswordRequest(password, password, resetToken)
                // The safe calls skip the request quietly if auth() returns null, and the progress
                // dialog then stays visible.
                get<MojioClient>().auth()?.resetPassword(authCredentials, request)?.enqueue(RegistrationCallback(this, REQUEST_CODE_API_RESET_PASSWORD, true, Event.LOGIN_PASSWORD_RESET_ERROR_TIMEOUT))
            }
        }
    }

    override fun onApiRegistrationSuccess() {
        onResetPasswordSuccess()
    }

    override fun onApiRegistrationError(call: Call<RegistrationResponse>?, response: Response<RegistrationResponse>?) {
        // A null result from buildResponse is taken below to mean no usable server reply, and it
        // produces the generic network error.
        onResetPasswordFailure(RegistrationUtils.buildResponse(response))
    }

    override fun onLoginSuccess(user: User?, phoneNumber: String?, email: String?) {
        dialogHelper!!.dismissProgress()
        val authenticator = get<MojioAuthenticator>()
        authenticator.setUser(user, phoneNumber)
        trackEvent(Event.LOGIN_PASSWORD_RESET_SIGN_IN_SUCCESS)
        // user!! throws if the login callback reports success without a user.
        Event.login(requireContext(), user!!)
        // Zendesk gets the first email address, or null if the user has none.
        ZendeskIntegration.login(user.getId(), user.getFirstName(), user.getLastName(), user.getEmails().firstOrNull()?.address)
        onLoginResponse()
    }

    override fun onLoginError(call: Call<User?>?, response: Response<User?>?) {
        trackEvent(Event.LOGIN_PASSWORD_RESET_SIGN_IN_FAILED)
        dialogHelper!!.dismissProgress()
        onLoginResponse()
    }

    private fun getResetPasswordActivity(): ResetPasswordActivity {
        return activity as ResetPasswordActivity
    }

    private fun onLoginResponse() {
        // Navigation happens only while the fragment is resumed, so a callback that arrives in the
        // background does not drive the activity.
        if (isResumed) {
            getResetPasswordActivity().onResetNavigateToSplashScreen()
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    //---------------------------------------------------------------------------------------------------------------------
    private fun onResetPasswordSuccess() {
        trackEvent(Event.LOGIN_PASSWORD_RESET_SUCCESS)
        context?.let {
            // The new splash task clears the back stack, so Back cannot return to the reset
            // screen.
            startActivity(IntentUtils.addClearBackstackFlags(SplashActivity.newIntent(it, true)))
        }
    }

    private fun onResetPasswordFailure(response: RegistrationResponse?) {
        dialogHelper!!.dismissProgress()
        if (response == null) {
            dialogHelper!!.showNetworkError(true)
        } else {
            trackEvent(Event.LOGIN_PASSWORD_RESET_FAILED)
            val errors = response.errors
            // The appended empty Error makes errors.size at least 1 and keeps errors.first() from
            // throwing, even when the server sends no errors.
            errors.add(Error()) //Add terminating object to make sure errors is never empty

            if (errors.size > 0) {
                errors.forEach { error ->
                    val serverError = AuthServerError.fromCode(error.code)
                    // An expired link is checked before any other error and ends the method, so no
                    // field error is shown in that case.
                    if (serverError == AuthServerError.INVALID_RESET_LINK) { //Confirmation Expired
                        trackEvent(Event.LOGIN_PASSWORD_RESET_LINK_EXPIRED)
                        passwordEditText.setText(null)
                        passwordEditText.setError(null as String?)
                        AlertDialogFragment.Builder(requireContext())
                            .title(R.string.reset_password_expired_title)
                            .message(getString(R.string.reset_password_expired_body))
                            .positiveButton(R.string.ok)
                            .negativeButton(R.string.cancel)
                            .target(this, REQUEST_INVALID_LINK)
                            .show(parentFragmentManager, TAG_DIALOG_RESEND_LINK)
                        return
                    }
                }
                // Codes that fromCode cannot map are dropped. Because setValidationError keeps
                // only the first message, the first known error in server order is the one shown.
                errors
                        .mapNotNull { err: Error -> AuthServerError.fromCode(err.code) } //Remove unknown errors
                        .forEach { error: AuthServerError ->
                            val message = getString(error.res)
                            setValidationError(message, passwordEditText)
                        }
            }
            // Fallback when no known code set an error. For example, a single unknown code with
            // message "Too short" maps to nothing, so "Too short" from errors.first() is shown;
            // with no message, the generic server-error string is used.
            if (!passwordEditText.hasError()) {
                if (!errors.first().message.isNullOrEmpty()) {
                    val message = errors.first().message
                    setValidationError(message, passwordEditText)
                } else {
                    val message = getString(R.string.reg_error_internal_server_error)
                    setValidationError(message, passwordEditText)
                }
            }
        }
    }

    private fun setValidationError(message: String, editText: StickyTextInputLayout) {
        // The first error set wins; later messages for the same field are only logged.
        if (!editText.hasError()) {
            editText.setError(message)
        } else {
            Log.i(this.TAG, "Received multiple errors for same field (\"$message\")")
        }
    }

    private fun onAnyTextChanged() {
        submitButton.isEnabled = !passwordEditText.getText().isBlank()
    }

    companion object {
        private val TAG = "ResetPasswordFragment"

        private const val TAG_DIALOG_RESEND_LINK = "TAG_DIALOG_RESEND_LINK"

        private const val REQUEST_CODE_API_RESET_PASSWORD = 0
        /**
         * This shares the value 0 with the API request code, but the two never meet: this one is
         * checked only in onActivityResult, and the API code only in syncData.
         */
        private const val REQUEST_INVALID_LINK = 0

        private const val BUNDLE_KEY_RESET_TOKEN = "BUNDLE_KEY_RESET_TOKEN"

        /**
         * This is the only place that stores the token under the key onCreate reads back.
         */
        fun newInstance(resetToken: String?): ResetPasswordFragment {
            val bundle = bundleOf(BUNDLE_KEY_RESET_TOKEN to resetToken)

            val fragment = ResetPasswordFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    private inner class FieldTextWatcher constructor(editText: StickyTextInputLayout) : ClearErrorTextWatcher(editText) {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The superclass handling runs before the submit button state is updated on each edit.
            super.onTextChanged(s, start, before, count)
            onAnyTextChanged()
        }
    }
}
