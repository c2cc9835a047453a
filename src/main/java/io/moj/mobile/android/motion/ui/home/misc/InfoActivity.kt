/*
 * Hosts a single InfoFragment in the content container under a toolbar titled from a string
 * resource; callers start it with the intent from newIntent.
 */
package io.moj.mobile.android.motion.ui.home.misc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.ToolbarActivity
import io.moj.motion.base.core.BaseFragment

/**
 * The additional information screen of the navigation drawer.
 */
class InfoActivity : ToolbarActivity() {

    override val toolbarTitle: String?
        get() = getString(R.string.nav_info)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.container_content, InfoFragment.newInstance(), false, false)
        }
    }

    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(R.id.container_content) as? BaseFragment

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, InfoActivity::class.java)
    }
}
