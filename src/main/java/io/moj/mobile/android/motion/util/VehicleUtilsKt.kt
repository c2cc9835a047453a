/*
 * Derives status colors from fuel and diagnostic data, and merges synthetic alerts into a
 * vehicle's diagnostic code list. collectDTCs starts from the vehicle's existing codes and appends
 * DiagnosticCode entries flagged isExtraCode for oil level, air filter, brake fluid, oil pressure
 * and tire pressure warnings. It then drops duplicates keyed on code and timestamp and writes the
 * result back into diagnosticCodes. getSpecialDTCs and getNormalDTCs split that array by the flag,
 * so they see synthetic entries only after collectDTCs has run on the same Vehicle.
 */
@file:JvmName("VehicleUtilsKt")

package io.moj.mobile.android.motion.util

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.RiskSeverity
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.java.sdk.model.values.FuelLevel
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType
import io.moj.mobile.android.motion.util.extension.hasAirFilterAlert
import io.moj.mobile.android.motion.util.extension.hasBrakeFluidWarning
import io.moj.mobile.android.motion.util.extension.hasHighWarning
import io.moj.mobile.android.motion.util.extension.hasLowWarning
import io.moj.mobile.android.motion.util.extension.hasPressureWarning
import io.moj.mobile.android.motion.util.extension.hasVeryLowWarning
import io.moj.mobile.android.motion.util.extension.isTirePressureIssue
import io.moj.mobile.android.motion.util.extension.isTirePressureLow
import io.moj.mobile.android.motion.util.extension.isTirePressureSensorError
import io.moj.mobile.android.motion.util.extension.isTirePressureVeryLow
import io.moj.mobile.module.utility.android.validation.SanityUtils

/**
 * Detects the color of the fuel for the progress circle from the [FuelLevel] of a [Vehicle].
 *
 * @return - Color attribute ranging from [R.attr.statusOnColor] to [R.attr.statusThreeColor] depending on
 *           the [FuelLevel], or [R.attr.statusFourColor] if no value is available
 */
fun FuelLevel?.detectLevelColor(): Int {
    val level = SanityUtils.getValue(this)

    return when {
        // Bands are half-open: 10.0 gives statusThreeColor, 25.0 gives statusTwoColor, and 50.0 or
        // above reaches else, as does any value below 0.
        level == null -> R.attr.statusFourColor
        level >= 0.0 && level < 25.0 -> R.attr.statusThreeColor
        level >= 25.0 && level < 50.0 -> R.attr.statusTwoColor

        else -> R.attr.statusOnColor
    }
}

/**
 * Looks for a [DiagnosticCode] with a severity of [RiskSeverity.HIGH] or [RiskSeverity.CRITICAL].
 *
 * @return [R.attr.statusThreeColor] if such a code exists, otherwise [R.attr.statusTwoColor]
 */
fun List<DiagnosticCode>?.detectLevelColor(): Int {
    // Returns at the first HIGH or CRITICAL code; a null or empty list, or one with only lower
    // severities, gives statusTwoColor.
    this?.forEach {
        if (it.severity == RiskSeverity.HIGH || it.severity == RiskSeverity.CRITICAL) return R.attr.statusThreeColor
    }
    return R.attr.statusTwoColor
}

fun Vehicle.collectDTCs(context: Context) {
    val vehicle = this
    val allDTCs = mutableListOf<DiagnosticCode>()
    // Existing codes go in first, so the dedupe below keeps them over any synthetic duplicate.
    // Repeated calls therefore leave one copy of each extra code as long as its text and timestamp
    // are unchanged.
    vehicle.diagnosticCodes?.let { allDTCs.addAll(it) }
    vehicle.engineOil?.let { engineOil ->
        val detectedWarningType = when {
            engineOil.hasVeryLowWarning() -> OilWarningType.LEVEL_VERY_LOW
            engineOil.hasLowWarning() -> OilWarningType.LEVEL_LOW
            engineOil.hasHighWarning() -> OilWarningType.LEVEL_HIGH
            else -> null
        }
        detectedWarningType?.let {
            allDTCs.add(DiagnosticCode().apply {
                code = context.getString(R.string.vehicle_timeline_type_oil_level)
                // The label comes from keyResId, while instructions below stores the warning
                // type's key rather than display text.
                description = context.getString(R.string.vehicle_overview_dtc_oil_and_pressure_alert, VehicleUtils.normalizeVehicleName(context, vehicle), context.getString(it.keyResId))
                instructions = it.key
                severity = RiskSeverity.HIGH
                timestamp = vehicle.engineOil?.timestamp
                ignored = false
                isExtraCode = true
            })
        }
    }

    if (vehicle.hasAirFilterAlert()) {
        allDTCs.add(DiagnosticCode().apply {
            code = context.getString(R.string.vehicle_timeline_type_air_filter_message)
            description = context.getString(R.string.vehicle_timeline_type_air_filter_dtc_description)
            instructions = context.getString(R.string.vehicle_timeline_type_air_filter_dtc_instructions)
            severity = RiskSeverity.MEDIUM
            timestamp = vehicle.engineOil?.timestamp
            ignored = false
            isExtraCode = true
        })
    }

    if (vehicle.hasBrakeFluidWarning()) {
        allDTCs.add(DiagnosticCode().apply {
            code = context.getString(R.string.vehicle_timeline_type_brake_fluid_level_screen_title)
            description = context.getString(R.string.vehicle_health_type_brake_fluid_card_message, VehicleUtils.normalizeVehicleName(context, vehicle))
            timestamp = vehicle.brakeFluid.timestamp
            severity = RiskSeverity.MEDIUM
            ignored = false
            isExtraCode = true
        })
    }

    if (vehicle.engineOil?.hasPressureWarning() == true) {
        allDTCs.add(DiagnosticCode().apply {
            code = context.getString(R.string.vehicle_timeline_type_oil_pressure)
            // Reuses the oil level template with the PRESSURE_LOW label but has its own code text,
            // so it survives the dedupe next to an oil level entry with the same timestamp.
            description = context.getString(R.string.vehicle_overview_dtc_oil_and_pressure_alert, VehicleUtils.normalizeVehicleName(context, vehicle), context.getString(OilWarningType.PRESSURE_LOW.keyResId))
            instructions = OilWarningType.PRESSURE_LOW.key
            severity = RiskSeverity.HIGH
            timestamp = vehicle.engineOil?.timestamp
            ignored = false
            isExtraCode = true
        })
    }

    vehicle.tirePressure?.let {
        // The else-if chain adds at most one tire entry, in priority order: very low, low, sensor
        // error, general issue; only very low is HIGH severity.
        if (it.isTirePressureVeryLow()) {
            allDTCs.add(DiagnosticCode().apply {
                code = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                description = context.getString(R.string.vehicle_dtc_tire_pressure_very_low_instructions)
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_very_low)
                severity = RiskSeverity.HIGH
                timestamp = it.timestamp
                ignored = false
                isExtraCode = true
            })
        } else if (it.isTirePressureLow()) {
            allDTCs.add(DiagnosticCode().apply {
                code = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                description = context.getString(R.string.vehicle_dtc_tire_pressure_low_instructions)
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_low)
                severity = RiskSeverity.MEDIUM
                timestamp = it.timestamp
                ignored = false
                isExtraCode = true
            })
        } else if (it.isTirePressureSensorError()) {
            allDTCs.add(DiagnosticCode().apply {
                code = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                description = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error_instructions)
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_sensor_error)
                severity = RiskSeverity.MEDIUM
                timestamp = it.timestamp
                ignored = false
                isExtraCode = true
            })
        } else if (it.isTirePressureIssue()) {
            allDTCs.add(DiagnosticCode().apply {
                code = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                description = context.getString(R.string.vehicle_dtc_tire_pressure_issue_instructions)
                instructions = context.getString(R.string.vehicle_dtc_tire_pressure_issue)
                severity = RiskSeverity.MEDIUM
                timestamp = it.timestamp
                ignored = false
                isExtraCode = true
            })
        }
    }

    // If nothing was collected, diagnosticCodes is left as it was, including when it is null.
    if (allDTCs.isNotEmpty()) {
        val existingDTCs = mutableSetOf<Pair<String?, String?>>()
        val filteredDTCs = mutableListOf<DiagnosticCode>()

        for (dtc in allDTCs) {
            // The key is code text plus timestamp: two entries coded A with the same timestamp
            // keep only the first, while code A at two different timestamps keeps both.
            val uniqueKey = Pair(dtc.code, dtc.timestamp)
            // add returns false for a key already in the set, so list order decides which
            // duplicate survives.
            if (existingDTCs.add(uniqueKey)) {
                filteredDTCs.add(dtc)
            }
        }

        // Replaces the array as a whole, so later readers see existing and synthetic codes
        // together.
        vehicle.diagnosticCodes = filteredDTCs.toTypedArray()
    }
}

fun Vehicle.getSpecialDTCs(): List<DiagnosticCode>? {
    // Returns null when the vehicle has no code array; otherwise returns only entries whose
    // isExtraCode is true, as collectDTCs sets for its synthetic codes.
    return diagnosticCodes?.filter { it.isExtraCode == true }
}

fun Vehicle.getNormalDTCs(): List<DiagnosticCode>? {
    // Counterpart of getSpecialDTCs that keeps entries whose isExtraCode is false.
    return diagnosticCodes?.filter { it.isExtraCode == false }
}
