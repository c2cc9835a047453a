/*
 * Shows a static screen of Bluetooth diagnostic notes during device setup. The
 * OnboardingDeviceFragment base inflates the layout and sets the title that this class supplies.
 * Hardware back is refused here, so the user leaves through the close menu, and that exit reports
 * its own analytics event.
 */
package io.moj.mobile.android.motion.ui.onboarding.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

class OnboardingBleNotesFragment : OnboardingDeviceFragment(), View.OnClickListener {
    companion object {
        val TAG = OnboardingBleNotesFragment::class.java.simpleName

        /**
         * Passes the isOnboarding flag through newArguments, so the base class receives it in the
         * fragment arguments.
         */
        fun newInstance(isOnboarding: Boolean) = OnboardingBleNotesFragment().apply {
            arguments = newArguments(isOnboarding)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return root
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun getFragmentOptionMenuLayout(): Int {
        return R.menu.menu_close_clear
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_onboarding_ble_helper_notes
    }

    override fun getFragmentTitle(): Int {
        return R.string.onboarding_ble_helper_title
    }

    override fun getExitTappedEvent(): Event {
        return Event.ADD_CAR_BLE_DIAGNOSTIC_NOTES_EXIT_TAPPED
    }
}
