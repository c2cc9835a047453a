package io.moj.motion.base.util

import android.content.Context
import androidx.annotation.AttrRes
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.motion.base.R
import io.moj.motion.base.core.model.OilWarningType
import io.moj.motion.base.extention.hasAirFilterAlert
import io.moj.motion.base.extention.hasBrakeFluidWarning
import io.moj.motion.base.extention.hasHighWarning
import io.moj.motion.base.extention.hasLowWarning
import io.moj.motion.base.extention.hasPressureWarning
import io.moj.motion.base.extention.hasVeryLowWarning
import io.moj.motion.base.extention.isTirePressureIssue
import io.moj.motion.base.extention.isTirePressureLow
import io.moj.motion.base.extention.isTirePressureSensorError
import io.moj.motion.base.extention.isTirePressureVeryLow

/**
 * Missing fuel level (null from SanityUtils) gives statusFourColor. 0.0 up to below 25.0 gives
 * statusThreeColor, 25.0 up to below 50.0 statusTwoColor, and anything else, e.g. 80.0, statusOnColor.
 */
fun FuelLevel?.detectLevelColor(): Int {
    val value = SanityUtils.getValue(this) ?: return R.attr.statusFourColor

    return when {
        value >= 0.0 && value < 25.0 -> R.attr.statusThreeColor
        value >= 25.0 && value < 50.0 -> R.attr.statusTwoColor
        else -> R.attr.statusOnColor
    }
}

@AttrRes
fun List<DiagnosticCode>?.detectLevelColor(): Int {
    // A null or empty list, or one with no HIGH severity code, gives statusTwoColor. Any HIGH code
    // gives statusThreeColor.
    return this?.let {
        return if (it.any { it.severity == RiskSeverity.HIGH })
            R.attr.statusThreeColor
        else
            R.attr.statusTwoColor
    } ?: R.attr.statusTwoColor
}




/**
 * Adds generated codes for oil, air filter, brake fluid and tire pressure alerts to the vehicle's
 * own codes, marked isExtraCode = true so getSpecialDTCs can tell them apart.
 */
fun Vehicle.collectDTCs(context: Context) {
    var dtcs = mutableListOf<DiagnosticCode>()

    // DTCs
    diagnosticCodes?.let {
        dtcs.addAll(diagnosticCodes)
    }

    // Oil level
    engineOil?.let { oil ->
        var type: OilWarningType? = null
        // The first match wins, very low before low before high, so at most one oil level code is
        // added.
        when {
            oil.hasVeryLowWarning() -> {
                type = OilWarningType.LEVEL_VERY_LOW
            }

            oil.hasLowWarning() -> {
                type = OilWarningType.LEVEL_LOW
            }

            oil.hasHighWarning() -> {
                type = OilWarningType.LEVEL_HIGH
            }
        }
        type?.let {
            val dtc = DiagnosticCode()
            // The code is localized text, so the distinctBy at the end compares localized strings.
            dtc.code = context.getString(R.string.vehicle_timeline_type_oil_level)
            dtc.description = context.getString(
                R.string.vehicle_overview_dtc_oil_and_pressure_alert,
                VehicleUtils.normalizeVehicleName(context, this),
                context.getString(it.keyResId)
            )
            // Holds the warning key rather than display text.
            dtc.instructions = it.key
            dtc.severity = RiskSeverity.HIGH
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Air filter
    if (hasAirFilterAlert()) {
        DiagnosticCode().also { dtc ->
            dtc.code =
                context.getString(R.string.vehicle_timeline_type_air_filter_message)
            dtc.description =
                context.getString(R.string.vehicle_timeline_type_air_filter_dtc_description)
            dtc.instructions =
                context.getString(R.string.vehicle_timeline_type_air_filter_dtc_instructions)
            dtc.severity = RiskSeverity.MEDIUM
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Brake fluid
    if (hasBrakeFluidWarning()) {
        val dtc = DiagnosticCode()
        dtc.code = context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title)
        dtc.description = context.getString(
            R.string.vehicle_health_type_brake_fluid_card_message,
            VehicleUtils.normalizeVehicleName(context, this)
        )
        dtc.timestamp = brakeFluid.timestamp
        dtc.severity = RiskSeverity.MEDIUM
        dtc.ignored = false
        dtc.isExtraCode = true
        dtcs.add(dtc)
    }

    // Oil pressure
    engineOil?.let { oil ->
        if (oil.hasPressureWarning()) {
            val dtc = DiagnosticCode()
            dtc.code = context.getString(R.string.vehicle_timeline_type_oil_pressure)
            dtc.description = context.getString(
                R.string.vehicle_overview_dtc_oil_and_pressure_alert,
                VehicleUtils.normalizeVehicleName(context, this),
                context.getString(OilWarningType.PRESSURE_LOW.keyResId)
            )
            dtc.instructions = OilWarningType.PRESSURE_LOW.key
            dtc.severity = RiskSeverity.HIGH
            dtc.timestamp = engineOil?.timestamp
            dtc.ignored = false
            dtc.isExtraCode = true
            dtcs.add(dtc)
        }
    }

    // Tire pressure
    tirePressure?.let { pressure ->
        when {
            pressure.isTirePressureVeryLow() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_very_low_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                dtc.severity = RiskSeverity.HIGH
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureLow() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_low_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureSensorError() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error_instructions)
                dtc.instructions =
                    context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }

            pressure.isTirePressureIssue() -> {
                val dtc = DiagnosticCode()
                dtc.code = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                dtc.description =
                    context.getString(R.string.vehicle_dtc_tire_pressure_issue_instructions)
                dtc.instructions = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                dtc.severity = RiskSeverity.MEDIUM
                dtc.timestamp = pressure.timestamp
                dtc.ignored = false
                dtc.isExtraCode = true
                dtcs.add(dtc)
            }
        }
    }

    // With nothing collected, diagnosticCodes is left as it was, possibly null. distinctBy keeps
    // the first occurrence, and the vehicle's own codes were added first, so they win over a
    // generated code with the same code and timestamp.
    if (dtcs.isNotEmpty()) {
        // Drop duplicates sharing the same code and timestamp
        diagnosticCodes = dtcs.distinctBy { it.code to it.timestamp }.toTypedArray()
    }
}

fun Vehicle.getSpecialDTCs(): List<DiagnosticCode>? {
    // A code whose isExtraCode is null falls in neither list. Both functions return null when
    // diagnosticCodes is null.
    return diagnosticCodes?.filter { it.isExtraCode == true }
}

fun Vehicle.getNormalDTCs(): List<DiagnosticCode>? {
    return diagnosticCodes?.filter { it.isExtraCode == false }
}
