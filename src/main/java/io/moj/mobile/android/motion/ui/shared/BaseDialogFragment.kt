/*
 * Base dialog that measures how long it stays resumed and reports that time as a screen view when
 * paused. onResume stores the current local time, and onPause sends a screen name built from
 * screenKey and screenSuffix together with the seconds elapsed since that stored time. Subclasses
 * change the reported name by overriding screen, screenKey or screenSuffix.
 */
package io.moj.mobile.android.motion.ui.shared

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.App
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.util.LocalTimeUtils

abstract class BaseDialogFragment : DialogFragment() {
    private var resumedTimestamp: Long? = null

    open val screen: Screen? = null
    protected val app: App
        get() = requireContext().applicationContext as App

    override fun onResume() {
        super.onResume()
        this.resumedTimestamp = requireContext().run { LocalTimeUtils.getCurrentLocalTime(this) }
        Log.v(this.javaClass.simpleName, "onResume()")
    }

    override fun onPause() {
        super.onPause()

        Log.v(this.javaClass.simpleName, "onPause()")
        this.context?.let {
            // The name is screenKey plus a dash and the suffix when one is set: a
            // SettingsDialogFragment with no screen reports SettingsDialog, or SettingsDialog-edit
            // with suffix edit.
            Screen.track(
                it,
                "$screenKey${screenSuffix?.let { suffix -> "-$suffix" } ?: ""}",
                LocalTimeUtils.getElapsedSeconds(it, resumedTimestamp)
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Pending transactions run at once, so a state-loss IllegalStateException shows up here,
        // where it is logged and the dialog is not shown.
        try {
            super.show(manager, tag)
            manager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Attempting to show dialog after onSaveInstanceState() called.", e)
        }
    }

    open val screenKey: String
        get() = screen?.key ?: javaClass.simpleName.removeSuffix("Fragment")

    open val screenSuffix: String? = null

    protected open fun trackEvent(event: Event?) {
        // Nothing is tracked when the event is null or the fragment has no context.
        event.takeIf { this.context != null }?.track(requireContext())
    }

    companion object {
        private val TAG: String = BaseDialogFragment::class.java.simpleName
    }
}
