/*
 * Plain mutable holder for a vehicle's registration details; every field is nullable and defaults
 * to null.
 */
package io.moj.motion.data.model.glovebox

import java.util.Date

data class VehicleRegistration(
    var licensePlate: String? = null,
    var expirationDate: Date? = null,
    var country: String? = null,
    var state: String? = null,
    var county: String? = null,
    var registrationFee: Double? = null,
    var currency: String? = null
)
