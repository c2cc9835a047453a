package io.moj.motion.timeline.di

import org.koin.core.module.Module

/**
 * The DI module where we will use to hold the timeline related viewmodels.
 */
internal object TimelineVMModuleDefinition : ((Module) -> Unit) {
    override fun invoke(module: Module) {
        module.run {
            // Each qualifier gets its own scope, so details and home view models never share
            // instances.
            scope(TIMELINE_DETAIL_QUALIFIER, TimelineDetailsScopeDefinition)
            scope(TIMELINE_QUALIFIER, TimelineHomeScopeDefinition)
        }
    }
}
