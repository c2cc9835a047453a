/*
 * Registers the gas-station feature's objects with Koin so callers can get them by interface type
 * rather than building them. Each get() is filled with whatever Koin holds for the type of the
 * constructor parameter it sits in, and androidApplication() works only if Koin was started with
 * an Android context.
 */
package io.moj.motion.feature.gasStations.di

import io.moj.motion.feature.gasStations.api.DefaultGasStationsFeatureBootstrapper
import io.moj.motion.feature.gasStations.data.DefaultGasStationDataSource
import io.moj.motion.feature.gasStations.domain.DefaultGasStationsInteractor
import io.moj.motion.feature.gasStations.domain.GasStationsInteractor
import io.moj.motion.feature.gasStations.domain.data.GasStationDataSource
import io.moj.motion.feature.gasStations.presentation.status.FuelStatusFragmentParams
import io.moj.motion.feature.gasStations.presentation.status.FuelStatusViewModel
import io.moj.motion.library.gasStationsApi.GasStationsFeatureBootstrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val gasStationsModule = module {

    // single keeps one data source per Koin container, so every consumer that resolves it shares
    // the same instance.
    single<GasStationDataSource> {
        DefaultGasStationDataSource(
            androidApplication(),
            get(),
            get(),
            get()
        )
    }

    // factory builds a new interactor on each lookup, so no instance is shared between callers.
    factory<GasStationsInteractor> {
        DefaultGasStationsInteractor(
            androidApplication(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<GasStationsFeatureBootstrapper> {
        DefaultGasStationsFeatureBootstrapper()
    }

    // The caller must pass FuelStatusFragmentParams, for example with parametersOf, when it
    // requests this view model.
    viewModel { (params: FuelStatusFragmentParams) ->
        FuelStatusViewModel(
            params,
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
