/*
 * Sends the user to the splash screen with the back stack cleared once logout completes. A weak
 * reference lets the fragment be collected, so if it is gone or has no context nothing happens. An
 * IllegalStateException from a detached fragment is logged instead of thrown.
 */
package io.moj.mobile.android.motion.task

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.ui.featureNavigation.SplashActivityFeatureNavigator
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.IntentUtils
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ILogoutCallback
import java.lang.ref.WeakReference

class OnLogoutCallback (parent: BaseFragment) :
    ILogoutCallback {

    private val parentRef: WeakReference<BaseFragment?> = WeakReference(parent)

    override fun onLogout() {
        parentRef.get()?.let { it ->
            if (it.context != null)
                try {
                    SplashActivityFeatureNavigator(it.requireContext()).newIntent()
                        ?.let { intent ->
                            it.startActivity(
                                IntentUtils.addClearBackstackFlags(intent)
                            )
                        }
                } catch (e: IllegalStateException) {
                    Log.e(
                        TAG,
                        "Exception while logout callback : ${e.message}"
                    )
                }
        }
    }
}
