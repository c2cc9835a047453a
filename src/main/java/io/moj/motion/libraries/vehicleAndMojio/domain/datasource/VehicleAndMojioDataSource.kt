/*
 * Defines by-id lookups of vehicles, decorated vehicles and Mojio records, each returned as a
 * Flow.
 */
package io.moj.motion.libraries.vehicleAndMojio.domain.datasource

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.model.DecoratedVehicle
import kotlinx.coroutines.flow.Flow

interface VehicleAndMojioDataSource {
    /**
     * Koin supplies DefaultVehicleAndMojioDataSource here; both flags vary per call.
     */
    fun getDecoratedVehicle(
        id: String,
        mapWithMojio: Boolean,
        forceUpdate: Boolean,
    ): Flow<DecoratedVehicle>

    fun getVehicle(
        id: String,
        forceUpdate: Boolean,
    ): Flow<Vehicle>

    fun getMojio(id: String, forceUpdate: Boolean): Flow<Mojio>
}
