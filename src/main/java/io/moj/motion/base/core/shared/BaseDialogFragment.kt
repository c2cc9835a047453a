/*
 * Base dialog fragment that logs its lifecycle and reports time on screen to analytics. onResume
 * stores the current local time; onPause tracks the screen as getScreenKey plus an optional
 * "-suffix", with the seconds elapsed since that stored time. show logs an IllegalStateException
 * instead of throwing it when showing fails.
 */
package io.moj.motion.base.core.shared

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.moj.java.sdk.logging.Log
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.analytics.Screen
import io.moj.motion.base.util.LocalTimeUtils

abstract class BaseDialogFragment : DialogFragment() {
    open val screen: Screen? = null
    private var resumedTimestamp: Long? = null

    companion object {
        private const val TAG = "BaseDialogFragment"
    }

    open fun getScreenSuffix(): String? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // Throws if called while detached; the timestamp read in onPause comes from here.
        resumedTimestamp = LocalTimeUtils.getCurrentLocalTime(context!!)
        Log.v(this::class.java.simpleName, "onResume()")
    }

    override fun onPause() {
        super.onPause()
        Log.v(this::class.java.simpleName, "onPause()")
        context?.let { context ->
            val suffix = getScreenSuffix().let {
                if (it == null) "" else "-$it"
            }
            Screen.track(
                context,
                "${getScreenKey()}$suffix",
                LocalTimeUtils.getElapsedSeconds(context, resumedTimestamp)
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
            // Runs the show transaction right away, so the dialog is added before this method
            // returns.
            manager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Attempting to show dialog after onSaveInstanceState() called.", e)
        }
    }

    protected open fun trackEvent(event: Event?) {
        // Does nothing when detached or when the event is null.
        if (context != null && event != null) event.track(context!!)
    }

    // Default to class name unless not null in `screen`.
    open fun getScreenKey() = screen?.key ?: this::class.java.simpleName.removeSuffix("Fragment")
}
