package io.moj.mobile.android.motion.ui.home.navdrawer

import android.content.Context
import io.moj.mobile.android.motion.ui.WebViewActivity

/**
 * The brand's own links of the navigation drawer (CUSTOM_URL_1..3). The base opens none; a brand
 * overrides the links it offers and opens each one with [launch].
 */
abstract class CustomUserNavigation(protected val context: Context) {

    open fun openFistLink(vararg args: String) {}

    open fun openSecondLink() {}

    open fun openThirdLink() {}

    /**
     * Opens [url] in the in-app web view titled [title]; [screenKey] names the screen for analytics.
     */
    protected fun launch(url: String, title: String, screenKey: String?) {
        context.startActivity(WebViewActivity.newIntent(context, url, title, screenKey, null))
    }
}
