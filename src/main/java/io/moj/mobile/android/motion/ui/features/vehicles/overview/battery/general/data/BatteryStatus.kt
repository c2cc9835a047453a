/*
 * Converts an SDK Battery reading into a BatteryStatus for display. Voltages become volts rounded
 * to one decimal place, and a theme colour attribute is picked from whether a reading exists, the
 * connection state and the risk severity.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery.general.data

import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.enums.VoltageUnit
import io.moj.java.sdk.model.values.Battery
import io.moj.mobile.android.motion.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class BatteryStatus(
    val valueAvg: Float,
    val valueCurrent: Float,
    val unit: VoltageUnit,
    val timestamp: Long,
    val iconColorFilter: Int,
    val severity: RiskSeverity
)

// Float.MIN_VALUE marks an unknown voltage value.
fun Battery.toBatteryStatus(
    avgVoltage: Float,
    isUnpluggedOrOffline: Boolean,
    pattern: String = "#.#",
    decimalSeparator: Char = '.',
    modifyVoltage: Boolean = true
): BatteryStatus {
    val convertFunction = voltageUnit.convertTo(VoltageUnit.VOLTS)
    /**
     * Locale.ROOT symbols keep the output the same on every device locale except for the chosen
     * separator. HALF_EVEN rounds ties to the even digit, so 12.25 gives 12.2 and 12.75 gives
     * 12.8.
     */
    val decimalFormat =
        DecimalFormat(pattern, DecimalFormatSymbols(Locale.ROOT).apply { this.decimalSeparator = decimalSeparator }).apply {
            roundingMode = RoundingMode.HALF_EVEN
        }
    /**
     * When modifyVoltage is false, avgVoltage is ignored and the average is reported as unknown.
     */
    val valueAvgFloat = if (!modifyVoltage) Float.MIN_VALUE else convertFunction.convert(avgVoltage).let {
        decimalFormat.format(it).toFloat()
    }
    /**
     * A missing or already-unknown reading skips conversion and stays unknown.
     */
    val valueCurrent = this.value.takeIf { it != null && it != Float.MIN_VALUE }?.let { v ->
        convertFunction.convert(v).let {
            decimalFormat.format(it).toFloat()
        }
    } ?: Float.MIN_VALUE
    val colorAttrRes = when {
        // A missing current reading or an unplugged or offline device takes priority over any
        // severity.
        valueCurrent == Float.MIN_VALUE || isUnpluggedOrOffline -> R.attr.dashboardStatusFourColor
        else -> when (riskSeverity) {
            RiskSeverity.LOW, RiskSeverity.MEDIUM -> R.attr.dashboardStatusTwoColor
            RiskSeverity.HIGH, RiskSeverity.CRITICAL -> R.attr.dashboardStatusThreeColor
            RiskSeverity.UNKNOWN -> R.attr.dashboardStatusFourColor
            RiskSeverity.NONE, null -> R.attr.dashboardStatusFiveColor
        }
    }
    /**
     * The unit is fixed to volts because both values were converted above.
     */
    return BatteryStatus(
        valueAvg = valueAvgFloat,
        valueCurrent = valueCurrent,
        unit = VoltageUnit.VOLTS,
        timestamp = timestamp,
        iconColorFilter = colorAttrRes,
        severity = riskSeverity
    )
}
