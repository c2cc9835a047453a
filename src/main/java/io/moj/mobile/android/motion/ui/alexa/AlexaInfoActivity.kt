/*
 * A toolbar screen that hosts a single info fragment in its content container and is started
 * through newIntent.
 */
package io.moj.mobile.android.motion.ui.alexa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.ToolbarActivity
import io.moj.motion.base.core.BaseFragment

/**
 * Explains the voice assistant skill; opened from the navigation drawer.
 */
class AlexaInfoActivity : ToolbarActivity() {

    override val toolbarTitle: String?
        get() = getString(R.string.alexa)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            addFragment(R.id.container_content, AlexaInfoFragment.newInstance(), false, false)
        }
    }

    /**
     * Null before the fragment is added, or when it is not a BaseFragment.
     */
    override fun getFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(R.id.container_content) as? BaseFragment

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AlexaInfoActivity::class.java)
    }
}
