/*
 * Opens the first custom menu link by formatting a scheme resource with the first argument and
 * launching it with its title and screenKey.
 */
package io.moj.mobile.android.motion.ui.home.navdrawer

import android.content.Context

import io.moj.mobile.android.motion.R

class CustomUserNavigationImpl(
    context: Context,
    val screenKey: String?
) : CustomUserNavigation(context) {

    override fun openFistLink(vararg args: String) {
        // args.first() throws if no argument is passed.
        val scheme = context.getString(R.string.menu_custom_navigation_url_1_scheme, args.first())
        val title = context.getString(R.string.menu_custom_url_1_title)
        launch(scheme, title, screenKey)
    }
}
