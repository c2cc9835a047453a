/*
 * Displays the static recalls help page. It only inflates a layout and supplies the title string
 * resource to its SettingsFragment base, with no arguments or state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.SettingsFragment

/**
 * The help screen fragment for recalls.
 */
class RecallsHelpFragment : SettingsFragment() {

    override fun getTitleResId(): Int {
        return R.string.vehicle_overview_recalls_help_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recalls_help, container, false)
    }

    companion object {
        /**
         * Create a new object.
         *
         * @return New recalls help fragment.
         */
        fun newInstance(): RecallsHelpFragment {
            // Needs no argument bundle, since the screen content is fixed by the layout.
            return RecallsHelpFragment()
        }
    }
}
