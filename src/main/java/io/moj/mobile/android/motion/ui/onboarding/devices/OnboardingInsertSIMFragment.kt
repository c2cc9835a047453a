/*
 * Onboarding step asking the user to insert the SIM card. When its view is created it turns Next
 * on and Back off in the activity's navigation fragment. Next is delivered through HasNextAction,
 * which tracks the continue event and then tells the onboarding activity the SIM is in.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.onboarding.shared.OnboardingNavigation
import io.moj.motion.base.analytics.Event

class OnboardingInsertSIMFragment : OnboardingDeviceFragment(), OnboardingNavigation.HasNextAction {

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_insert_sim

    override fun getFragmentTitle(): Int = 0

    override fun getBackTappedEvent(): Event = Event.ADD_CAR_INSERT_SIM_BACK_TAPPED

    override fun getExitTappedEvent(): Event = Event.ADD_CAR_INSERT_SIM_EXIT_TAPPED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both calls are null-safe, so with no navigation fragment the buttons are left unchanged.
        onboardingActivity.navigationFragment?.onNextEnabled(true)
        onboardingActivity.navigationFragment?.onBackEnabled(false)

        return root
    }

    /**
     * The event is tracked before the activity is told to move on.
     */
    override fun onNextAction() {
        trackEvent(Event.ADD_CAR_INSERT_SIM_CONTINUE_TAPPED)

        onboardingActivity.onSIMCardInserted()
    }

    companion object {

        /**
         * Carries only the shared onboarding arguments; this step needs no device ids.
         */
        fun newInstance(isOnboarding: Boolean): OnboardingInsertSIMFragment {
            val fragment = OnboardingInsertSIMFragment()

            fragment.arguments = OnboardingDeviceFragment.newArguments(isOnboarding)

            return fragment
        }
    }
}
