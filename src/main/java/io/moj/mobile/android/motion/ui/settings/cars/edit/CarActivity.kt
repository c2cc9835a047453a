/*
 * Hosts one vehicle's edit screens in a single container: the profile fragment is added on first
 * creation, and a merge fragment is pushed over it on the back stack when a merge is chosen. A
 * successful merge sets RESULT_OK and pops back to the profile, while image editing opens its own
 * activity. The toolbar's home button acts as back, and setTitle also updates the action bar.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.image.CarImageSelectionActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setupActionBar

/**
 * Hosts the car edit screens of one vehicle: its profile (CarProfileFragment), and on top of it
 * the merge of a duplicate vehicle (MergeVehiclesFragment). A merge or a change sets RESULT_OK.
 */
class CarActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)!!, this, true, R.string.car_profile_title)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing id throws here; newIntent always sets it.
            val vehicleId = intent.getStringExtra(EXTRA_VEHICLE_ID)!!
            val scrollToBottom = intent.getBooleanExtra(EXTRA_IS_SCROLL_TO_BOTTOM, false)
            addFragment(CONTENT_RES_ID, CarProfileFragment.newInstance(vehicleId, scrollToBottom), false, false)
        }
    }

    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(CONTENT_RES_ID) as? BaseFragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home acts as back, so it leaves a merge screen first before closing the activity.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        supportActionBar?.title = title
    }

    fun onMergeVehicleSelected(vehicleId: String) {
        // Added to the back stack, so back or onMergeVehicleSuccess returns to the profile.
        addFragment(CONTENT_RES_ID, MergeVehiclesFragment.newInstance(vehicleId), true, true)
    }

    /** The duplicate was merged into [vehicleId]: back to its profile. */
    fun onMergeVehicleSuccess(vehicleId: String?) {
        setResult(Activity.RESULT_OK)
        // Popping the merge screen shows the profile that stayed beneath it.
        supportFragmentManager.popBackStack()
    }

    fun onVehicleImageEdit(vehicleId: String) {
        startActivity(CarImageSelectionActivity.newIntent(this, vehicleId))
    }

    companion object {
        private val CONTENT_RES_ID = R.id.container_content
        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"
        private const val EXTRA_IS_SCROLL_TO_BOTTOM = "EXTRA_IS_SCROLL_TO_BOTTOM"

        fun newIntent(context: Context, vehicleId: String, isScrollToBottom: Boolean = false): Intent =
            Intent(context, CarActivity::class.java)
                .putExtra(EXTRA_VEHICLE_ID, vehicleId)
                .putExtra(EXTRA_IS_SCROLL_TO_BOTTOM, isScrollToBottom)
    }
}
