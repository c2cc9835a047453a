/*
 * Suspend operations for persisting vehicles and Mojios: replacing the whole vehicle set, storing
 * one or many, removing one by id, and storing Mojios.
 */
package io.moj.motion.data.util

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle

interface VehiclesAndMojioUpdater {
    suspend fun replaceAllVehicles(vehicles: List<Vehicle>)
    suspend fun storeVehicle(vehicle: Vehicle)
    suspend fun storeVehicles(vehicles: List<Vehicle>)
    suspend fun removeStoredVehicle(id: String)
    suspend fun storeMojios(mojios: List<Mojio>)
}
