/*
 * Starts a crash call countdown for an incident, passing the fragment a server time and incident
 * id read from the starting intent. Back handling checks how many activities the app's first task
 * holds. When there is at most one, it starts the home screen for the stored selected asset before
 * the normal back behavior finishes this activity.
 */
package io.moj.mobile.android.motion.ui.ecall

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.ecall.countdown.CrashCallCountdownFragment
import io.moj.mobile.android.motion.ui.home.HomeActivity
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.preferences.Preference

class CrashCallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.crash_call_activity)

        // Without a SERVER_TIME extra, the device clock at creation is used instead.
        val serverTime = intent.getLongExtra(SERVER_TIME, System.currentTimeMillis())
        val incidentId = intent.getStringExtra(INCIDENT_ID).orEmpty()
        openCrashCallFragment(serverTime, incidentId)
    }

    private fun openCrashCallFragment(serverTime: Long, incidentId: String) {
        val fragment = CrashCallCountdownFragment.newInstance(serverTime, incidentId)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    override fun onBackPressed() {
        // For example, when started as the only activity in its task, the count is 1 and home is
        // launched. With another activity below it, the count is 2 and only the default back
        // handling runs.
        if (backStackSize() <= 1) {
            startActivity(HomeActivity.newNormalStateIntent(this, Preference.SELECTED_ASSET.getValue(this)))
        }
        super.onBackPressed()
    }

    /**
     * Yields 0 when there is no app task or no task info, which also counts as at most one and
     * leads to the home launch.
     */
    private fun backStackSize() =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.firstOrNull()?.taskInfo?.numActivities
            ?: 0

    companion object {
        private const val INCIDENT_ID = "INCIDENT_ID"
        const val SERVER_TIME = "SERVER_TIME"

        /**
         * The default serverTime is taken when the intent is built, not when the activity starts.
         */
        fun newIntent(context: Context, incidentId: String, serverTime: Long = System.currentTimeMillis()) =
            Intent(context, CrashCallActivity::class.java)
                .putExtra(SERVER_TIME, serverTime)
                .putExtra(INCIDENT_ID, incidentId)
    }
}
