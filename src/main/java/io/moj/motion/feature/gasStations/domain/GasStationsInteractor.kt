/*
 * Streams, per vehicle id, the vehicle's fuel status and its gas-station results paired with a
 * Location, each as a Flow.
 */
package io.moj.motion.feature.gasStations.domain

import android.location.Location
import io.moj.motion.feature.gasStations.domain.entity.FuelStatusEntity
import kotlinx.coroutines.flow.Flow
import kotlin.Pair

interface GasStationsInteractor {
    fun getFuelStatus(vehicleId: String): Flow<FuelStatusEntity>

    fun getStatusGasStations(vehicleId: String): Flow<Pair<GasStationsEntity, Location>>
}
