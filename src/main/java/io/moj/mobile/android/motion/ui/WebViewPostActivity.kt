/*
 * Loads a URL under the shared toolbar, passing optional post data to a WebViewPostFragment, and
 * titles the toolbar from an intent extra. onCreate adds the fragment on first creation only;
 * getFragment finds it again by container id so Back presses reach it first, and the home button
 * tracks the optional exit event before finishing.
 */
package io.moj.mobile.android.motion.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.WebViewPostFragment
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen

class WebViewPostActivity : ToolbarActivity() {

    override val toolbarTitle: String? get() = intent.getStringExtra(EXTRA_TITLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val postData = intent.getStringExtra(EXTRA_POST_DATA)
            val url = intent.getStringExtra(EXTRA_URL)
            addFragment(R.id.container_content, WebViewPostFragment.newInstance(url!!, postData), false, false)
        }
    }

    /**
     * Returns null if the container holds no fragment or one of another type, which onBackPressed
     * treats as unhandled.
     */
    override fun getFragment() = supportFragmentManager.findFragmentById(FRAGMENT_CONTAINER_RES_ID) as? WebViewPostFragment

    override fun onBackPressed() {
        // The fragment gets the first chance to consume Back; only when it reports false, or is
        // absent, does the activity's default back handling run.
        val handled = getFragment()?.onBackPressed() ?: false
        if (!handled) super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val event = intent.getStringExtra(EXTRA_EXIT_EVENT)
            event?.let { trackEvent(Event.fromKey(it)) }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Must match the container used in onCreate, or getFragment finds nothing.
         */
        private val FRAGMENT_CONTAINER_RES_ID = R.id.container_content
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_POST_DATA = "EXTRA_POST_DATA"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_SCREEN = "EXTRA_SCREEN"
        private const val EXTRA_EXIT_EVENT = "EXTRA_EXIT_EVENT"

        @Suppress("LongParameterList")
        fun newIntent(context: Context, url: String, postData: String?, title: String, screen: Screen?, exitEvent: Event?): Intent {
            return Intent(context, WebViewPostActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_POST_DATA, postData)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SCREEN, screen?.key)
                putExtra(EXTRA_EXIT_EVENT, exitEvent?.key)
            }
        }
    }
}
