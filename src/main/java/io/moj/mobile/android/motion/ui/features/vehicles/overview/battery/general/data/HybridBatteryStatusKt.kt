@file:JvmName("HybridBatteryStatusKt")

package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data

import io.moj.java.sdk.model.values.HybridBatteryChargeLevel

/**
 * Copies value as is, with no rounding or unit conversion.
 */
fun HybridBatteryChargeLevel.toHybridBatteryStatus(): HybridBatteryStatus = HybridBatteryStatus(value)
