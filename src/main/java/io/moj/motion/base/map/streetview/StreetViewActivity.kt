/*
 * Shows a Street View screen for a vehicle, locked to portrait and with a toolbar titled by the
 * vehicle name. Callers launch it through the Intent from newIntent, which stores the location,
 * heading and name under the keys that onCreate reads back. On first creation, onCreate passes the
 * location and heading to a new StreetViewFragment placed in the content container.
 */
package io.moj.motion.base.map.streetview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import com.google.android.gms.maps.model.LatLng

import io.moj.motion.base.R
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.base.util.setupCloseNavigationForAccessibility

class StreetViewActivity : BaseActivity() {

    companion object {
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        private const val EXTRA_DATA_LOCATION = "EXTRA_DATA_LOCATION"
        private const val EXTRA_DATA_HEADING = "EXTRA_DATA_HEADING"
        private const val EXTRA_DATA_VEHICLE_NAME = "EXTRA_DATA_VEHICLE_NAME"

        fun newIntent(context: Context, location: LatLng, heading: Float, vehicleName: String): Intent =
            Intent(context, StreetViewActivity::class.java).apply {
                putExtra(EXTRA_DATA_LOCATION, location)
                putExtra(EXTRA_DATA_HEADING, heading)
                putExtra(EXTRA_DATA_VEHICLE_NAME, vehicleName)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val vehicleName = intent.getStringExtra(EXTRA_DATA_VEHICLE_NAME)
        setupActionBar(findViewById(R.id.toolbar), this, true, vehicleName)
        setupCloseNavigationForAccessibility(findViewById(R.id.toolbar), R.attr.bodyTextOneColor)

        // Adds the fragment only on a fresh start. After recreation, the fragment manager restores
        // the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // Throws if the intent carries no location, so the activity must be started with an
            // intent like the one newIntent builds.
            val location = intent.getParcelableExtra<LatLng>(EXTRA_DATA_LOCATION)!!

            // The heading falls back to 0f when the extra is absent.
            val fragment = StreetViewFragment.newInstance(
                location,
                intent.getFloatExtra(EXTRA_DATA_HEADING, 0f)
            )
            addFragment(FRAGMENT_CONTAINER_RES_ID, fragment, false, false)
        }
    }
}
