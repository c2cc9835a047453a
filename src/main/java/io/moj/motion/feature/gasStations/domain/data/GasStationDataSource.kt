/*
 * Declares how gas stations are fetched around a map point, given optional user coordinates, a
 * fuel-type filter and a sort order, and returned as a single GasStationsEntity.
 */
package io.moj.motion.feature.gasStations.domain.data

import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import io.moj.motion.feature.gasStations.domain.GasStationsEntity

interface GasStationDataSource {

    suspend fun getStationsByLocation(
        latitude: Double,
        longitude: Double,
        userLatitude: Double?,
        userLongitude: Double?,
        fuelType: GasStationsFilter,
        sorting: GasStationsSort
    ): GasStationsEntity
}
