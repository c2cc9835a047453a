/*
 * A step in the device-onboarding flow that shows where to find the OBD port and offers a help
 * link that opens a locator page in WebViewActivity. The page URL comes from a string resource,
 * formatted with the device's current language code. Inflation, `root`, event tracking and the
 * other click handling come from OnboardingDeviceFragment, so `root` is read only after the base
 * onCreateView has run.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.WebViewActivity
import io.moj.motion.base.analytics.Event
import java.util.Locale

class OnboardingLocateObdFragment : OnboardingDeviceFragment(), View.OnClickListener {
    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_WHERE_IS_OBD_EXIT_TAPPED
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_onboarding_locate_obd
    }

    @StringRes
    override fun getFragmentTitle(): Int {
        return R.string.onboarding_locate_obd_title
    }

    @MenuRes
    override fun getFragmentOptionMenuLayout(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        root.findViewById<View>(R.id.txt_help).setOnClickListener(this)
        return root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_help -> {
                trackEvent(Event.ADD_CAR_WHERE_IS_OBD_OBD_LOCATOR_TAPPED)
                // The language code, for example "en", is inserted into the URL format string, so
                // the locator page follows the device locale.
                val currentLanguage = Locale.getDefault().language
                startActivity(
                    WebViewActivity.newIntent(
                        onboardingActivity,
                        getString(R.string.onboarding_show_obd_tool_url, currentLanguage),
                        getString(R.string.onboarding_obd_webview_title),
                        getScreenKey(),
                        Event.ADD_CAR_OBD_LOCATOR_EXIT_TAPPED,
                        true
                    )
                )
            }
            else -> {
                // Views other than the help text fall through to the base fragment's click
                // handling.
                super.onClick(v)
            }
        }
    }

    companion object {
        /**
         * Arguments come from the base newArguments, so this screen reads the onboarding flag the
         * same way the other device steps do.
         */
        fun newInstance(isOnboarding: Boolean): OnboardingLocateObdFragment {
            val args = newArguments(isOnboarding)
            val fragment = OnboardingLocateObdFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
