/*
 * Shows the service schedule screens for one vehicle inside a toolbar activity. Callers choose the
 * first screen through the companion factories, which put a fragment class name and argument
 * bundle in the intent. onCreate instantiates that fragment once, falling back to the pager
 * fragment. Fragments then call back into the activity: selecting details adds a detail fragment
 * to the same container, and confirming completion records an analytics event and hands off to
 * ServiceScheduleActionActivity for confirmation.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.details.ServiceScheduleDetailFragment
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.pager.ServiceSchedulePagerFragment
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.util.setupActionBar

class ServiceScheduleActivity : AuthenticatedActivity() {

    companion object {

        const val REQUEST_CODE_CREATE_NEW_DOCUMENT = 1

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        private const val EXTRA_ARGS = "EXTRA_ARGS"

        const val ARG_VEHICLE_ID = "ARG_VEHICLE_ID"

        /**
         * Picks the list screen from the support flag: true gives SmartServiceScheduleFragment and
         * false gives the pager fragment. Both receive only the vehicle id, stored under
         * ARG_VEHICLE_ID.
         */
        fun newServiceScheduleListIntent(context: Context, vehicleId: String, isSmartMaintenanceSupported: Boolean): Intent {
            return if (isSmartMaintenanceSupported) {
                newIntent(context, SmartServiceScheduleFragment::class.java.name, Bundle().apply { putString(ARG_VEHICLE_ID, vehicleId) })
            } else {
                newIntent(context, ServiceSchedulePagerFragment::class.java.name, Bundle().apply { putString(ARG_VEHICLE_ID, vehicleId) })
            }
        }

        fun newIntent(context: Context, fragmentName: String, args: Bundle): Intent {
            return Intent(context, ServiceScheduleActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
                putExtra(EXTRA_ARGS, args)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar, this, true, 0)
        // Skipped on recreation so that the restored fragment is not added a second time.
        if (savedInstanceState == null) {
            addFragment(
                FRAGMENT_CONTAINER_RES_ID,
                Fragment.instantiate(
                    this,
                    intent.getStringExtra(EXTRA_FRAGMENT_NAME) ?: ServiceSchedulePagerFragment::class.java.name,
                    intent.getBundleExtra(EXTRA_ARGS)
                ),
                false,
                false
            )
        }
    }

    /**
     * Adds the detail fragment for the given distance and vehicle into the same container as the
     * list, with both flags true, unlike the first fragment added in onCreate.
     */
    fun onServiceScheduleDetailsSelected(distance: Int, vehicleId: String) {
        addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            ServiceScheduleDetailFragment.newInstance(distance, vehicleId),
            true,
            true
        )
    }

    /**
     * The event is tracked before the confirmation screen starts. All five values pass unchanged
     * to newConfirmationIntent, which turns null or empty service items into an empty list.
     */
    fun onCompleteSelected(vehicleId: String, serviceDistance: Int, distanceUnit: String, serviceInterval: ServiceInterval?, serviceItems: List<ServiceItem>?) {
        trackEvent(Event.SERVICE_SCHEDULE_COMPLETED_CONFIRM_TAPPED)
        startActivity(ServiceScheduleActionActivity.newConfirmationIntent(this, vehicleId, serviceDistance, distanceUnit, serviceInterval, serviceItems))
    }
}
