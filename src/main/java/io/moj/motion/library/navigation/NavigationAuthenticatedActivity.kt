/*
 * Hosts a navigation graph inside an authenticated screen. getIntent packs the graph id, an
 * optional start destination and the arguments into extras, and onCreate reads them back, adds a
 * NavHostFragment and sets the inflated graph on its controller. The graph is only set up on a
 * fresh launch; after recreation, the fragment manager restores the host.
 */
package io.moj.motion.library.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.fragment.NavHostFragment
import io.moj.motion.base.core.AuthenticatedActivity

open class NavigationAuthenticatedActivity : AuthenticatedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_authenticated)

        if (savedInstanceState == null) {
            val graphId = intent.getIntExtra(EXTRA_GRAPH_ID, 0)
            // A missing or zero start id becomes null, so the graph keeps its own start
            // destination; only positive ids override it.
            val startId = intent.getIntExtra(EXTRA_START_ID, 0).takeIf { it > 0 }
            val args = intent.getBundleExtra(EXTRA_BUNDLE_PARAMS)

            val navHostFragment = NavHostFragment().also {
                // commitNow runs the transaction at once, so navController can be used on the next
                // statement.
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }

            navHostFragment.navController.navInflater.inflate(graphId)
                .also { navGraphConfiguration -> startId?.let { navGraphConfiguration.setStartDestination(it) } }
                .let { navigationGraph -> navHostFragment.navController.setGraph(navigationGraph, args) }
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            @IdRes graphResId: Int,
            args: Bundle?,
            @IdRes startDestinationId: Int? = null
        ): Intent =
            Intent(context, NavigationAuthenticatedActivity::class.java).apply {
                putExtra(EXTRA_GRAPH_ID, graphResId)
                putExtra(EXTRA_BUNDLE_PARAMS, args)
                putExtra(EXTRA_START_ID, startDestinationId)
            }
    }
}

private const val EXTRA_GRAPH_ID = "extra_graph_id"
private const val EXTRA_START_ID = "extra_start_id"
private const val EXTRA_BUNDLE_PARAMS = "extra_params"
