/*
 * Registers the Koin bindings for the app's interactor interfaces, each as a factory, so every
 * injection gets a new instance and nothing is shared between callers. Most bindings return a
 * ready-made definition value, while the dealers and gas-station bindings build their default
 * implementations here. Those two resolve their dependencies by type from the Koin graph at
 * creation time.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.CcpaInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.GloveBoxInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.RepairShopsInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.ServiceScheduleInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.TireScanInteractor
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyDefaultInteractor
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyInteractor
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyRepository
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyInteractor
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.DefaultGasStationsInteractor
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsInteractor
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServiceLinkApi
import org.koin.dsl.module

val interactorModule = module {
    // Each binding is keyed by its interface type, so callers must ask for the interface and not a
    // concrete class.
    factory<AssetDeviceInteractor> { assetDeviceInteractorDefinition }
    factory<GloveBoxInteractor> { gloveBoxInteractorDefinition }
    factory<UserInteractor> { userInteractorDefinition }
    factory<TireScanInteractor> { tireScanInteractorDefinition }
    factory<CcpaInteractor> { ccpaInteractorDefinition }
    factory<RepairShopsInteractor> { repairShopsInteractorDefinition }
    factory<EmergencyInteractor> { emergencyInteractorDefinition }
    factory<ServiceScheduleInteractor> { serviceScheduleInteractorDefinition }
    // The repository is resolved on each creation, so a module that defines
    // DealersNearbyRepository must be loaded or this binding fails when it is injected.
    factory<DealersNearbyInteractor> {
        DealersNearbyDefaultInteractor(
            dealersRepository = get<DealersNearbyRepository>()
        )
    }
    // All three dependencies come from other loaded modules, and a missing one fails only when
    // GasStationsInteractor is first requested.
    factory<GasStationsInteractor> {
        DefaultGasStationsInteractor(
            sfApi = get<SFApi>(),
            serviceLinkApi = get<ServiceLinkApi>(),
            unitConversionManager = get<UnitConversionManager>()
        )
    }
}
