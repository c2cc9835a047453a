/*
 * Derives oil warning flags from a possibly null engine oil reading and combines them in
 * hasAnyWarning.
 */
package io.moj.motion.base.extention

import io.moj.java.sdk.model.values.EngineOil
import io.moj.motion.base.core.model.OilWarningType

fun EngineOil?.hasVeryLowWarning(): Boolean {
    return OilWarningType.LEVEL_VERY_LOW.customValue == this?.engineOilLevelWarning
}

fun EngineOil?.hasLowWarning(): Boolean {
    return OilWarningType.LEVEL_LOW.customValue == this?.engineOilLevelWarning
}

fun EngineOil?.hasHighWarning(): Boolean {
    return OilWarningType.LEVEL_HIGH.customValue == this?.engineOilLevelWarning
}

fun EngineOil?.hasTemperatureWarning(): Boolean {
    // Any non-null temperature counts as a warning; no threshold is checked here.
    return this?.engineOilTemperature != null
}

fun EngineOil?.hasPressureWarning(): Boolean {
    // Comparing with true maps a null flag to false.
    return this?.engineOilPressureLowWarning == true
}

/**
 * Short-circuits at the first check that returns true.
 */
fun EngineOil?.hasAnyWarning(): Boolean =
    hasHighWarning() || hasVeryLowWarning() ||
            hasLowWarning() || hasTemperatureWarning() ||
            hasPressureWarning()
