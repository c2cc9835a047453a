/*
 * Registers Koin factories for the app's screen view models, so each screen receives its view
 * model with the dependencies already filled in. Most arguments are resolved by `get()`, which
 * looks up a registered instance by the constructor parameter's type. Background work uses the
 * dispatcher registered under the IO qualifier. Some factories destructure values that the caller
 * passes with `parametersOf`. The dealer view models also read the favourite dealership id and the
 * shared preferences from the Android context when they are created.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.ui.AuthenticatedActivityVM
import io.moj.mobile.android.motion.ui.dealers.details.DealerDetailsVM
import io.moj.mobile.android.motion.ui.dealers.list.DealersNearbyVM
import io.moj.mobile.android.motion.ui.dealers.search.DealerSearchVM
import io.moj.mobile.android.motion.ui.ecall.countdown.CrashCallCountdownViewModel
import io.moj.mobile.android.motion.ui.features.vehicles.batteryWarning.BatteryWarningVM
import io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category.DocumentCategoriesVM
import io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.BatteryStatusInfoVM
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.SmartServiceScheduleViewModel
import io.moj.mobile.android.motion.ui.features.vehicles.tires.TireScanVM
import io.moj.mobile.android.motion.ui.home.HomeVM
import io.moj.mobile.android.motion.ui.onboarding.devices.viewmodel.OnboardingViewModel
import io.moj.mobile.android.motion.ui.services.v2.ServicesViewModelV2
import io.moj.mobile.android.motion.ui.settings.about.ccpa.CcpaVM
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // The id comes from the caller's `parametersOf` and must be a String. It goes in as the second
    // constructor argument, between arguments resolved by Koin.
    viewModel { (id: String) ->
        DocumentCategoriesVM(
            get(),
            id,
            get(),
            get()
        )
    }
    viewModel { TireScanVM(get()) }
    viewModel { CcpaVM(get(), get()) }
    // The application is taken from `androidApplication()` instead of `get()`, so it is always the
    // Android application that Koin was started with.
    viewModel { AuthenticatedActivityVM(androidApplication(), get(), get(), get()) }
    viewModel { BatteryWarningVM(get()) }
    viewModel { HomeVM(get(), get(), get(), get()) }
    viewModel {
        // Declaring the local as `CoroutineDispatcher` tells `get` which type to look up under the
        // IO qualifier.
        val ioDispatcher: CoroutineDispatcher = get(DISPATCHER_IO_QUALIFIER)
        CrashCallCountdownViewModel(get(), ioDispatcher)
    }
    viewModel {
        BatteryStatusInfoVM(
            get(),
            get(),
            get(DISPATCHER_IO_QUALIFIER)
        )
    }
    viewModel {
        SmartServiceScheduleViewModel(
            get(),
            get(),
            get()
        )
    }
    // Named arguments tie each resolved dependency to its parameter by name rather than by
    // position. Only `id` comes from the caller.
    viewModel { (id: String) ->
        ServicesViewModelV2(
            id,
            app = get(),
            vehicleInfoRepository = get(),
            userStorageManager = get(),
            flavourManager = get()
        )
    }
    //DealersVM
    viewModel {
        // The favourite dealership id is read once, when the view model is built. Each new
        // instance therefore gets the value stored at that moment.
        DealersNearbyVM(
            get(),
            get(DISPATCHER_IO_QUALIFIER),
            get(),
            Preference.FAVORITE_DEALERSHIP_ID.getValue(androidContext()),
            Preference.getPrefs(androidContext())
        )
    }

    // The caller passes the whole `RepairShop` object, so the details screen must already hold it
    // before it asks for this view model.
    viewModel { (shop: RepairShop) ->
        DealerDetailsVM(
            get(),
            get(),
            shop,
            Preference.FAVORITE_DEALERSHIP_ID.getValue(androidContext())
        )
    }

    // The vehicle id comes from the caller's parametersOf; the other arguments are resolved by
    // Koin.
    viewModel { (vehicleId: String) ->
        DealerSearchVM(
            vehicleId = vehicleId,
            dealersInteractor = get(),
            backgroundDispatcher = get(DISPATCHER_IO_QUALIFIER),
            vehicleInfoRepository = get(),
            app = get(),
            pref = Preference.getPrefs(androidContext())
        )
    }
    //OnboardingVM
    viewModel {
        // Like `AuthenticatedActivityVM`, this view model gets the application from
        // `androidApplication()`, while its other dependencies are resolved by name.
        OnboardingViewModel(
            app = androidApplication(),
            mojioClient = get(),
            dataPersistenceManager = get(),
            userInteractor = get(),
            resourceManager = get(),
        )
    }
}
