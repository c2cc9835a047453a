/*
 * Gathers the Koin modules into three lists (app, library and feature modules) and declares a
 * string key and two named qualifiers. The qualifiers tell apart bindings of the same type.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.navigation.navigator.navigatorModule
import io.moj.motion.base.di.appBaseModule
import io.moj.motion.data.di.networkModule
import io.moj.motion.emergency.di.emergencySingletonModule
import io.moj.motion.emergency.di.emergencyViewModelModule
import io.moj.motion.feature.app_review.di.appReviewCommonModule
import io.moj.motion.feature.education.di.educationFeatureModule
import io.moj.motion.feature.gasStations.di.gasStationsModule
import io.moj.motion.libraries.resourceManager.di.resourceManagerModule
import io.moj.motion.libraries.storageV1.di.storageV1Module
import io.moj.motion.libraries.vehicleAndMojio.di.vehicleAndMojioModule
import io.moj.motion.logger.v2.di.loggerModule
import io.moj.motion.timeline.di.timelineVMModule
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * As a compile-time constant, this string can be used wherever a constant key is needed.
 */
const val ENVIRONMENT_PROPERTY = "environment_property"

/**
 * named() matches on this exact string, so a lookup must use this same qualifier to get the tagged
 * binding and not an unqualified one of the same type.
 */
val DISPATCHER_IO_QUALIFIER: StringQualifier = named("dispatcher_io_qualifier")

val ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER: StringQualifier =
    named("room_helper_coroutine_scope_qualifier")

/**
 * The list holds app-level modules, including interactorModule, and has no effect until a caller
 * loads it.
 */
val modules: List<Module> = listOf(
    appModule,
    repositoryModule,
    interactorModule,
    viewModelModule,
    roomModule,
    networkModule,
    timelineVMModule,
    appBaseModule,
    emergencyViewModelModule,
    emergencySingletonModule,
    appReviewCommonModule,
    navigatorModule
)

/**
 * Shared library modules are kept apart from the app and feature lists.
 */
val libraryModules: List<Module> = listOf(
    storageV1Module,
    vehicleAndMojioModule,
    resourceManagerModule
)

/**
 * Feature modules get their own list, so they can be loaded together apart from the others.
 */
val featureModules: List<Module> = listOf(
    educationFeatureModule,
    gasStationsModule,
    loggerModule
)
