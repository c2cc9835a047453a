package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.enums.VoltageUnit

/**
 * iconColorFilter holds a theme attribute id; Float.MIN_VALUE values mean unknown.
 */
data class BatteryStatus(
    val valueAvg: Float,
    val valueCurrent: Float,
    val unit: VoltageUnit,
    val timestamp: Long,
    val iconColorFilter: Int,
    val severity: RiskSeverity
)
