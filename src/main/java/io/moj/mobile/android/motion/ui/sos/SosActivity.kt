/*
 * Hosts the SOS screens for a single vehicle behind a red toolbar and a red status bar. Callers
 * start it through newIntent, which stores the vehicle id as an extra. On a fresh start, onCreate
 * reads that id and adds a SosFragment. From there SosFragment calls showSosList to push the SOS
 * settings list. The SosNavigation callbacks push the edit screen, built either from a name and
 * phone pair or from a contact id.
 */
package io.moj.mobile.android.motion.ui.sos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.settings.sos.SettingsEditSosFragment
import io.moj.mobile.android.motion.ui.settings.sos.SettingsSosFragment
import io.moj.motion.base.util.setupActionBar

class SosActivity : AuthenticatedActivity(), SosNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_red)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupActionBar(this, true, R.string.card_sos_setup_title)

        // Fragments are added only on first creation, because on recreation the fragment manager
        // restores the existing fragments and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            setRedStatusBar()

            // Throws if the activity was started without the extra that newIntent puts in.
            val vehicleId = intent.getStringExtra(VEHICLE_ID_KEY)!!
            // Unlike the fragments pushed later, the root fragment is added with false as the
            // third flag.
            addFragment(
                FRAGMENT_CONTAINER_RES_ID,
                SosFragment.newInstance(vehicleId),
                false,
                true
            )
        }
    }

    /**
     * Fragments set activity?.title, as SosFragment does in onCreateView, so the title is copied
     * into the action bar here.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        supportActionBar?.title = title
    }

    private fun setRedStatusBar() {
        // The translucent-status flag has to be cleared and system-bar drawing enabled, or the
        // statusBarColor assignment has no visible effect.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@SosActivity, R.color.vermillion_dark)
        }
    }

    fun showSosList() {
        addFragment(FRAGMENT_CONTAINER_RES_ID, SettingsSosFragment.newInstance(), true, true)
    }

    override fun onSosContactSelected(name: String, phone: String) {
        addFragment(FRAGMENT_CONTAINER_RES_ID, SettingsEditSosFragment.newInstance(name, phone), true, true)
    }

    override fun onSosContactSelected(contactId: String) {
        addFragment(FRAGMENT_CONTAINER_RES_ID, SettingsEditSosFragment.newInstance(contactId), true, true)
    }

    companion object {

        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content

        /**
         * Must match the key newIntent writes and onCreate reads; SosFragment keeps its own key
         * with the same text.
         */
        private const val VEHICLE_ID_KEY = "vehicle_id_key"

        fun newIntent(context: Context, vehicleId: String): Intent {
            return Intent(context, SosActivity::class.java)
                .apply {
                    putExtra(VEHICLE_ID_KEY, vehicleId)
                }
        }
    }
}
