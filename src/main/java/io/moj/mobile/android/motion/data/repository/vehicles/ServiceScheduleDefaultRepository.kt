/*
 * Fetches service-schedule data for one vehicle: completed maintenance from SFApi and the vehicle
 * itself from V2Api. Each request is awaited through an EmptyCallback labelled with this class's
 * simple name and a per-call tag.
 */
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
    private val v2Api: V2Api,
    private val vehiclesAndMojioUpdater: VehiclesAndMojioUpdater

) : ServiceScheduleRepository {

    override suspend fun getCompletedServices(vehicleId: String): List<CompletedMaintenance> =
        sfApi
            .getCompletedServices(vehicleId)
            .await(
                callbackToWrap = EmptyCallback(app, javaClass.simpleName, "CompletedServicesTag")
            )

    override suspend fun getVehicle(vehicleId: String): Vehicle {
        // Vehicles are served by the V2 API, not the SF one.
        return v2Api
            .getVehicle(vehicleId)
            .await(
                callbackToWrap = EmptyCallback(app, javaClass.simpleName, "GetVehicleTag")
            ).apply {
                // apply hands back the same Vehicle it received, so the caller gets exactly the
                // object that was just passed to vehiclesAndMojioUpdater for storing.
                vehiclesAndMojioUpdater.storeVehicle(this)
            }
    }

}
