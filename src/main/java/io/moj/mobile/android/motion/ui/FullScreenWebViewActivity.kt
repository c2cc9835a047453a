/*
 * Shows one web page full-screen for an authenticated user: newIntent stores the URL as an extra,
 * and onCreate reads it back into a WebViewFragment.
 */
package io.moj.mobile.android.motion.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.WebViewFragment

class FullScreenWebViewActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // Skipped on recreation, when the fragment manager restores the fragment itself; the URL
        // extra must be set, since !! throws otherwise.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL)
            addFragment(
                R.id.container_content,
                WebViewFragment.newInstance(url!!),
                false,
                false,
            )
        }
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, FullScreenWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
        }
    }
}
