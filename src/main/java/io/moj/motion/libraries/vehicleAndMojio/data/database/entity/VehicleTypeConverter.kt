/*
 * Reuses GsonGenericConverter for Vehicle, supplying only the class its values are deserialized
 * into.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database.entity

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.data.cache.GsonGenericConverter

class VehicleTypeConverter : GsonGenericConverter<Vehicle>() {
    override val deserializeClass: Class<Vehicle> = Vehicle::class.java
}
