package io.moj.mobile.android.motion.ui.settings.cars.edit

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * Implements only KoinComponent, never KoinScopeComponent, so getKoinScope always returns the root
 * scope.
 */
private class SyncDataKoinComponent : KoinComponent

/** Scope of a plain Koin component: its own scope when scoped, otherwise the root scope. */
internal fun getKoinScope(): Scope {
    val component: KoinComponent = SyncDataKoinComponent()
    return if (component is KoinScopeComponent) component.scope
    else component.getKoin().scopeRegistry.rootScope
}
