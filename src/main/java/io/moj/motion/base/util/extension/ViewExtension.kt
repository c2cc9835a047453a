package io.moj.motion.base.util.extension

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A convenience method to call [doOnApplyWindowInsets].
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
    // This view is both the listener host and the target, so block gets this view and its padding
    // from the time of this call.
    doOnApplyWindowInsets(this, block)
}

/**
 * Calls [ViewCompat.requestApplyInsets] right away if the view is attached to a window,
 * otherwise once it gets attached.
 */
fun View.requestApplyInsetsWhenAttached() {
    // The request is deferred until the view is attached to a window.
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        ViewCompat.requestApplyInsets(this)
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so insets are requested on the first attach
                // only, not on every later reattach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            // Detaching needs no action here.
            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

/**
 * Installs an insets listener on this view that passes the insets, together with
 * [targetView] and its initial padding, to [block], then requests insets.
 */
fun View.doOnApplyWindowInsets(
    targetView: View,
    block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat
) {
    // Create a snapshot of the view's padding state
    val initialPadding = recordInitialPaddingForView(targetView)

    // Set an actual OnApplyWindowInsetsListener which proxies to the given lambda, also
    // passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        block.invoke(targetView, insets, initialPadding)
    }

    // request some insets
    requestApplyInsetsWhenAttached()
}

/**
 * Snapshots the current padding of [view] for [doOnApplyWindowInsets]
 */
private fun recordInitialPaddingForView(view: View) = Rect(
    view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
)
