/*
 * Settings screen that shows the licenses list layout, with its title taken from a string resource
 * through the base class.
 */
package io.moj.mobile.android.motion.ui.settings.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.SettingsFragment

class LicensesListFragment : SettingsFragment() {

    companion object {
        fun newInstance(): LicensesListFragment {
            return LicensesListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.fragment_settings_licenses_list, container, false)
    }

    /**
     * Nonzero, so the base title getter always resolves this string when no title was set.
     */
    override fun getTitleResId(): Int = R.string.settings_about_licenses_list
}
