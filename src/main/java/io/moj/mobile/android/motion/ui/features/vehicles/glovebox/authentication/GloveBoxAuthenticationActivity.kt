/*
 * Hosts the PIN authentication screen under a toolbar set up with the vehicle name from the intent
 * and the glovebox label. It builds on AuthenticatedActivity and adds AuthenticationFragment only
 * on first creation. After a successful PIN check, the fragment sets RESULT_OK on this activity
 * and leaves it.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

class GloveBoxAuthenticationActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)
        // getStringExtra yields null when the activity is started without newIntent.
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)!!, this, true, intent.getStringExtra(EXTRA_VEHICLE_NAME),
            getString(R.string.home_tab_nav_car_glovebox))

        // Skipped when restoring, since the fragment manager brings back the existing fragment;
        // adding again would create a second one.
        if (savedInstanceState == null) addFragment(FRAGMENT_CONTAINER_RES_ID, AuthenticationFragment.newInstance(), false, false)
    }

    companion object {
        private const val EXTRA_VEHICLE_NAME = "VEHICLE_NAME"

        @IdRes
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * Fills the vehicle-name extra that onCreate reads for the toolbar.
         */
        fun newIntent(context: Context, vehicleName: String): Intent {
            return Intent(context, GloveBoxAuthenticationActivity::class.java).apply {
                putExtra(EXTRA_VEHICLE_NAME, vehicleName)
            }
        }
    }
}
