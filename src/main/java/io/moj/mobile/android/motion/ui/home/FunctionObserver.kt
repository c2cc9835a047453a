/*
 * Adapts a Kotlin function to a LiveData Observer by forwarding each changed value to it. Equality
 * and hash code follow the wrapped function, so two wrappers of one function are equal, but only
 * against objects that are both Observer and FunctionAdapter.
 */
package io.moj.mobile.android.motion.ui.home

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val otherObserver = other as? Observer<*>
        val otherFunctionAdapter = other as? FunctionAdapter
        return (otherObserver != null) && (otherFunctionAdapter != null) && functionDelegate == otherFunctionAdapter.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
