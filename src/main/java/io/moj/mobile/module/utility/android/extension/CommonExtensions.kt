/*
 * General helpers: a TAG name for any object, a runner for a closure when all given values are
 * non-null, and a Koin lookup usable outside a component.
 */
package io.moj.mobile.module.utility.android.extension

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Common extension values and functions
 */

val Any.TAG: String
    get() = if (!javaClass.isAnonymousClass) javaClass.simpleName else javaClass.name

/**
 * Example: ifLet(a, null) { ... } returns null without calling the closure, while ifLet(a, b)
 * passes listOf(a, b).
 */
fun <T, R: Any> ifLet(vararg elements: T?, closure: (List<T>) -> R?): R? {
    return if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    } else {
        null
    }
}

@OptIn(KoinInternalApi::class)
inline fun <reified T : Any> getKoinInstance(qualifier: Qualifier? = null): T {
    // Throwaway component used only to reach the Koin container
    val component = object : KoinComponent {}
    val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
    return scope.get<T>(qualifier)
}
