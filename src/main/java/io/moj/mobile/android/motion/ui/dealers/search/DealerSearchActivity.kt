/*
 * Hosts the dealer search flow for one vehicle: on creation it shows a toolbar and adds a
 * DealerSearchFragment built from the intent's vehicle id and name. Picking a dealer hides the
 * search fragment and stacks a DealerDetailsFragment on the back stack. Pressing back pops that
 * entry and shows the search fragment again, restoring its toolbar title, or finishes when no
 * fragment is left.
 */
package io.moj.mobile.android.motion.ui.dealers.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.dealers.details.DealerDetailsFragment
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.data.model.repairshops.RepairShop

class DealerSearchActivity : AuthenticatedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setupActionBar(this@DealerSearchActivity, true)
        }

        // A missing vehicle id becomes an empty string, and a missing name falls back to the
        // unnamed-vehicle label.
        addFragment(
            CONTENT_RES_ID,
            DealerSearchFragment.newInstance(
                intent.getStringExtra(EXTRA_VEHICLE_ID).orEmpty(),
                intent.getStringExtra(EXTRA_VEHICLE_NAME) ?: getString(R.string.unnamed_vehicle)),
            false,
            false
        )
    }

    fun navigateToDetails(dealer: RepairShop, vehicleName: String) {
        // Hides whichever fragment was added last, normally the search fragment; last() throws if
        // the manager holds no fragments.
        supportFragmentManager
            .beginTransaction()
            .hide(supportFragmentManager.fragments.last())
            .commit()

        // Only the details fragment goes on the back stack, so one back press removes it and
        // leaves the hidden search fragment for onBackPressed to show.
        DealerDetailsFragment.newInstance(dealer, vehicleName).run {
            supportFragmentManager
                .beginTransaction()
                .add(CONTENT_RES_ID, this, javaClass.simpleName)
                .addToBackStack(javaClass.simpleName)
                .commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after super has popped the back stack, so the last fragment is the one now on top.
        val currentFragment = supportFragmentManager.fragments.lastOrNull()

        when(currentFragment) {
            null -> finish()
            is DealerSearchFragment -> {
                supportFragmentManager
                    .beginTransaction()
                    .show(currentFragment)
                    .commit()

                // Puts the vehicle title back, since the details screen may have replaced it.
                currentFragment.makeToolbarTitle()
            }
        }
    }

    companion object {
        private val CONTENT_RES_ID = R.id.container_content

        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"
        private const val EXTRA_VEHICLE_NAME = "EXTRA_VEHICLE_NAME"

        /**
         * Builds the intent whose extras onCreate reads to create the search fragment.
         */
        fun newIntent(context: Context, vehicleId: String, vehicleName: String): Intent {
            return Intent(context, DealerSearchActivity::class.java).apply {
                putExtra(EXTRA_VEHICLE_ID, vehicleId)
                putExtra(EXTRA_VEHICLE_NAME, vehicleName)
            }
        }
    }

}
