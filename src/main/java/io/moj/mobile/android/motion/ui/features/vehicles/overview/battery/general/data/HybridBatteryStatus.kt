package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data

/**
 * Hybrid charge level, kept apart from the voltage-based BatteryStatus.
 */
data class HybridBatteryStatus(
    val value: Float
)
