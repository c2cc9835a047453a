/*
 * Shows the help screen for diagnostic trouble codes. It inflates a fixed layout, fills its two
 * explanation texts from string resources, and reports its title resource to the SettingsFragment
 * base.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.SettingsFragment

/**
 * Issues help fragment.
 */
class IssuesHelpFragment : SettingsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_help_issues, container, false)
        rootView.findViewById<TextView>(R.id.txt_dtc_explanation_1).setText(R.string.car_status_help_dtc_body1)
        // The second body string is a format string. The full app name is fetched first and
        // substituted into it, so the text names the app.
        rootView.findViewById<TextView>(R.id.txt_dtc_explanation_2).text = rootView.context.getString(R.string.car_status_help_dtc_body2, rootView.context.getString(R.string.app_name_full))
        return rootView
    }

    override fun getTitleResId(): Int {
        return R.string.car_status_help_dtc_title
    }

    companion object {

        /**
         * Create a new object.
         *
         * @return New help fragment.
         */
        fun newInstance(): IssuesHelpFragment {
            // Takes no arguments, so the fragment needs no argument bundle.
            return IssuesHelpFragment()
        }
    }

}
