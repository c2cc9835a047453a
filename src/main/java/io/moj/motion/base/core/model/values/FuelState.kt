/*
 * Maps a fuel reading to one of nine fill-level states or Offline, each bundling a fill colour
 * attribute, a tank drawable and an accessibility string. stateForLevel is the entry point: it
 * reads the level as a number, picks a colour from the reading's risk severity, then chooses the
 * subclass whose band holds the number. The level states are data classes carrying the chosen
 * colour, while Offline is a single object with fixed resources.
 */
package io.moj.motion.base.core.model.values

import androidx.annotation.AttrRes
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.R
import io.moj.motion.base.util.math.exclusiveTo
import io.moj.java.sdk.model.enums.RiskSeverity

/**
 * Common fuel state representation which is used across fuel related UI elements and resources such as colors, icons, string resource etc.
 *
 * @see [FuelState.stateForLevel]
 */
sealed class FuelState(
    val imageFillColorId: Int,
    val alternativeImageResId: Int,
    val statusNameForAccessibility: Int
) {
    companion object {
        fun stateForLevel(fuelLevel: FuelLevel?): FuelState {
            // A reading that yields no value short-circuits to Offline before any colour is worked
            // out.
            val value = SanityUtils.getValue(fuelLevel) ?: return Offline
            // The colour depends only on severity, not on the fill band. A null reading or null
            // severity falls back to statusFourColor, because the safe call skips the extension
            // entirely.
            val colorFuelGaugeAttrRes =
                fuelLevel?.riskSeverity?.getColorFuelGaugeAttrRes() ?: R.attr.statusFourColor
            // Bands are eighths of 100 (12.5 each), except that the lowest eighth is split at 6.25
            // into EMPTY and VERY_LOW. For example, 30 lies between 25 and 37.5 and so gives
            // MEDIUM_LOWER. A value outside every band, such as a negative one, ends in Offline.
            return when (value) {
                in exclusiveTo(0.0, 100.0 / 16) -> EMPTY(colorFuelGaugeAttrRes)
                in exclusiveTo(100.0 / 16, 100.0 / 8) -> VERY_LOW(colorFuelGaugeAttrRes)
                in exclusiveTo(100.0 / 8, 100.0 / 4) -> LOW(colorFuelGaugeAttrRes)
                in exclusiveTo(100.0 / 4, 3 * 100.0 / 8) -> MEDIUM_LOWER(colorFuelGaugeAttrRes)
                in exclusiveTo(3 * 100.0 / 8, 100.0 / 2) -> MEDIUM(colorFuelGaugeAttrRes)
                in exclusiveTo(100.0 / 2, 5 * 100.0 / 8) -> MEDIUM_HIGHER(colorFuelGaugeAttrRes)
                in exclusiveTo(5 * 100.0 / 8, 3 * 100.0 / 4) -> HIGH(colorFuelGaugeAttrRes)
                in exclusiveTo(3 * 100.0 / 4, 7 * 100.0 / 8) -> VERY_HIGH(colorFuelGaugeAttrRes)
                in exclusiveTo(7 * 100.0 / 8, Double.MAX_VALUE) -> FULL(colorFuelGaugeAttrRes)
                else -> Offline
            }
        }
    }

    /**
     * The default fill colours apply only when a state is built directly; stateForLevel always
     * passes the severity-based colour.
     */
    data class FULL(@AttrRes val fillColorId: Int = R.attr.fuelStatusTwoColor) :
        FuelState(fillColorId, R.drawable.ic_fuel_tank_4_bar, R.string.accessibility_full)

    data class VERY_HIGH(@AttrRes val fillColorId: Int = R.attr.fuelStatusThreeColor) : FuelState(
        fillColorId,
        R.drawable.ic_fuel_tank_3_bar_and_half,
        R.string.accessibility_very_high
    )

    data class HIGH(@AttrRes val fillColorId: Int = R.attr.fuelStatusFourColor) :
        FuelState(fillColorId, R.drawable.ic_fuel_tank_3_bar, R.string.accessibility_high)

    data class MEDIUM_HIGHER(@AttrRes val fillColorId: Int = R.attr.fuelStatusFiveColor) : FuelState(
        fillColorId,
        R.drawable.ic_fuel_tank_2_bar_and_half,
        R.string.accessibility_medium_higher
    )

    data class MEDIUM(@AttrRes val fillColorId: Int = R.attr.fuelStatusSixColor) :
        FuelState(fillColorId, R.drawable.ic_fuel_tank_2_bar, R.string.accessibility_medium)

    data class MEDIUM_LOWER(@AttrRes val fillColorId: Int = R.attr.fuelStatusSevenColor) : FuelState(
        fillColorId,
        R.drawable.ic_fuel_tank_1_bar_and_half,
        R.string.accessibility_medium_lower
    )

    data class LOW(@AttrRes val fillColorId: Int = R.attr.fuelStatusEightColor) :
        FuelState(fillColorId, R.drawable.ic_fuel_tank_1_bar, R.string.accessibility_low)

    data class VERY_LOW(@AttrRes val fillColorId: Int = R.attr.fuelStatusNineColor) : FuelState(
        fillColorId,
        R.drawable.ic_fuel_tank_half_bar,
        R.string.accessibility_very_low
    )

    data class EMPTY(@AttrRes val fillColorId: Int = R.attr.fuelStatusTenColor) :
        FuelState(fillColorId, R.drawable.ic_fuel_tank_0_bar, R.string.accessibility_empty)

    object Offline :
        FuelState(R.attr.fuelStatusOneColor, R.drawable.ic_fuel_tank_offline, R.string.vehicle_state_offline)
}

@AttrRes
fun RiskSeverity?.getColorFuelGaugeAttrRes(): Int {
    // The when is used as a returned expression, so it must cover null and every RiskSeverity
    // constant; a new constant will not compile until it is added here.
    return when (this) {
        null, RiskSeverity.UNKNOWN, RiskSeverity.NONE -> R.attr.dashboardStatusFiveColor
        RiskSeverity.MEDIUM,
        RiskSeverity.LOW -> R.attr.dashboardStatusTwoColor
        RiskSeverity.HIGH,
        RiskSeverity.CRITICAL -> R.attr.dashboardStatusThreeColor
    }
}
