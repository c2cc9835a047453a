/*
 * Sets up the navigation drawer view. It gives the list a linear layout and an adapter built from
 * the enabled NavigationItems and the given menu mode, and it routes taps to navListener. It shows
 * the powered-by logo according to a boolean resource. The item list is fixed once constructed.
 */
package io.moj.mobile.android.motion.ui.home.navdrawer

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.getBoolean

/**
 * navigation menu presenter
 */
class NavigationPresenter(root: View, navListener: NavigationAdapter.OnNavigationListener, menu: Int) {

    private val recyclerView = root.findViewById<RecyclerView>(R.id.recycler)
    private val poweredByView = root.findViewById<ImageView>(R.id.powered_by_logo)

    private val adapter: NavigationAdapter

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        // Declares that the RecyclerView's own size does not depend on adapter content.
        recyclerView.setHasFixedSize(true)

        adapter = NavigationAdapter(root.context, NavigationItem.getNavigationItems(root.context), menu)
        adapter.setOnNavigationListener(navListener)
        recyclerView.adapter = adapter

        // The logo is hidden when the resource is false.
        poweredByView.isVisible = root.context.getBoolean(R.bool.menu_powered_by_enabled)
    }

    fun scrollToTop() {
        // Jumps to the first row without animating.
        recyclerView.scrollToPosition(0)
    }
}
