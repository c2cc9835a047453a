/*
 * Holds a fuel level value paired with a color for its status.
 */
package io.moj.motion.feature.gasStations.presentation.status.viewData

data class FuelStatusVD(
    val fuelLevel: Float,
    val statusColor: Int
)
