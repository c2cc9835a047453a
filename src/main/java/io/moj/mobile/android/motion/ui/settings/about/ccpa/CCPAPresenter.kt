/*
 * Fills in the three privacy center option rows and forwards their taps to a NavigationListener.
 * The constructor gives each row its title and registers itself as that row's click listener.
 * onClick then maps the tapped row's id to one listener method.
 */
package io.moj.mobile.android.motion.ui.settings.about.ccpa

import android.view.View
import android.widget.TextView

import io.moj.mobile.android.motion.R

class CCPAPresenter internal constructor(root: View, private val navigationListener: NavigationListener) :
    View.OnClickListener {

    init {
        // Each container id must exist in the root layout and hold a txt_title view; otherwise the
        // null lookup fails with a NullPointerException in initOption.
        val ctx = root.context

        // Do Not Sell
        val doNotSellContainer = root.findViewById<View>(R.id.container_do_not_sell)
        val doNotSellTitle = ctx.getString(R.string.privacy_center_ccpa_do_not_sell)
        initOption(doNotSellContainer, doNotSellTitle)

        // Delete
        val deleteContainer = root.findViewById<View>(R.id.container_delete)
        val deleteTitle = ctx.getString(R.string.delete)
        initOption(deleteContainer, deleteTitle)

        // Access
        val accessContainer = root.findViewById<View>(R.id.container_access)
        val accessTitle = ctx.getString(R.string.privacy_center_ccpa_data_access)
        initOption(accessContainer, accessTitle)
    }

    private fun initOption(container: View, title: String) {
        val txtTitle = container.findViewById<TextView>(R.id.txt_title)
        txtTitle.text = title
        container.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only the three containers carry this listener, so any other id simply falls through.
        when (v.id) {
            R.id.container_access -> navigationListener.onAccessPIClicked()
            R.id.container_delete -> navigationListener.onDeletePIClicked()
            R.id.container_do_not_sell -> navigationListener.onDoNotSellClicked()
        }
    }

    interface NavigationListener {
        fun onDoNotSellClicked()
        fun onDeletePIClicked()
        fun onAccessPIClicked()
    }
}
