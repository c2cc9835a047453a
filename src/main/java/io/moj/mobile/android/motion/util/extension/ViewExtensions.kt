/*
 * Bridges Android view callbacks: one runs a block once a view is measured, the other exposes text
 * edits as a Flow.
 */
package io.moj.mobile.android.motion.util.extension

import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    // Run f once layout has completed so that the view boundaries
    // have been calculated
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Stays registered through layout passes that report a zero size.
            if (measuredWidth > 0 && measuredHeight > 0) {
                // Removed before f runs so that f fires only once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun AppCompatEditText.textInputAsFlow(): Flow<CharSequence?> = callbackFlow {
    val watcher = doOnTextChanged { text, _, _, _ -> trySend(text) }
    // Detaches the watcher when the collector cancels.
    awaitClose { removeTextChangedListener(watcher) }
}
