/*
 * Resolves an EmergencyServiceManager from the given component's Koin default scope and passes the
 * optional qualifier and parameter factory through. Each invoke repeats the lookup, so the Koin
 * definition decides whether the same instance comes back.
 */
package io.moj.mobile.android.motion.ui.home

import android.content.ComponentCallbacks

import io.moj.motion.emergency.poller.EmergencyServiceManager

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class EmergencyServiceManagerInjection(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EmergencyServiceManager {
    override fun invoke(): EmergencyServiceManager {
        return thisInject.getDefaultScope().get(qualifier, parameters)
    }
}
