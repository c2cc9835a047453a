/*
 * Koin definitions for the log viewer: an interactor, a bootstrapper, and two view models that get
 * them injected. Both `factory` entries build a new instance on every lookup, so nothing is shared
 * between screens.
 */
package io.moj.motion.logger.v2.di

import io.moj.motion.libraries.loggerApi.LoggerFeatureBootstrapper
import io.moj.motion.logger.v2.api.DefaultLoggerFeatureBootstrapper
import io.moj.motion.logger.v2.domain.DefaultLoggerInteractor
import io.moj.motion.logger.v2.domain.LoggerInteractor
import io.moj.motion.logger.v2.presentation.fileContent.LoggerFileContentVM
import io.moj.motion.logger.v2.presentation.fileContent.LoggerFileParams
import io.moj.motion.logger.v2.presentation.fileTree.LoggerFileTreeVM
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val loggerModule: Module = module {

    factory<LoggerInteractor> { DefaultLoggerInteractor() }

    // `LoggerFileParams` has to be passed by the caller at injection time (through
    // `parametersOf`); the second argument is resolved from the graph.
    viewModel { (params: LoggerFileParams) -> LoggerFileContentVM(params, get()) }
    viewModel { LoggerFileTreeVM(get<LoggerInteractor>(), get<LoggerFeatureBootstrapper>()) }

    // The bootstrapper is built with the application context, not an activity.
    factory<LoggerFeatureBootstrapper> { DefaultLoggerFeatureBootstrapper(androidApplication()) }
}
