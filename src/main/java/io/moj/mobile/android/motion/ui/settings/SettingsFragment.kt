/*
 * Base class for settings screens that manages a toolbar title and subtitle. The title comes from
 * an explicitly set value or, failing that, from the resource id each subclass supplies. Both
 * setters pass the new value straight to the accessibility toolbar helpers. The subtitle survives
 * recreation: it is written to the saved-state bundle and read back in onActivityCreated, and
 * onResume applies both again.
 */
package io.moj.mobile.android.motion.ui.settings

import android.os.Bundle
import androidx.annotation.StringRes
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.setSubtitleForAccessibility
import io.moj.motion.base.util.setTitleAndSubtitleForAccessibility
import io.moj.motion.base.util.setTitleSupportForAccessibility
import java.lang.ref.WeakReference

/**
 * Base fragment for settings screen.
 */
abstract class SettingsFragment : BaseFragment() {
    companion object {
        private const val EXTRA_SUBTITLE = "EXTRA_SUBTITLE"
    }

    override fun onResume() {
        super.onResume()
        // Because the getter falls back to getTitleResId, this is skipped only when no title was
        // assigned and the subclass returns 0.
        if (title != null) {
            setTitleAndSubtitleForAccessibility(this, title, subtitle, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_SUBTITLE, subtitle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.run {
            // Assigning through the setter passes the restored subtitle, possibly null, to the
            // helper again.
            subtitle = getString(EXTRA_SUBTITLE)
        }
    }

    // region Title and Toolbar

    protected var title: String? = null
        set(value) {
            field = value
            // Passes the raw field, not the getter's resource fallback.
            setTitleSupportForAccessibility(this, field, true)
        }
        get() = field ?: getTitleResId().takeIf { it != 0 }?.let { getString(it) }

    protected var subtitle: String? = null
        set(value) {
            field = value
            setSubtitleForAccessibility(this, field, true)
        }

    @StringRes
    abstract fun getTitleResId(): Int

    //endregion

    protected val settingsActivity: SettingsActivity
        get() = activity as SettingsActivity


    class DismissProgressRunnable(parent: SettingsFragment) : Runnable {

        /**
         * A weak reference lets the fragment be collected if this runnable outlives it, and run
         * then does nothing.
         */
        private val parentRef = WeakReference(parent)

        override fun run() {
            parentRef.get()?.dialogHelper?.dismissProgress()
        }
    }
}
