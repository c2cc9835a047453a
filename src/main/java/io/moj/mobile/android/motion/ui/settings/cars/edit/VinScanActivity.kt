/*
 * Hosts VinScanFragment full-screen under a toolbar and returns the VIN it finds to the caller.
 * The fragment calls onVinScanResult, which puts the VIN under RESULT_KEY_VIN, sets RESULT_OK and
 * finishes. Callers build the launch intent with newIntent and read the result with
 * getScanVinResult, so the key never leaves this class.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setupActionBar

class VinScanActivity : AuthenticatedActivity() {
    private fun onVinScan() {
        addFragment(FRAGMENT_CONTAINER_RES_ID, VinScanFragment.newInstance(), false, false)
    }

    fun onVinScanResult(vin: String) {
        val result = Intent()
        result.putExtra(RESULT_KEY_VIN, vin)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)

        setupActionBar(findViewById<Toolbar>(R.id.toolbar), this, true)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding another would stack duplicates in the container.
        if (savedInstanceState == null) {
            onVinScan()
        }
    }
    /**
     * Assumes the container holds the fragment added in onVinScan, and casts it to BaseFragment.
     */
    override fun getFragment(): BaseFragment {
        return supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as BaseFragment
    }

    companion object {
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        private const val RESULT_KEY_VIN = "RESULT_KEY_VIN"

        fun newIntent(context: Context): Intent {
            return Intent(context, VinScanActivity::class.java)
        }

        fun getScanVinResult(result: Intent?): String? {
            return result?.getStringExtra(RESULT_KEY_VIN)
        }
    }
}
