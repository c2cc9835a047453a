/*
 * Hosts the crash alert screen. It shows a toolbar layout and places a CrashAlertFragment built
 * from the incident id in its starting intent. Callers build that intent with newIntent, so the
 * extra key matches what onCreate reads.
 */
package io.moj.mobile.android.motion.ui.ecall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.ActivityToolbarBinding
import io.moj.mobile.android.motion.ui.ecall.alert.CrashAlertFragment
import io.moj.motion.base.core.BaseActivity
import io.moj.motion.base.util.setupActionBar

class CrashAlertActivity : BaseActivity() {

    private lateinit var binding: ActivityToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.appbar.toolbar, this, true, R.string.crash_e_call_what_is_emergency_service)

        // A missing extra becomes an empty string rather than null before it reaches the fragment.
        showFragment(intent.getStringExtra(INCIDENT_ID).orEmpty())
    }

    private fun showFragment(incidentId: String) {
        val fragment = CrashAlertFragment.newInstance(incidentId)
        // This runs on every onCreate, including recreation, so replace swaps in a fresh fragment
        // in place of any the system restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container_content, fragment)
            .commit()
    }

    companion object {
        private const val INCIDENT_ID = "INCIDENT_ID"

        fun newIntent(context: Context, incidentId: String) =
            Intent(context, CrashAlertActivity::class.java)
                .putExtra(INCIDENT_ID, incidentId)
    }
}
