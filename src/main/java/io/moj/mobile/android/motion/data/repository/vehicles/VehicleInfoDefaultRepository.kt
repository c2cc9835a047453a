/*
 * Reads one stored Vehicle synchronously through a Cupboard ProviderCompartment, addressing the
 * row by an item URI built from the Vehicle class and the vehicle's id.
 */
package io.moj.mobile.android.motion.data.repository.vehicles

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import nl.qbusict.cupboard.ProviderCompartment

class VehicleInfoDefaultRepository(private val compartment: ProviderCompartment) : VehicleInfoRepository {
    /**
     * Cupboard answers null when no row matches the URI, hence the nullable result.
     */
    override fun getVehicleById(vehicleId: String): Vehicle? =
        compartment.get(ContentUri.forEntityItem(Vehicle::class.java, vehicleId), Vehicle::class.java)
}
