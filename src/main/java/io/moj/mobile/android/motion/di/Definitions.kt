/*
 * Koin helpers for the DI modules. Scope extensions pull each API out of the MojioClient resolved
 * from the scope. Definition values build the default repositories, and Scope properties build the
 * default interactors, with constructor arguments resolved by type. The repository module passes
 * the Definition values to factory(), and each Scope property builds a new instance every time it
 * is read.
 */
package io.moj.mobile.android.motion.di

import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.DefaultAssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.CcpaInteractor
import io.moj.mobile.android.motion.data.interactor.user.DefaultCcpaInteractor
import io.moj.mobile.android.motion.data.interactor.user.DefaultUserInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.DefaultGloveBoxInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.DefaultRepairShopsInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.DefaultServiceScheduleInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.DefaultTireScanInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.GloveBoxInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.RepairShopsInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.ServiceScheduleInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.TireScanInteractor
import io.moj.mobile.android.motion.data.repository.AssetDeviceDefaultRepository
import io.moj.mobile.android.motion.data.repository.AssetDeviceRepository
import io.moj.mobile.android.motion.data.repository.vehicles.VehicleInfoDefaultRepository
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyDefaultInteractor
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyInteractor
import io.moj.mobile.android.motion.ui.ecall.countdown.repository.EmergencyDefaultRepository
import io.moj.mobile.android.motion.ui.ecall.countdown.repository.EmergencyRepository
import io.moj.mobile.android.motion.util.CoroutineContextProviderInterface
import io.moj.motion.data.api.IdentityApi
import io.moj.motion.data.api.ImageApi
import io.moj.motion.data.api.PushNotificationApi
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServiceLinkApi
import io.moj.motion.data.api.ServicesApi
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

// The APIs are built by the client once it is created; each is read from the client's field.

fun Scope.v2Api(): V2Api = get<MojioClient>().v2Api!!

/**
 * Each API accessor resolves the client and applies !! to its field, so resolving while that field
 * is still null throws NullPointerException.
 */
fun Scope.v1Api(): V1Api = get<MojioClient>().v1Api!!

fun Scope.pushNotificationApi(): PushNotificationApi = get<MojioClient>().pushNotificationApi!!

fun Scope.sfApi(): SFApi = get<MojioClient>().sfApi!!

fun Scope.imageApi(): ImageApi = get<MojioClient>().imageApi!!

fun Scope.identityApi(): IdentityApi = get<MojioClient>().identityApi!!

fun Scope.serviceLinkApi(): ServiceLinkApi = get<MojioClient>().serviceLinkApi!!

fun Scope.servicesApi(): ServicesApi = get<MojioClient>().servicesApi!!

/**
 * Main-thread work on the main dispatcher, blocking work on the IO one.
 */
fun coroutineContextProvider(): CoroutineContextProviderInterface = object : CoroutineContextProviderInterface {
    override val main: CoroutineContext = Dispatchers.Main
    override val io: CoroutineContext = Dispatchers.IO
}

/**
 * A Definition lambda runs with the Scope as receiver, so androidContext() and both get() calls
 * resolve from the Koin container, their types inferred from AssetDeviceDefaultRepository's
 * constructor parameters.
 */
val assetDeviceRepositoryDefinition: Definition<AssetDeviceRepository> = {
    AssetDeviceDefaultRepository(androidContext(), get(), get())
}

val emergencyRepositoryDefinition: Definition<EmergencyRepository> = {
    EmergencyDefaultRepository(get())
}

/**
 * Its one get() resolves the ProviderCompartment that VehicleInfoDefaultRepository takes, so a
 * compartment must be bound in a loaded module.
 */
val vehicleInfoRepositoryDefinition: Definition<VehicleInfoRepository> = {
    VehicleInfoDefaultRepository(get())
}

/**
 * Unlike the Definition values, these are getters on Scope: every read builds a fresh interactor,
 * and its get() is resolved in whichever scope it is read from.
 */
val Scope.assetDeviceInteractorDefinition: AssetDeviceInteractor
    get() = DefaultAssetDeviceInteractor(get())

/**
 * androidContext() works only when Koin was started with an Android context; the Context goes
 * first, then the resolved dependency.
 */
val Scope.gloveBoxInteractorDefinition: GloveBoxInteractor
    get() = DefaultGloveBoxInteractor(androidContext(), get())

val Scope.userInteractorDefinition: UserInteractor
    get() = DefaultUserInteractor(get())

val Scope.tireScanInteractorDefinition: TireScanInteractor
    get() = DefaultTireScanInteractor(get())

val Scope.ccpaInteractorDefinition: CcpaInteractor
    get() = DefaultCcpaInteractor(get())

val Scope.repairShopsInteractorDefinition: RepairShopsInteractor
    get() = DefaultRepairShopsInteractor(get())

val Scope.emergencyInteractorDefinition: EmergencyInteractor
    get() = EmergencyDefaultInteractor(get())

/**
 * As with the other interactor getters, the single get() is resolved by the constructor's
 * parameter type, so that type must be bound in a loaded module or the read fails at runtime.
 */
val Scope.serviceScheduleInteractorDefinition: ServiceScheduleInteractor
    get() = DefaultServiceScheduleInteractor(get())
