/*
 * Opens any fragment by class name inside an authenticated activity. start or getIntent pack the
 * name, an optional argument bundle and an optional theme into extras, and onCreate rebuilds the
 * fragment from them on first creation only.
 */
package io.moj.mobile.android.motion.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.moj.mobile.android.motion.R

class SingleFragmentActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // A value of 0 is the default when no theme was passed and keeps the activity's own theme;
        // setTheme runs before super.onCreate and inflation so the theme applies to the layout.
        val themeResId = intent.getIntExtra(THEME_ID_KEY, 0)
        if (themeResId != 0) setTheme(themeResId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)
        if (savedInstanceState == null) {
            val fragmentName = intent.getStringExtra(FRAGMENT_NAME_KEY).orEmpty()
            // A missing extra becomes an empty string here, so a missing or blank name fails with
            // IllegalArgumentException.
            require(!fragmentName.isBlank()) { "Fragment name is blank" }
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)
            fragment.arguments = intent.getBundleExtra(FRAGMENT_ARGS_KEY)
            addFragment(R.id.fragment_container, fragment, false, false)
        }
    }

    companion object {
        private const val FRAGMENT_NAME_KEY = "FRAGMENT_NAME_KEY"
        private const val FRAGMENT_ARGS_KEY = "FRAGMENT_ARGS_KEY"
        private const val THEME_ID_KEY = "THEME_ID_KEY"

        fun start(
            context: Context,
            fragmentName: String,
            bundle: Bundle? = null,
            themeId: Int = 0,
        ) = context.startActivity(getIntent(context, fragmentName, bundle, themeId))

        fun getIntent(
            context: Context,
            fragmentName: String,
            bundle: Bundle? = null,
            themeId: Int = 0,
        ): Intent =
            Intent(context, SingleFragmentActivity::class.java).apply {
                putExtra(FRAGMENT_NAME_KEY, fragmentName)
                putExtra(FRAGMENT_ARGS_KEY, bundle)
                putExtra(THEME_ID_KEY, themeId)
            }
    }
}
