package io.moj.mobile.android.motion.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.featureNavigation.SignUpFragmentFeatureNavigator
import io.moj.mobile.android.motion.ui.shared.TermsActivity
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.BaseFragment

/**
 * Hosts the sign-in, sign-up and forgot-password screens. Opened by the splash screen for a result:
 * RESULT_OK once the user is signed in (the splash chain then goes on), RESULT_CANCELED when the
 * user backs out of the landing screen. A long press on the logo opens the environment switch.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Acceptance of the terms of service and of data collection and use, kept here so the sign-up
     * form gets it back when the terms screens return.
     */
    var isTermsAccepted = false
        private set
    var isDCUAccepted = false
        private set

    private lateinit var landing: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        landing = findViewById(R.id.container_landing)
        findViewById<View>(R.id.btn_sign_in).setOnClickListener(this)
        findViewById<View>(R.id.btn_sign_up).setOnClickListener(this)
        findViewById<View>(R.id.img_logo).setOnLongClickListener {
            EnvironmentSwitchDialogFragment.newInstance().show(supportFragmentManager, EnvironmentSwitchDialogFragment.TAG)
            true
        }
        supportFragmentManager.addOnBackStackChangedListener { updateLanding() }

        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_OPEN_LOGIN_SCREEN, false)) {
                addFragment(FRAGMENT_CONTAINER_RES_ID, SignInFragment.newInstance(), true, false)
                supportFragmentManager.executePendingTransactions()
            }
        } else {
            isTermsAccepted = savedInstanceState.getBoolean(STATE_TERMS_ACCEPTED)
            isDCUAccepted = savedInstanceState.getBoolean(STATE_DCU_ACCEPTED)
        }
        updateLanding()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_TERMS_ACCEPTED, isTermsAccepted)
        outState.putBoolean(STATE_DCU_ACCEPTED, isDCUAccepted)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sign_in -> {
                trackEvent(Event.LOGIN_SPLASH_SIGN_IN_TAPPED)
                showFragment(SignInFragment.newInstance())
            }
            R.id.btn_sign_up -> {
                trackEvent(Event.LOGIN_SPLASH_SIGN_UP_TAPPED)
                val className = SignUpFragmentFeatureNavigator(this).entryPointClassName
                showFragment(supportFragmentManager.fragmentFactory.instantiate(classLoader, className))
            }
        }
    }

    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as? BaseFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_TOS -> setTermsAccepted(resultCode == Activity.RESULT_OK)
            REQUEST_CODE_DCU -> setDCUAccepted(resultCode == Activity.RESULT_OK)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setTermsAccepted(accepted: Boolean) {
        isTermsAccepted = accepted
    }

    fun setDCUAccepted(accepted: Boolean) {
        isDCUAccepted = accepted
    }

    /**
     * Opens the terms of service; accepting them there ticks the box of the sign-up form.
     */
    fun onTosRequired() {
        startActivityForResult(
            TermsActivity.newIntent(this, getString(R.string.about_terms_url), getString(R.string.sign_up_legal_check_tos_linked)),
            REQUEST_CODE_TOS
        )
    }

    fun onDataCollectionClicked() {
        startActivityForResult(TermsActivity.newIntentForDataCollectionUsage(this), REQUEST_CODE_DCU)
    }

    fun openPrivacyPolicy(url: String) {
        startActivity(TermsActivity.newIntent(this, url, getString(R.string.sign_up_legal_check_privacy_policy_linked)))
    }

    fun onStartForgotPassword() {
        showFragment(ForgotPasswordFragment.newInstance())
    }

    /**
     * The user is signed in (or, from the forgot-password screen, is to sign in again): the splash
     * screen takes over.
     */
    fun onSuccess(isSignUp: Boolean) {
        Log.d(TAG, "Login finished, sign up: $isSignUp")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun showFragment(fragment: Fragment) {
        addFragment(FRAGMENT_CONTAINER_RES_ID, fragment, true, true)
        supportFragmentManager.executePendingTransactions()
        updateLanding()
    }

    private fun updateLanding() {
        landing.visibility = if (supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) == null) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "LoginActivity"
        private const val EXTRA_OPEN_LOGIN_SCREEN = "EXTRA_OPEN_LOGIN_SCREEN"
        private const val STATE_TERMS_ACCEPTED = "STATE_TERMS_ACCEPTED"
        private const val STATE_DCU_ACCEPTED = "STATE_DCU_ACCEPTED"
        private const val REQUEST_CODE_TOS = 1
        private const val REQUEST_CODE_DCU = 2
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * @param shouldOpenLoginScreen opens the sign-in form at once instead of the landing screen
         */
        fun newIntent(context: Context, shouldOpenLoginScreen: Boolean = false): Intent =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_OPEN_LOGIN_SCREEN, shouldOpenLoginScreen)
    }
}
