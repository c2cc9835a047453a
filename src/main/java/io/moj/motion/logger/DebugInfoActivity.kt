/*
 * Hosts one debug screen beneath a toolbar, chosen by the SCREEN extra that newIntent puts on the
 * intent. The same string becomes the toolbar title and selects which fragment goes into the
 * content container.
 */
package io.moj.motion.logger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.moj.motion.base.core.AuthenticatedActivity
import io.moj.motion.base.util.setupActionBar

class DebugInfoActivity : AuthenticatedActivity() {
    companion object {
        const val SCREEN = "SCREEN"
        const val NETWORK = "Network"
        const val ANALYTICS = "Analytics"

        /**
         * The screen argument should be NETWORK or ANALYTICS, because onCreate adds a fragment for
         * those two values only.
         */
        fun newIntent(context: Context, screen: String): Intent = Intent(context, DebugInfoActivity::class.java).also {
            it.putExtra(SCREEN, screen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val screen = intent.getStringExtra(SCREEN)
        setupActionBar(toolbar, this, true, screen)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing or unknown screen value adds nothing, leaving only the titled toolbar.
            when(screen) {
                NETWORK -> addFragment(R.id.container_content, DebugNetworkFragment.newInstance(), false, true)
                ANALYTICS -> addFragment(R.id.container_content, DebugAnalyticsFragment.newInstance(), false, true)
            }
        }
    }

}
