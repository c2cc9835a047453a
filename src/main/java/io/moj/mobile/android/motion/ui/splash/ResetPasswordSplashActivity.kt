/*
 * Handles a password reset link by first logging the user out and then opening the reset screen
 * with the token from the link. onResume starts the logout once, guarded by shouldLogout, which
 * survives recreation through saved state, and the logout callback then calls startPasswordReset.
 * The reset screen is started for a result with back stack clearing flags. Any result finishes
 * this activity, and RESULT_OK also opens the splash flow. A link with no data or no token opens
 * the splash flow directly.
 */
package io.moj.mobile.android.motion.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.resetPassword.ResetPasswordActivity
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.ILogoutCallback
import java.lang.ref.WeakReference

class ResetPasswordSplashActivity : BaseActivity() {

    companion object {
        private const val REQUEST_CODE_RESET_PASSWORD = 1
        private const val EXTRA_SHOULD_LOGOUT = "EXTRA_SHOULD_LOGOUT"
        private const val QUERY_PARAM_RESET_TOKEN = "ResetToken"
        private const val QUERY_PARAM_ID = "Id"
    }

    /**
     * True until logout has been requested, and saved and restored so that a recreated activity
     * does not log out again.
     */
    private var shouldLogout = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so startPasswordReset reads the newest link.
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        savedInstanceState?.run {
            shouldLogout = getBoolean(EXTRA_SHOULD_LOGOUT, true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldLogout) {
            // Cleared before the call so that later resumes do not trigger a second logout.
            shouldLogout = false
            app.logout(LogoutCallback(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_RESET_PASSWORD -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        startActivity(SplashActivityFeatureNavigator(this).newIntent())
                    }
                }
                // Finishes whether the reset succeeded or not. Only RESULT_OK also starts the
                // splash flow first.
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SHOULD_LOGOUT, shouldLogout)
    }

    private fun startPasswordReset() = with(intent) {
        // Only VIEW intents are handled, and any other action leaves the activity idle.
        if(Intent.ACTION_VIEW == action) {
            data?.run {
                // Literal plus signs are encoded before parsing, because getQueryParameter decodes
                // '+' as a space and would alter the token.
                val uri = Uri.parse(toString().replace("+", "%2b")) // escape "+"
                val resetToken = uri.getQueryParameter(QUERY_PARAM_RESET_TOKEN)
                if(resetToken != null) {
                    val intent = ResetPasswordActivity.newIntent(this@ResetPasswordSplashActivity, resetToken)
                    IntentUtils.addClearBackstackFlags(intent)
                    startActivityForResult(intent, REQUEST_CODE_RESET_PASSWORD)
                } else {
                    startActivity(SplashActivityFeatureNavigator(this@ResetPasswordSplashActivity).newIntent())
                }
            } ?: run {
                startActivity(SplashActivityFeatureNavigator(this@ResetPasswordSplashActivity).newIntent())
            }
        }
    }

    private class LogoutCallback(
        parent: ResetPasswordSplashActivity
    ) : ILogoutCallback {

        /**
         * Held weakly so a pending logout does not keep a destroyed activity alive. If the
         * activity is gone, the reset is skipped.
         */
        private val parentRef = WeakReference(parent)

        override fun onLogout() {
            parentRef.get()?.startPasswordReset()
        }
    }
}
