package io.moj.mobile.android.motion.ui.login.extAuth

import android.content.Context
import io.moj.java.sdk.logging.Log

/**
 * The provider of builds without an external identity provider: users sign in with the app's own
 * screens only, so there is no outside session to set up or to end.
 */
class DefaultExtIdentityProvider(private val context: Context) : ExtIdentityProvider {

    override fun init() {
        Log.d(TAG, "No external identity provider for ${context.packageName}")
    }

    override fun logout() {
        Log.d(TAG, "No external session to end")
    }

    companion object {
        private const val TAG = "DefaultExtIdentityProvider"
    }
}
