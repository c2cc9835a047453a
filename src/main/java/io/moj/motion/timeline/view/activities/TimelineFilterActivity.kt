/*
 * Shows the filtered trip timeline for one vehicle. onCreate reads the vehicle id and creation
 * time from the intent built by newIntent, places a TimelineFilterResultsFragment in the content
 * container and then sets the toolbar title. The options menu adds a close action that finishes
 * the activity.
 */
package io.moj.motion.timeline.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ToolbarActivityNew
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.fragment.TimelineFilterResultsFragment

class TimelineFilterActivity : ToolbarActivityNew() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing vehicle id throws IllegalArgumentException, so the activity must be started
        // with newIntent. A missing creation time falls back to 0.
        addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            TimelineFilterResultsFragment.newInstance(
                intent.getStringExtra(EXTRA_VEHICLE_ID)
                    ?: throw IllegalArgumentException("vehicle id must not be null"),
                intent.getLongExtra(ARG_VEHICLE_CREATE_TIME, 0)
            ),
            false,
            false
        )
        setToolbarTitle(getString(R.string.filter_results_timeline_title))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_close, menu)
        // The click listener is attached only when the close item has an action view.
        menu.findItem(R.id.close).actionView?.setOnClickListener { finish() }
        return true
    }

    override fun getFragment(): BaseFragment? = null

    companion object {
        private const val TAG = "TimelineFilterActivity"
        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"
        private const val ARG_VEHICLE_CREATE_TIME = "ARG_VEHICLE_CREATE_TIME"
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * Callers outside this class must build the launch intent here, because the extra keys are
         * private.
         */
        fun newIntent(context: Context, vehicleId: String, vehicleCreateTime: Long): Intent =
            Intent(context, TimelineFilterActivity::class.java)
                .putExtra(EXTRA_VEHICLE_ID, vehicleId)
                .putExtra(ARG_VEHICLE_CREATE_TIME, vehicleCreateTime)
    }
}
