/*
 * Hosts the tire sizing screen for a signed-in user: onCreate inflates the layout, then makes its
 * toolbar the action bar with a close icon as the up button. Other screens start it through
 * newIntent.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

class TireSizingActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tire_sizing)
        setupToolbar()
    }

    private fun setupToolbar() {
        // The layout must contain a toolbar with this id, or the non-null assertion throws during
        // onCreate.
        findViewById<Toolbar>(R.id.toolbar)!!.run {
            setupActionBar(
                this@TireSizingActivity,
                toHome = true,
                title = getString(R.string.tire_sizing_toolbar_title)
            )
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(R.drawable.ic_close_icon_app_bar)
            }
        }
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, TireSizingActivity::class.java)
        }
    }
}
