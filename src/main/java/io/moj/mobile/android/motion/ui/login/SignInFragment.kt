/*
 * Drives the sign-in screen, where the user signs in with either a phone number or an email
 * address plus a password. Only one username field is visible at a time, and every mode-dependent
 * choice (analytics events, validation, which username is sent) reads that visibility through
 * isPhoneLogin. A sign-in tap validates the fields, stores the credentials in fields, shows a
 * progress dialog and enqueues the API login from syncData. LoginCallback later reports back
 * through onLoginSuccess or onLoginError. Switching modes plays a circular reveal animation, and
 * the fields are swapped while the reveal view covers them.
 */
package io.moj.mobile.android.motion.ui.login

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoginCallback
import io.moj.mobile.android.motion.data.model.IdentityError
import io.moj.mobile.android.motion.service.auth.MojioAuthenticator
import io.moj.mobile.android.motion.util.weak
import io.moj.mobile.module.utility.android.mojio.UserUtils
import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.validation.ValidationUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.ModelStateError
import io.moj.motion.base.util.SpanUtils
import io.moj.motion.base.util.accessibilityEnabled
import io.moj.motion.base.util.setupBackNavigationForAccessibility
import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.libraries.zendeskIntegration.ZendeskIntegration
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Acts as its own click listener for the sign-in button, the forgot-password link and the toolbar
 * navigation, and as the listener for login results.
 */
class SignInFragment : LoginFormFragment(), View.OnClickListener, LoginCallback.Listener {
    companion object {
        fun newInstance(): SignInFragment = SignInFragment()

        private val TAG = "SignInFragment"
        private const val REQUEST_API_LOGIN = 0
        /**
         * Shares the value of REQUEST_API_LOGIN, so an activity result with that request code is
         * treated as the login flow's result.
         */
        private const val REQUEST_CODE_LOGGING_IN = REQUEST_API_LOGIN

        /**
         * Bundle key that stores the current mode, so the visible username field survives
         * recreation.
         */
        private const val EXTRA_PHONE_LOGIN = "EXTRA_PHONE_LOGIN"
    }

    private val loggerFeatureBootstrapper: LoggerFeatureBootstrapper by inject()

    private lateinit var root: View
    private var loginButton: Button? = null
    private var toggleTextView: TextView? = null
    /**
     * Set when the login activity result comes back canceled and reset by each new login(). A
     * success that arrives after cancellation only closes the progress dialog.
     */
    private var isLoginCanceled = false
    /**
     * The last submitted credentials are kept in fields so that syncData can rebuild the request
     * without reading the form again.
     */
    private var loginPhoneNumber: String? = null
    private var loginEmail: String? = null
    private var loginPassword: String? = null
    /**
     * Created once per fragment and attached to the toggle text. It holds only a weak reference
     * back to this fragment.
     */
    private val loginTypeSwitcherListener = LoginTypeSwitcher(this)

    /**
     * Derived from the visibility of the phone field. A missing phone field counts as email mode.
     */
    private val isPhoneLogin: Boolean
        get() = phoneEditText?.isVisible ?: false

    override fun getScreenSuffix(): String = if (isPhoneLogin) {
            "Phone"
        } else {
            "Email"
        }

    override fun getBackTappedEvent(): Event? = if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_BACK_TAPPED
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_BACK_TAPPED
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps root in a lateinit field because toggleLoginMethod and the reveal listener look up
        // the reveal view through it.
        root = inflater!!.inflate(R.layout.fragment_sign_in, container, false)

        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupBackNavigationForAccessibility(R.attr.bodyTextOneColor)
        toolbar.setNavigationOnClickListener(this)
        activity?.setTitle(R.string.sign_in_header)
        toolbar.setTitle(R.string.sign_in_header)

        val loginButton = root.findViewById<Button>(R.id.btn_sign_in)
        this.loginButton = loginButton
        loginButton!!.setOnClickListener(this)

        val forgotPasswordTextView = root.findViewById<TextView>(R.id.txt_forgot_password)
        forgotPasswordTextView.setOnClickListener(this)

        val toggleTextView = root.findViewById<TextView>(R.id.txt_toggle)
        this.toggleTextView = toggleTextView
        toggleTextView!!.setOnClickListener(loginTypeSwitcherListener)

        // The warning is shown only when the resource boolean is true. A null context or a false
        // value hides it.
        root.findViewById<View>(R.id.txt_permanent_sign_in_warning).visibility = if (context?.resources?.getBoolean(R.bool.sign_in_show_permanent_warning) == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode is restored before setupToggleText so the toggle label offers the other mode
        // rather than the default one.
        if (savedInstanceState?.containsKey(EXTRA_PHONE_LOGIN) == true) {
            val phoneLogin = savedInstanceState.getBoolean(EXTRA_PHONE_LOGIN)
            phoneEditText!!.visibility = if (phoneLogin) View.VISIBLE else View.GONE
            emailEditText!!.visibility = if (phoneLogin) View.GONE else View.VISIBLE
        }
        setupToggleText()

        // The soft keyboard is opened on the phone field's edit text only when accessibility is
        // not enabled.
        context?.also { context ->
            if (!accessibilityEnabled(context)) {
                val phoneEditText = phoneEditText
                ViewUtils.showSoftKeyboard(phoneEditText!!.editText!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        phoneEditText?.setHint(getString(R.string.sign_in_phone_hint))
        emailEditText?.setHint(getString(R.string.sign_in_email_hint))
        passwordEditText?.setHint(getString(R.string.password))
    }

    override fun onResume() {
        super.onResume()
        ViewCompat.requestApplyInsets(root)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sign_in -> {
                if (context != null) {
                    trackEvent(if (isPhoneLogin) {
                        Event.LOGIN_SIGN_IN_PHONE_SIGN_IN_TAPPED
                    } else {
                        Event.LOGIN_SIGN_IN_EMAIL_SIGN_IN_TAPPED
                    })
                    var hasErrors = false

                    val passwordEditText = this.passwordEditText!!
                    val password = passwordEditText.getText().toString()
                    passwordEditText.setError(ValidationUtils.validatePassword(requireContext(), password))
                    // Uses the non-short-circuit or, so every field still gets validated and shows
                    // its own error even after an earlier one failed.
                    hasErrors = hasErrors or passwordEditText.hasError()

                    var email: String? = null
                    var phoneNumber: String? = null
                    if (isPhoneLogin) {
                        val phoneEditText = this.phoneEditText!!
                        // The trim lambda drops leading and trailing spaces and control
                        // characters, which are all characters up to ' '.
                        val phoneText = phoneEditText.getText().toString().trim { it <= ' ' }
                        phoneEditText.setError(ValidationUtils.validatePhoneNumber(requireContext(), phoneText))
                        // The selected country code is prefixed to the typed digits before server
                        // formatting, so the number sent always carries the picker's code.
                        phoneNumber = PhoneUtils.formatServer(phoneEditText.getCountryCode().toString() + phoneText)
                        hasErrors = hasErrors or phoneEditText.hasError()
                    } else {
                        val emailEditText = this.emailEditText!!
                        email = emailEditText.getText().toString().trim { it <= ' ' }
                        emailEditText.setError(ValidationUtils.validateSignInInput(requireContext(), email))
                        hasErrors = hasErrors or emailEditText.hasError()
                    }

                    // The request is sent only when neither the password nor the active username
                    // field reported an error.
                    if (!hasErrors) {
                        login(phoneNumber, email, password)
                    }
                }
            }
            R.id.txt_forgot_password -> {
                trackEvent(if (isPhoneLogin) {
                    Event.LOGIN_SIGN_IN_PHONE_FORGOT_PASSWORD_TAPPED
                } else {
                    Event.LOGIN_SIGN_IN_EMAIL_FORGOT_PASSWORD_TAPPED
                })
                ViewUtils.closeSoftKeyboard(phoneEditText!!.editText!!)
                // The keyboard is closed through the phone field even in email mode before handing
                // control to the activity's forgot-password flow.
                loginActivity!!.onStartForgotPassword()
            }
            else -> getBaseActivity()?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other result codes for this request are ignored. Only a cancel raises the flag that
            // onLoginSuccess checks.
            REQUEST_CODE_LOGGING_IN -> if (resultCode == Activity.RESULT_CANCELED) {
                isLoginCanceled = true
                Log.d(TAG, "Login canceled")
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore step in onViewCreated.
        outState.putBoolean(EXTRA_PHONE_LOGIN, isPhoneLogin)
    }

    override fun syncData(requestCode: Int) {
        when (requestCode) {
            REQUEST_API_LOGIN -> {
                // Uses the phone number in phone mode and the email otherwise. The other value
                // stays null from onClick.
                val username = if (isPhoneLogin) loginPhoneNumber else loginEmail
                val timeoutEvent = if (isPhoneLogin) {
                    Event.LOGIN_SIGN_IN_PHONE_ERROR_TIMEOUT
                } else {
                    Event.LOGIN_SIGN_IN_EMAIL_ERROR_TIMEOUT
                }
                // The callback receives both identifiers and the mode-specific timeout event. It
                // is wrapped by DataPersistingCallback before being enqueued on the client's login
                // call.
                get<MojioClient>().login(username, loginPassword).enqueue(DataPersistingCallback.wrap(requireContext(), LoginCallback(this, loginPhoneNumber, loginEmail, REQUEST_API_LOGIN, true, timeoutEvent)))
            }
        }
    }

    override fun onRetryRequest(requestCodes: HashSet<Int>) {
        // When the set includes the login code, super is not called, so none of the codes in that
        // set are passed on for retry.
        if (!requestCodes.contains(REQUEST_API_LOGIN)) {
            super.onRetryRequest(requestCodes)
        }
    }

    //--- LoginCallback.Listener
    override fun onLoginSuccess(user: User?, phoneNumber: String?, email: String?) {
        // Cancellation takes priority over the result. A null user that was not canceled leads to
        // no action here.
        if (isLoginCanceled) {
            dialogHelper?.dismissProgress()
        } else if (user != null) {
            // The submitted email is passed to setMailIfEmpty along with the user before the user
            // is stored in the authenticator with the phone number.
            UserUtils.setMailIfEmpty(user, email)
            get<MojioAuthenticator>().setUser(user, phoneNumber)
            context?.also { Event.login(it, user) }
            // Passes the first email address, or null when the user has none.
            ZendeskIntegration.login(user.id, user.firstName, user.lastName, user.emails.firstOrNull()?.address)
            onAuthenticationSuccess()
        }
    }

    override fun onLoginError(call: Call<User?>?, response: Response<User?>?) {
        dialogHelper?.dismissProgress()

        // Message resolution order: a 403 maps to invalid credentials, any other HTTP response is
        // parsed as an identity error, and a missing response shows the raw request only when
        // debug logging is on. Anything left null falls back to the common error string.
        var error: String? = null
        if (response != null) {
            if (response.code() == 403) {
                error = getString(R.string.reg_error_invalid_credentials)
            } else {
                error = extractIdentityError(response)
            }
        } else if (context != null && loggerFeatureBootstrapper.isDebugEnabled) {
            call?.also { error = it.request()?.toString() }
        }

        if (error == null) {
            error = activity?.getString(R.string.sign_in_error_common)
        }

        // The message goes on the visible username field, and the password field is also flagged
        // through its boolean setError overload.
        if (isPhoneLogin) {
            trackEvent(Event.LOGIN_SIGN_IN_PHONE_ERROR_PHONE_INVALID)
            phoneEditText!!.setError(error)
        } else {
            trackEvent(Event.LOGIN_SIGN_IN_EMAIL_ERROR_PASSWORD_INVALID)
            emailEditText!!.setError(error)
        }
        passwordEditText!!.setError(true)
    }
    //--- LoginCallback.Listener END

    //--- Private methods

    private fun extractIdentityError(response: Response<User?>): String? {
        // Returns null when the body cannot be read or parsed, or when ModelStateError does not
        // recognize the description. The caller then uses the common message.
        var errorText: String? = null
        try {
            val error = get<Gson>().fromJson<IdentityError>(response.errorBody()!!.string(), IdentityError::class.java)
            if (error != null && error.errorDescription != null) {
                val errorMessage = error.errorDescription
                val modelStateError = ModelStateError.fromError(errorMessage)
                val accountLockedTimeRemainingMinute = getAccountLockedTimeMinutes(errorMessage)

                modelStateError?.also {
                    // Lockout messages carry one number that fills the string's format argument.
                    // Example: a description containing only "15" produces getString(resId, 15).
                    if (accountLockedTimeRemainingMinute != -1) {
                        errorText = getString(it.resId, accountLockedTimeRemainingMinute)
                    } else {
                        errorText = getString(it.resId)
                    }
                }
            }
        } catch (ex: IOException) {
            errorText = null
        } catch (ex: JsonSyntaxException) {
            errorText = null
        }

        return errorText
    }

    /**
     * Collects every digit run in the message and accepts the result only when there is exactly
     * one. "locked for 30 minutes" gives 30, while "3 attempts, 30 minutes" gives -1, as does a
     * null message.
     */
    private fun getAccountLockedTimeMinutes(errorMessage: String?): Int {
        if (errorMessage != null) {
            val matcher = Pattern.compile("\\d+").matcher(errorMessage)
            val numbers = ArrayList<Int>()
            while (matcher.find()) {
                numbers.add(Integer.valueOf(matcher.group()))
            }
            if (numbers.size == 1) {
                return numbers[0]
            }
        }
        return -1
    }

    /**
     * Runs on each edit. The button is enabled only when both the visible username and the
     * password are non-empty, and every stale error is cleared so validation messages do not
     * linger while typing.
     */
    override fun onAnyTextChanged() {
        val usernameValid = if (isPhoneLogin) {
            phoneEditText!!.getText().isNotEmpty()
        } else {
            emailEditText!!.getText().isNotEmpty()
        }
        loginButton!!.isEnabled = usernameValid && passwordEditText!!.getText().isNotEmpty()
        phoneEditText!!.setError(null as String?)
        emailEditText!!.setError(null as String?)
        passwordEditText!!.setError(false)
    }

    /**
     * Reflects the enabled state set in onAnyTextChanged.
     */
    override fun isSubmitButtonEnabled(): Boolean = loginButton!!.isEnabled

    override fun submit() {
        // Goes through performClick, so keyboard submission uses the same validation path in
        // onClick.
        loginButton!!.performClick()
    }

    /**
     * The country code selector belongs to phone mode only, so email mode passes a null event.
     */
    override fun onCountryCodeClicked() {
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_COUNTRY_CODE_SELECTOR_TAPPED
        } else {
            null
        })
    }

    override fun onPhoneEditTextClicked() {
        // Passes null in email mode.
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_PHONE_TAPPED
        } else {
            null
        })
    }

    override fun onEmailEditTextClicked() {
        // Passes null in phone mode.
        trackEvent(if (isPhoneLogin) {
            null
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_EMAIL_TAPPED
        })
    }

    override fun onPasswordEditTextClicked() {
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_PASSWORD_TAPPED
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_PASSWORD_TAPPED
        })
    }

    override fun onShowPasswordClicked() {
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_PASSWORD_SHOW_TAPPED
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_PASSWORD_SHOW_TAPPED
        })
    }

    override fun onHidePasswordClicked() {
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_PASSWORD_HIDE_TAPPED
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_PASSWORD_HIDE_TAPPED
        })
    }

    private fun onAuthenticationSuccess() {
        trackEvent(if (isPhoneLogin) {
            Event.LOGIN_SIGN_IN_PHONE_SUCCESS
        } else {
            Event.LOGIN_SIGN_IN_EMAIL_SUCCESS
        })
        // Tracks the mode-specific success event and then hands off to the activity with false.
        loginActivity?.onSuccess(false)
    }

    /**
     * phoneLogin is the new mode, so each event is named after the mode being left. The password
     * is cleared on every switch and focus moves to the newly shown field.
     */
    private fun switchLogin(phoneLogin: Boolean) {
        trackEvent(if (phoneLogin) {
            Event.LOGIN_SIGN_IN_EMAIL_SIGN_IN_PHONE_TAPPED
        } else {
            Event.LOGIN_SIGN_IN_PHONE_SIGN_IN_EMAIL_TAPPED
        })
        phoneEditText!!.visibility = if (phoneLogin) View.VISIBLE else View.GONE
        emailEditText!!.visibility = if (phoneLogin) View.GONE else View.VISIBLE
        passwordEditText!!.setText(null as String?)
        (if (phoneLogin) phoneEditText else emailEditText)!!.requestEditTextFocus()
        setupToggleText()
    }

    private fun setupToggleText() {
        // The label names the mode not currently shown.
        val toggleString = getString(if (isPhoneLogin) R.string.sign_in_with_email else R.string.sign_in_with_phone)
        // The link span's own click action is empty. Toggling happens through the OnClickListener
        // attached to this TextView in createView.
        val linkifiedMessage = SpanUtils.getLinkableText(requireContext(), getString(R.string.sign_in_or_sign_in_with_other, toggleString), toggleString, { })
        toggleTextView!!.apply {
            text = linkifiedMessage
            movementMethod = LinkMovementMethod.getInstance()
            contentDescription = toggleString
        }
    }

    private fun toggleLoginMethod() {
        // The circle is centred horizontally on the root and grows from its bottom edge. For
        // example, left 0, right 1080 and height 1920 give cx 540 and a final radius of 1920.
        val revealView = root.findViewById<View>(R.id.reveal)

        // get the center for the clipping circle
        val cx = (root.right + root.left) / 2
        val cy = root.bottom

        // get the final radius for the clipping circle
        val finalRadius = root.height

        // create the animator for this view (the start radius is zero)
        val anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0f, finalRadius.toFloat())
        anim.addListener(CircularRevealListener(this@SignInFragment))
        anim.start()
    }

    private fun login(phoneNumber: String?, email: String?, password: String?) {
        // The cancel flag is cleared before a new attempt so an earlier cancel does not swallow
        // this result.
        isLoginCanceled = false
        loginPhoneNumber = phoneNumber
        loginEmail = email
        loginPassword = password

        dialogHelper?.showProgress(R.string.sign_in_dialog_signing_in_message)

        // Signing in
        syncData(REQUEST_API_LOGIN)
    }

    /**
     * Holds the fragment weakly so a running animation does not keep it alive. The fade-out
     * animation is loaded once, when the listener is created.
     */
    private class CircularRevealListener internal constructor(parent: SignInFragment) : Animator.AnimatorListener {
        private val parentRef: WeakReference<SignInFragment> = WeakReference(parent)
        private val fadeAnimation: Animation = AnimationUtils.loadAnimation(parent.context, R.anim.fade_out)

        /**
         * Uses the given fragment when one is passed and otherwise falls back to the weak
         * reference. It yields null once the fragment is gone.
         */
        fun getRevealView(fragment: SignInFragment?): View? = (fragment ?: parentRef.get())?.root?.findViewById(R.id.reveal)

        override fun onAnimationStart(animation: Animator) {
            // The reveal view is made visible as the circle starts growing so it covers the form.
            getRevealView(null)?.also { it.visibility = View.VISIBLE }
        }

        override fun onAnimationEnd(animation: Animator) {
            parentRef.get()?.also {
                val revealView = getRevealView(it)
                // The fields are swapped while fully covered, then the cover fades out and is set
                // to GONE when the fade ends.
                it.switchLogin(!it.isPhoneLogin)
                fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        getRevealView(null)?.also { it.visibility = View.GONE }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                revealView!!.startAnimation(fadeAnimation)
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Delegates to toggleLoginMethod only while the fragment is still reachable. Clicks after that
     * are ignored.
     */
    class LoginTypeSwitcher(parent: SignInFragment) : View.OnClickListener {
        private val parentWeak by weak(parent)

        override fun onClick(view: View?) {
            parentWeak?.toggleLoginMethod()
        }
    }
}
