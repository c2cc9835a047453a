/*
 * Shows the first tire scan congratulations screen, with a close icon in place of the up arrow,
 * and sets SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN to false when it resumes.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.setupActionBar

/**
 * Congratulates the user on completing their first tire scan. Clears the preference
 * that shows this screen on [onResume].
 */
class FirstScanCompletedActivity : AuthenticatedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_scan_completed)
        setupToolbar()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setupActionBar(this,
            true,
            getString(R.string.tire_scan_first_scan_congratulations_title)
        )

        // Applied after setupActionBar, so this close icon replaces the up indicator that helper
        // leaves in place.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_icon_app_bar)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the flag is cleared as soon as the screen is visible and stays
        // false on later resumes.
        Preference.SHOW_FIRST_TIRE_SCAN_COMPLETED_SCREEN.setValue(this, false)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, FirstScanCompletedActivity::class.java)
        }
    }
}
