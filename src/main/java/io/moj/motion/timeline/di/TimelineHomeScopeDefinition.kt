/*
 * Registers TimelineHomeViewModelFactory as the scoped definition within the scope DSL it
 * receives.
 */
package io.moj.motion.timeline.di

import org.koin.dsl.ScopeDSL

internal object TimelineHomeScopeDefinition : ((ScopeDSL) -> Unit) {
    override fun invoke(scope: ScopeDSL) {
        scope.scoped(definition = TimelineHomeViewModelFactory)
    }
}
