package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.callback.EmptyCallback
import io.moj.mobile.android.motion.util.extension.await
import io.moj.motion.data.api.SFApi
import io.moj.motion.data.api.V2Api
import io.moj.motion.data.model.vehicles.CompletedMaintenance
import io.moj.motion.data.util.VehiclesAndMojioUpdater

class ServiceScheduleDefaultRepository(

    private val app: App,
    private val sfApi: SFApi,
    private val vehiclesAndMojioUpdater: VehiclesAndMojioUpdater

) : ServiceScheduleRepository {

    override suspend fun getCompletedServices(vehicleId: String): List<CompletedMaintenance> =
        sfApi
            .getCompletedServices(vehicleId)
            .await(
                returnType = String::class.java,
                callback = EmptyCallback(app, javaClass.simpleName, "CompletedServicesTag")
            ) as List<CompletedMaintenance>

    override suspend fun getVehicle(vehicleId: String): Vehicle {
        // Requires sfApi to also implement V2Api; otherwise this cast throws ClassCastException
        // before any request is made.
        return (sfApi as V2Api)
            .getVehicle(vehicleId)
            .await(
                returnType = String::class.java,
                callback = EmptyCallback(app, javaClass.simpleName, "GetVehicleTag")
            ).apply {
                // The fetched vehicle is stored locally before it is returned to the caller.
                vehiclesAndMojioUpdater.storeVehicle(this)
            } as Vehicle
    }

}
