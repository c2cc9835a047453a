package io.moj.mobile.android.motion.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A read-only property that holds [value] weakly: it reads null once the object was collected, so
 * long-lived callbacks do not keep screens alive.
 */
fun <T> weak(value: T?): ReadOnlyProperty<Any?, T?> = object : ReadOnlyProperty<Any?, T?> {
    private val reference = WeakReference(value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()
}
