/*
 * Holds a vehicle's name, its possibly unknown fuel level and whether it is offline.
 */
package io.moj.motion.feature.gasStations.domain.entity

import io.moj.java.sdk.model.values.FuelLevel

data class FuelStatusEntity(
    val vehicleName: String,
    val fuelLevel: FuelLevel?,
    val isVehicleOffline: Boolean
)
