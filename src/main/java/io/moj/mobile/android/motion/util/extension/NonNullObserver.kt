/*
 * Observer that throws IllegalArgumentException on a null value and so never passes null to body.
 */
package io.moj.mobile.android.motion.util.extension

import androidx.lifecycle.Observer

internal class NonNullObserver<T>(val body: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        requireNotNull(value)
        body(value)
    }
}
