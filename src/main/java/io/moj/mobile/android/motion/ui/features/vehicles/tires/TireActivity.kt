/*
 * Hosts the tire scan flow for one vehicle. It reads the vehicle id from its intent, shows
 * TireScanFragment in a single content container and acts as that fragment's navigation listener.
 * History and details screens are added to the same container when a listener call arrives with
 * the matching navigation code. The toolbar help item opens TireSizingActivity, and a button opens
 * an external tire shop link.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.ui.features.vehicles.tires.TireLocation

class TireActivity : AuthenticatedActivity(), TireScanNavigationListener {

    companion object {
        private const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"
        private val CONTENT_RES_ID = R.id.container_content

        const val NAVIGATION_REQUEST_TIRE_SCAN_HISTORY_CODE = 1
        const val NAVIGATION_REQUEST_TIRE_SCAN_DETAILS_CODE = 2

        fun newIntent(context: Context, vehicleId: String): Intent {
            val intent = Intent(context, TireActivity::class.java)
            intent.putExtra(ARG_VEHICLE_ID, vehicleId)
            return intent
        }
    }

    private lateinit var vehicleId: String
    private lateinit var shopTiresButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which is then passed unchanged to the scan and
        // history fragments.
        vehicleId = intent.getStringExtra(ARG_VEHICLE_ID) ?: ""
        setContentView(R.layout.activity_tire)
        setupToolbar()
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second TireScanFragment.
        if (savedInstanceState == null) {
            addFragment(CONTENT_RES_ID, TireScanFragment.newInstance(vehicleId, this), false, false)
        }
        shopTiresButton = findViewById(R.id.shop_tires_button)
        shopTiresButton.setOnClickListener {
            // Opens the string resource as a URI with ACTION_VIEW, leaving the choice of handling
            // app to the system.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.tirerack_link))))
        }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setupActionBar(this, true, getString(R.string.tire_scan_service_descriptions_subtitle))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tire_sizing, menu)
        menu?.getItem(0)?.icon?.setTint(ContextCompat.getColor(this, R.color.greyish_brown))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.help_menu_item) {
            startActivity(TireSizingActivity.newIntent(this))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun navigateToScanHistoryScreen(navigationCode: Int, tireLocation: TireLocation) {
        // Calls with any other code are ignored, so a caller must pass
        // NAVIGATION_REQUEST_TIRE_SCAN_HISTORY_CODE (1) to reach the history screen.
        if (navigationCode == NAVIGATION_REQUEST_TIRE_SCAN_HISTORY_CODE)
            addFragment(CONTENT_RES_ID, TireScanHistoryFragment.newInstance(vehicleId, tireLocation, this), true, false)
    }

    override fun navigateToScanDetailsScreen(navigationCode: Int, tireScanId: String) {
        if (navigationCode == NAVIGATION_REQUEST_TIRE_SCAN_DETAILS_CODE)
            addFragment(CONTENT_RES_ID, TireScanDetailsFragment.newInstance(tireScanId, this), true, false)
    }
}
