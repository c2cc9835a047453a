/*
 * Shows a web page under the shared toolbar, titled from an intent extra. newIntent packs the URL,
 * title, screen key, exit event key and JavaScript flag; onCreate adds a WebViewFragment with the
 * URL and flag on first creation, and the toolbar's home button tracks the exit event, if any,
 * before closing.
 */
package io.moj.mobile.android.motion.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.WebViewFragment
import io.moj.motion.base.analytics.Event

class WebViewActivity : ToolbarActivity() {

    /**
     * Read by ToolbarActivity while it sets up the toolbar during super.onCreate, so the title
     * must come straight from the intent rather than from any field set later.
     */
    override val toolbarTitle: String? get() = intent.getStringExtra(EXTRA_TITLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // JavaScript stays off unless the caller passed true.
            val jsEnabled = intent.getBooleanExtra(EXTRA_JS_ENABLED, false)
            val url = intent.getStringExtra(EXTRA_URL)
            addFragment(
                R.id.container_content,
                WebViewFragment.newInstance(url!!, jsEnabled),
                false,
                false,
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home here finishes the activity directly instead of deferring to the default handling.
        if (item.itemId == android.R.id.home) {
            val event = intent.getStringExtra(EXTRA_EXIT_EVENT)
            event?.let { trackEvent(Event.fromKey(it)) }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_JS_ENABLED = "EXTRA_JS_ENABLED"
        private const val EXTRA_SCREEN = "EXTRA_SCREEN"
        private const val EXTRA_EXIT_EVENT = "EXTRA_EXIT_EVENT"

        @Suppress("LongParameterList")
        fun newIntent(context: Context, url: String, title: String, screenKey: String?, exitEvent: Event?, jsEnabled: Boolean = false): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SCREEN, screenKey)
                putExtra(EXTRA_EXIT_EVENT, exitEvent?.key)
                putExtra(EXTRA_JS_ENABLED, jsEnabled)
            }
        }
    }
}
