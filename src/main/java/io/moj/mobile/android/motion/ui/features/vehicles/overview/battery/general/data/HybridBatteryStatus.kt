/*
 * Copies an SDK hybrid battery charge level's value into a plain status holder for the UI.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data

import io.moj.java.sdk.model.values.HybridBatteryChargeLevel

data class HybridBatteryStatus(
    val value: Float
)

fun HybridBatteryChargeLevel.toHybridBatteryStatus(): HybridBatteryStatus = HybridBatteryStatus(value)
