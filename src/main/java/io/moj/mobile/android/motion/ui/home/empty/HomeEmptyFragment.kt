/*
 * Shows the home screen when the account has no device, with a button that starts device
 * onboarding. If onboarding education is enabled, that button sends the user through the education
 * carousel first. Once the carousel reports finished, onStart moves on to the IMEI scan screen.
 * onCreateView installs the toolbar as the action bar, and adjustPadding later moves it below the
 * cutout and status bar. Because toolbar is lateinit, adjustPadding must not run before
 * onCreateView.
 */
package io.moj.mobile.android.motion.ui.home.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.HomeBaseFragment
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.FullScreenFragment
import io.moj.motion.base.helper.isOnboardingEducationEnabled
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.base.util.setupMenuNavigationForAccessibility
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper
import io.moj.motion.libraries.navigation.navigator.education.EducationNavigator
import org.koin.android.ext.android.inject

class HomeEmptyFragment : HomeBaseFragment(), View.OnClickListener, FullScreenFragment {

    private lateinit var root: View
    private lateinit var toolbar: Toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_home_empty_new, container, false)

        root.findViewById<View>(R.id.btn_add_device).setOnClickListener(this)

        toolbar = root.findViewById(R.id.toolbar)
        setupActionBar(toolbar, activity as AppCompatActivity, true, 0)
        setupMenuNavigationForAccessibility(toolbar, R.attr.bodyTextOneColor)

        return root
    }

    override fun adjustPadding(cutoutTopPadding: Int) {
        toolbar.visibility = View.VISIBLE
        // For example, a 30 px cutout plus STATUS_BAR_HEIGHT 24 gives a top padding of 54 px.
        toolbar.setPadding(0, cutoutTopPadding + STATUS_BAR_HEIGHT, 0, 0)
    }

    private val educationFeatureBootstrapper: EducationFeatureBootstrapper by inject()
    private val educationNavigator: EducationNavigator by inject()

    override fun onStart() {
        super.onStart()

        // Once the education carousel is done, continue straight to the IMEI scan
        context?.let {
            // This runs on every start, so coming back after finishing the carousel jumps to the
            // IMEI scan. While the fragment has no context, nothing happens.
            if (it.isOnboardingEducationEnabled() && educationFeatureBootstrapper.checkEducationCarouselFinished(requireContext())) {
                educationNavigator.navigateToScanImeiScreen(requireContext())
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_menu -> {
                trackEvent(Event.HOME_EMPTY_STATE_MENU_TAPPED)
                getHomeActivity()?.onMenuPressed()
            }
            R.id.btn_add_device -> {
                val currentContext = context
                // If the carousel is enabled but not yet finished, education is shown first.
                // Otherwise the user goes straight to device onboarding.
                if (currentContext != null && currentContext.isOnboardingEducationEnabled() &&
                    !educationFeatureBootstrapper.checkEducationCarouselFinished(requireContext())
                ) {
                    educationFeatureBootstrapper.launchEducationActivity(requireContext())
                } else {
                    startActivity(OnboardingDeviceActivity.newIntent(requireContext(), isOnboarding = true))
                }
                // The event is tracked after either navigation path, so both outcomes log the same
                // event.
                trackEvent(Event.HOME_EMPTY_STATE_ADD_DEVICE_TAPPED)
            }
        }
    }

    companion object {
        const val STATUS_BAR_HEIGHT = 24

        private const val ARG_IS_FIRST_LOGIN = "ARG_IS_FIRST_LOGIN"

        fun newInstance(isFirstLogin: Boolean): HomeEmptyFragment {
            val homeEmptyFragment = HomeEmptyFragment()
            // The first-login flag is kept in the arguments bundle, so it is restored when the
            // system re-creates the fragment.
            homeEmptyFragment.arguments = newArguments(isFirstLogin)
            return homeEmptyFragment
        }

        private fun newArguments(isFirstLogin: Boolean): Bundle {
            val args = Bundle()
            args.putBoolean(ARG_IS_FIRST_LOGIN, isFirstLogin)
            return args
        }
    }
}
