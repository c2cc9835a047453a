/*
 * Resolves an SVLStateManager from the given component's Koin default scope and forwards the
 * optional qualifier and parameter factory. The lookup runs again on every invoke, so the Koin
 * definition decides whether the instance is shared.
 */
package io.moj.mobile.android.motion.ui.home

import android.content.ComponentCallbacks

import io.moj.motion.emergency.data.SVLStateManager

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class SVLStateManagerInjection(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SVLStateManager {
    override fun invoke(): SVLStateManager {
        return thisInject.getDefaultScope().get(qualifier, parameters)
    }
}
