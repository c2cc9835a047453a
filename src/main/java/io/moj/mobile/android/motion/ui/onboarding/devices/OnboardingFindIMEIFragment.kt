/*
 * Static help screen explaining where to find the IMEI, with back disabled. Its close button
 * records an exit event and pops the back stack down to the entry named by TAG, including that
 * entry, so the help screen is removed and the previous step shows again.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

class OnboardingFindIMEIFragment : OnboardingDeviceFragment() {

    override fun getFragmentLayout(): Int = R.layout.fragment_onboarding_find_imei

    override fun getFragmentTitle(): Int = R.string.onboarding_find_imei_title

    override fun getBackTappedEvent(): Event = Event.ADD_CAR_IMEI_HELP_EXIT

    override fun isBackEnabled(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return root
    }

    /**
     * Only btn_close is handled; other ids are ignored, with no fall-through to the base class.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> {
                trackEvent(Event.ADD_CAR_IMEI_HELP_EXIT)
                // POP_BACK_STACK_INCLUSIVE removes the TAG entry as well; the pop runs at once,
                // and if no entry has that name nothing is popped.
                onboardingActivity.supportFragmentManager.popBackStackImmediate(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    companion object {

        private const val TAG = "OnboardingFindIMEIFragment"

        fun newInstance(isOnboarding: Boolean): OnboardingFindIMEIFragment {
            val fragment = OnboardingFindIMEIFragment()

            fragment.arguments = OnboardingDeviceFragment.newArguments(isOnboarding)

            return fragment
        }
    }
}
