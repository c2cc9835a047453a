/*
 * Holds a vehicle's creation time in milliseconds and its optional VIN.
 */
package io.moj.motion.feature.app_review.domain.entity

data class VehicleEntity(
    val createdDate: Long,
    val vin: String?,
)
