/*
 * Base fragment with a close menu whose close button records an optional analytics event and then
 * exits; by default, exiting finishes the host activity. Subclasses must handle dialog button
 * clicks and may override onExit or getExitTappedEvent.
 */
package io.moj.mobile.android.motion.ui

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

abstract class BaseExitFragment : BaseMenuFragment(), DialogInterface.OnClickListener {

    override fun getMenuClickItems() = listOf(R.id.close)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> {
                getExitTappedEvent()?.let {
                    trackEvent(it)
                }
                onExit()
            }
        }
    }

    open fun onExit() {
        activity?.finish()
    }

    /**
     * Returning null, the default, skips tracking.
     */
    open fun getExitTappedEvent(): Event? {
        return null
    }

    override fun getFragmentOptionMenuLayout() = R.menu.menu_close

    abstract override fun onClick(dialog: DialogInterface, which: Int)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }

    companion object {
        private const val TAG_DISCARD_ACTIVATION_DIALOG = "TAG_DISCARD_ACTIVATION_DIALOG"
    }
}
