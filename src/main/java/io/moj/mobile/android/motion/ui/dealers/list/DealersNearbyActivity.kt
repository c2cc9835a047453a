/*
 * Hosts either the nearby-dealers list or a single dealer's details in one container. The
 * companion factories choose which one by writing the fragment's class name and arguments into the
 * launching intent. From the list, navigateToDetails hides the list and stacks the details
 * fragment on top. Back navigation shows the list again, or finishes the activity when no fragment
 * is left. On every resume it attaches an observer to the emergency service and shows a blocking
 * dialog when a call is cancelled by egress failure.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.dealers.details.DealerDetailsFragment
import io.moj.motion.base.util.setupActionBar
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.IncidentWithMessage
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.emergency.poller.EmergencyServiceManager

import org.koin.android.ext.android.inject

class DealersNearbyActivity : AuthenticatedActivity() {

    private val emergencyServiceManager: EmergencyServiceManager by inject()
    /**
     * This is held in a field, so the same observer instance is passed each time onResume attaches
     * it.
     */
    private val emergencyServiceObserver = Observer<IncidentWithMessage> {
        updateEmergencyStatus(it)
    }

    private fun updateEmergencyStatus(incidentWithMessage: IncidentWithMessage) {
        // Only CANCELLED_BY_EGRESS_FAILURE produces a dialog; every other incident type is
        // ignored.
        when (incidentWithMessage.type) {
            IncidentType.CANCELLED_BY_EGRESS_FAILURE -> {
                // The title is picked by comparing the message text with the ecall and bcall
                // strings, which both map to the same title. Any other message, including null,
                // gets the generic connecting title.
                val title =
                    when (incidentWithMessage.message) {
                        getString(R.string.error_ecall_message) -> {
                            getString(R.string.error_unable_to_complete_call_title)
                        }
                        getString(R.string.error_bcall_message) -> {
                            getString(R.string.error_unable_to_complete_call_title)
                        }
                        else -> getString(R.string.error_connecting_title)
                    }

                // The dialog cannot be cancelled, so it closes only through OK, which resets the
                // shared status to NONE.
                AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(incidentWithMessage.message ?: getString(R.string.error_connecting_message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        emergencyServiceManager.setCurrentStatus(IncidentWithMessage(IncidentType.NONE))
                    }
                    .show()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached on every resume, not once in onCreate.
        emergencyServiceManager.attachObserver(this, observer = emergencyServiceObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)

        // The !! throws at startup if the layout has no toolbar with this id.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setupActionBar(toolbar, this, true)

        val fragmentBundle = intent.getBundleExtra(EXTRA_DATA_BUNDLE)
        val fragmentClassName = intent.getStringExtra(EXTRA_FRAGMENT_NAME)

        // An intent without a fragment name has nothing to show, so the activity finishes.
        if (!fragmentClassName.isNullOrEmpty()) {
            val fragment = Fragment.instantiate(this, fragmentClassName, fragmentBundle)
            // The fragment is added only on first creation, because after recreation the fragment
            // manager restores its own fragments and adding again would duplicate them.
            if (savedInstanceState == null) addFragment(CONTENT_RES_ID, fragment, false, false)
        } else {
            finish()
        }
    }

    fun navigateToDetails(dealer: RepairShop, vehicleName: String) {
        // The hide is committed outside the back stack, so popping the details entry does not
        // reshow the list; onBackPressed does that by hand.
        supportFragmentManager.beginTransaction()
            .hide(supportFragmentManager.fragments.last())
            .commit()
        val dealerDetailsFragment = DealerDetailsFragment.newInstance(dealer, vehicleName)
        supportFragmentManager.beginTransaction()
            .add(CONTENT_RES_ID, dealerDetailsFragment, dealerDetailsFragment.javaClass.simpleName)
            .addToBackStack(dealerDetailsFragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling pops, a top DealersNearbyFragment is shown again and
        // gets its toolbar title back. When no fragment remains, the activity finishes.
        supportFragmentManager.fragments.lastOrNull()?.let {
            if (it is DealersNearbyFragment) {
                supportFragmentManager.beginTransaction().show(it).commit()
                it.makeToolbarTitle()
            }
        } ?: finish()
    }

    companion object {
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"

        private val CONTENT_RES_ID = R.id.container_content

        /**
         * Packs the list fragment's class name and its arguments into an intent, which onCreate
         * reads back to build the screen.
         */
        fun newIntentForDealersList(context: Context,
                                    vehicleId: String,
                                    location: Location,
                                    vehicleName: String
        ): Intent {
            val args = DealersNearbyFragment.newArguments(vehicleId, location, vehicleName)
            val name = DealersNearbyFragment::class.java.name
            return newIntent(context, name, args)
        }

        fun newIntentForDealerDetails(context: Context,
                                      dealer: RepairShop,
                                      vehicleName: String): Intent {
            val args = DealerDetailsFragment.newArguments(dealer, vehicleName)
            val name = DealerDetailsFragment::class.java.name
            return newIntent(context, name, args)
        }

        /**
         * The two extras written here are the only ones onCreate reads.
         */
        private fun newIntent(context: Context, fragmentName: String, dataBundle: Bundle): Intent {
            val intent = Intent(context, DealersNearbyActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
            intent.putExtra(EXTRA_DATA_BUNDLE, dataBundle)
            return intent
        }
    }
}
