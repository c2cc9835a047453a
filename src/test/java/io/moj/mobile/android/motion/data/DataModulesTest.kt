/*
 * Robolectric test that the Koin graph, restarted on the local server's environment, can build
 * each listed data-layer type. StandInServerRule starts the server and Koin before the test and
 * stops both after it. The test then takes the running container from GlobalContext and resolves
 * every class in turn.
 */
package io.moj.mobile.android.motion.data

import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.interactor.user.CcpaInteractor
import io.moj.mobile.android.motion.data.interactor.user.UserInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.GloveBoxInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.RepairShopsInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.ServiceScheduleInteractor
import io.moj.mobile.android.motion.data.interactor.vehicles.TireScanInteractor
import io.moj.mobile.android.motion.data.repository.vehicles.VehicleRepository
import io.moj.mobile.android.motion.ui.dealers.DealersNearbyInteractor
import io.moj.mobile.android.motion.ui.ecall.countdown.interactor.EmergencyInteractor
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsInteractor
import io.moj.motion.data.MojioClientNew
import io.moj.motion.data.api.ImageApi
import io.moj.motion.data.api.PushNotificationApi
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.ServicesApi
import io.moj.motion.data.api.V1Api
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.cache.logging.NetworkLogPersist
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.data.repository.incident.IncidentRepository
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.timeline.util.TimelineIntentCreator
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The app's data modules (app, repository, interactor, room, network) resolve on the app's
 * context: every API, repository and interactor the screens ask for can be built.
 */
@RunWith(RobolectricTestRunner::class)
class DataModulesTest {

    /**
     * The rule points the app's CUSTOM environment at the local server and restarts Koin. Without
     * it, GlobalContext.get() would have no graph to resolve from.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun dataGraphResolves() {
        val koin = GlobalContext.get()
        // Each class is resolved by its KClass. A missing or failing definition throws from
        // koin.get and fails the test, and the simple name labels a null result. A new API,
        // repository or interactor is covered only once it is added to this list.
        listOf(
            V1Api::class, V2Api::class, SFApi::class, PushNotificationApi::class, ServicesApi::class, ImageApi::class,
            MojioClientNew::class, TimelineDataSource::class, NetworkLogPersist::class, TimelineIntentCreator::class,
            VehicleRepository::class, VehicleInfoRepository::class, IncidentRepository::class,
            AssetDeviceInteractor::class, UserInteractor::class, GloveBoxInteractor::class, TireScanInteractor::class,
            CcpaInteractor::class, RepairShopsInteractor::class, ServiceScheduleInteractor::class,
            EmergencyInteractor::class, DealersNearbyInteractor::class, GasStationsInteractor::class
        ).forEach { type -> assertNotNull(type.simpleName, koin.get<Any>(type)) }
    }
}
