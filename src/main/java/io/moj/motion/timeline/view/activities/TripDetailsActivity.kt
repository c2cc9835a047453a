/*
 * Shows one trip, identified by the vehicle id, trip id and vehicle name in the launching intent.
 * onCreate picks TripDetailsFragment when driver scoring or the new trip details are supported.
 * Otherwise it sets a fixed subtitle and uses TimelineOverviewFragment. Both paths show a
 * non-cancelable error dialog that leads to the home screen if any of the three extras is missing.
 * Fragments can later swap the container's content through onTripBehavior and
 * showRoadscoreCalculationInfo, and getFragment reads back whatever currently occupies that
 * container.
 */
package io.moj.motion.timeline.view.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.core.ToolbarActivityNew
import io.moj.motion.base.helper.ApptentiveEvent
import io.moj.motion.base.helper.ApptentiveManager
import io.moj.motion.base.helper.supportDriverScoring
import io.moj.motion.base.helper.supportNewTripDetails
import io.moj.motion.base.util.announceAccessibilityForToolbar
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.fragment.RoadScoreCalculationFragment
import io.moj.motion.timeline.view.fragment.TimelineOverviewFragment
import io.moj.motion.timeline.view.fragment.TripBehaviourFragment
import io.moj.motion.timeline.view.fragment.TripDetailsFragment
import org.koin.android.ext.android.getDefaultScope

class TripDetailsActivity : ToolbarActivityNew() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated activity, for example after rotation,
        // engages the event again.
        getDefaultScope().get<ApptentiveManager>().engage(ApptentiveEvent.TRIP_DETAIL_SCREEN)
        setToolbarTitle(intent.getStringExtra(EXTRA_VEHICLE_NAME))
        // If either check is true, for example supportDriverScoring() true and
        // supportNewTripDetails() false, the detail fragment is shown with no subtitle. Only when
        // both checks are false does the overview branch run.
        if (supportDriverScoring() || supportNewTripDetails()) {
            onTripDetail()
        } else {
            updateToolbarSubtitle(getString(R.string.vehicle_trip_details_toolbar_subtitle))
            onTripOverview()
        }

        // newIntent fills the three notification extras with empty strings by default. Intents
        // built elsewhere can pass null here.
        Event.trackOriginOfApplicationLaunchFromNotification(
            baseContext,
            intent.getStringExtra(NOTIFICATION_ID),
            intent.getStringExtra(NOTIFICATION_TYPE),
            intent.getStringExtra(USER_ID)
        )
    }

    /**
     * This is public so hosted fragments can change the subtitle. It also re-announces the toolbar
     * for accessibility, so changes are spoken.
     */
    fun updateToolbarSubtitle(subtitle: String) {
        setToolbarSubtitle(subtitle)
        announceAccessibilityForToolbar(this, false)
    }

    /**
     * Returns null when the container is empty or holds a fragment that is not a BaseFragment.
     */
    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as? BaseFragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow is handled exactly like the system back action.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }


    fun onTripDetail() {
        showToolbarShadow(true)
        val vehicleId = intent.getStringExtra(EXTRA_VEHICLE_ID)
        val tripId = intent.getStringExtra(EXTRA_TRIP_ID)
        val vehicleName = intent.getStringExtra(EXTRA_VEHICLE_NAME)
        // all three extras are required, otherwise the error dialog is shown
        if (arrayOf(vehicleId, tripId, vehicleName).all { it != null }) {
            // The checks above guarantee that the non-null assertions here cannot throw.
            addFragment(
                FRAGMENT_CONTAINER_RES_ID,
                TripDetailsFragment.newInstance(vehicleId!!, tripId!!, vehicleName!!),
                false,
                false
            )
        } else {
            showErrorDialog()
        }
    }

    fun onTripOverview() {
        showToolbarShadow(true)
        val vehicleId = intent.getStringExtra(EXTRA_VEHICLE_ID)
        val tripId = intent.getStringExtra(EXTRA_TRIP_ID)
        val vehicleName = intent.getStringExtra(EXTRA_VEHICLE_NAME)
        // all three extras are required, otherwise the error dialog is shown
        if (arrayOf(vehicleId, tripId, vehicleName).all { it != null }) {
            addFragment(
                FRAGMENT_CONTAINER_RES_ID,
                TimelineOverviewFragment.newInstance(vehicleId!!, tripId!!, vehicleName!!),
                false,
                false
            )
        } else {
            showErrorDialog()
        }
    }

    /**
     * Because the dialog is not cancelable, OK is the only way out, and it always navigates to the
     * home screen.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(getString(R.string.dialog_title_network_error))
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                startHomeScreen()
            }
            .show()
    }

    fun onTripBehavior() {
        showToolbarShadow(true)
        // Unlike the two methods above, there is no null check here. A missing extra throws
        // NullPointerException instead of showing the error dialog.
        addFragment(
            FRAGMENT_CONTAINER_RES_ID,
            TripBehaviourFragment.newInstance(
                intent.getStringExtra(EXTRA_VEHICLE_ID)!!,
                intent.getStringExtra(EXTRA_TRIP_ID)!!,
                intent.getStringExtra(EXTRA_VEHICLE_NAME)!!
            ),
            false,
            false
        )
    }

    fun showRoadscoreCalculationInfo() {
        // This reads no intent extras, so it works whichever fragment is currently shown.
        addFragment(FRAGMENT_CONTAINER_RES_ID, RoadScoreCalculationFragment.newInstance(), true, true)
    }

    companion object {
        private const val TAG = "TripDetailsActivity"
        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"
        /**
         * Public, unlike the other keys, so code outside this class can read the vehicle name
         * extra.
         */
        const val EXTRA_VEHICLE_NAME = "EXTRA_VEHICLE_NAME"
        private const val EXTRA_TRIP_ID = "EXTRA_TRIP_ID"
        private const val NOTIFICATION_TYPE = "NOTIFICATION_TYPE"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val USER_ID = "USER_ID"

        private const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        private const val EXTRA_DATA_BUNDLE = "EXTRA_DATA_BUNDLE"
        private const val EXTRA_IS_NOTIFICATION = "EXTRA_IS_NOTIFICATION"

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * The notification parameters default to empty strings, so ordinary launches still carry
         * all six extras.
         */
        fun newIntent(
            context: Context,
            vehicleId: String,
            vehicleName: String,
            tripId: String,
            notificationType: String = "",
            notificationId: String = "",
            userId: String = ""
        ): Intent = Intent(
            context,
            TripDetailsActivity::class.java
        )
            .putExtra(EXTRA_VEHICLE_ID, vehicleId)
            .putExtra(EXTRA_VEHICLE_NAME, vehicleName)
            .putExtra(EXTRA_TRIP_ID, tripId)
            .putExtra(NOTIFICATION_TYPE, notificationType)
            .putExtra(NOTIFICATION_ID, notificationId)
            .putExtra(USER_ID, userId)
    }
}
