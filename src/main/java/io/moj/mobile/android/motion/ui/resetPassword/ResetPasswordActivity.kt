/*
 * Runs the password-reset screen in one fragment container under a visible toolbar, starting from
 * a reset token carried in the launching intent. The reset fragment is added only on first
 * creation. Back logs the user out and opens the splash screen once logout finishes.
 * onResetNavigateToSplashScreen opens splash directly, and onStartForgotPassword shows the
 * forgot-password fragment with the toolbar hidden.
 */
package io.moj.mobile.android.motion.ui.resetPassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.android.motion.ui.login.ForgotPasswordFragment
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ILogoutCallback
import io.moj.motion.base.util.setupActionBar
import java.lang.ref.WeakReference

class ResetPasswordActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_white)
        toolbar = findViewById(R.id.toolbar)
        toolbar.setVisibility(View.VISIBLE)
        setupActionBar(toolbar, this, true, R.string.reset_password_header)

        // After recreation savedInstanceState is non-null and the fragment manager restores the
        // fragment, so adding it again would stack a second copy; the token extra may be null.
        savedInstanceState ?: addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            ResetPasswordFragment.newInstance(intent.getStringExtra(BUNDLE_KEY_RESET_TOKEN)),
            false,
            false
        )
    }

    override fun onBackPressed() {
        // The callback holds this activity only weakly, so a finished activity can still be
        // garbage collected while logout is pending.
        super.onBackPressed()
        (applicationContext as App).logout(OnLogoutCallback(this))
    }

    /**
     * The cast throws if the container is empty or holds a fragment not derived from BaseFragment.
     */
    override fun getFragment(): BaseFragment = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as BaseFragment

    internal fun onResetNavigateToSplashScreen() {
        startActivity(SplashActivityFeatureNavigator(this).newIntent())
        // Finishing keeps back on the splash screen from returning here.
        finish()
    }

    fun onStartForgotPassword() {
        // hide app bar
        toolbar.visibility = View.GONE
        addFragment(FRAGMENT_CONTAINER_RES_ID, ForgotPasswordFragment.newInstance(), false, true)
    }

    private class OnLogoutCallback internal constructor(parent: Context) : ILogoutCallback {
        private val parentRef: WeakReference<Context>

        init {
            parentRef = WeakReference(parent)
        }

        override fun onLogout() {
            // If the activity has already been collected, nothing is launched.
            val context = parentRef.get()
            context
                ?.let { it.startActivity(SplashActivityFeatureNavigator(it).newIntent()) }
        }
    }

    companion object {

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        private const val BUNDLE_KEY_RESET_TOKEN = "BUNDLE_KEY_RESET_TOKEN"

        fun newIntent(
            context: Context, resetToken: String?
        ): Intent {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra(BUNDLE_KEY_RESET_TOKEN, resetToken)
            return intent
        }
    }
}
