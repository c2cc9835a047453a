package io.moj.motion.timeline.di

import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Scope qualifier of the timeline list and filter screens (one [TimelineHomeViewModel] per scope). */
val TIMELINE_QUALIFIER = named("timeline")

/** Scope qualifier of the trip detail screens (one [TimelineDetailsViewModel] per scope). */
val TIMELINE_DETAIL_QUALIFIER = named("timelineDetail")

/** The timeline view models, each in the scope of its qualifier. */
val timelineVMModule = module(moduleDeclaration = TimelineVMModuleDefinition)
