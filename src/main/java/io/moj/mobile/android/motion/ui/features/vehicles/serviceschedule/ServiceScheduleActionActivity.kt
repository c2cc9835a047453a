/*
 * Hosts a single fragment under a toolbar, picking the fragment class by name from the launching
 * intent and handing it the bundled arguments. Callers build that intent through the companion
 * factories, which store the class name and argument bundle as extras. onCreate reads the extras
 * back and adds the fragment only on first creation. The confirmation factory fills the bundle for
 * the confirmation fragment, while the generic factory accepts any fragment name and bundle.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.confirmation.ServiceScheduleConfirmationFragment
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.pager.ServiceSchedulePagerFragment
import io.moj.mobile.module.utility.android.extension.isNullOrEmpty
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.util.setupActionBar

class ServiceScheduleActionActivity : AuthenticatedActivity() {
    companion object {

        private val CONTENT_RES_ID = R.id.container_content
        private const val EXTRA_ARGS = "EXTRA_ARGS"
        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"

        fun newConfirmationIntent(
            context: Context,
            vehicleId: String,
            serviceDistance: Int,
            distanceUnit: String,
            serviceInterval: ServiceInterval?,
            serviceItems: List<ServiceItem>?,
        ): Intent {
            return newIntent(
                context,
                ServiceScheduleConfirmationFragment::class.java.name,
                Bundle().apply {
                    putInt("ARG_SERVICE_DISTANCE", serviceDistance)
                    putString("ARG_SERVICE_DISTANCE_UNIT", distanceUnit)
                    putString("VEHICLE_ID", vehicleId)
                    // serviceInterval is nullable, so this key may hold null.
                    putParcelable("ARG_SERVICE_INTERVAL", serviceInterval)
                    // A null list and an empty list both become a fresh empty ArrayList, so the
                    // bundle always holds a list rather than null. A non-empty list is copied into
                    // an ArrayList because putParcelableArrayList accepts only that type.
                    putParcelableArrayList(
                        "ARG_SERVICE_ITEMS",
                        if (serviceItems.isNullOrEmpty()) ArrayList<ServiceItem>() else ArrayList<ServiceItem>(serviceItems!!)
                    )
                }
            )
        }

        fun newIntent(context: Context, fragmentName: String, args: Bundle): Intent {
            return Intent(context, ServiceScheduleActionActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
                putExtra(EXTRA_ARGS, args)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_white)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar, this, false, 0)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // If the name extra is missing, the pager fragment is shown instead. A missing args
            // extra leaves the fragment with null arguments.
            addFragment(
                CONTENT_RES_ID,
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
}
