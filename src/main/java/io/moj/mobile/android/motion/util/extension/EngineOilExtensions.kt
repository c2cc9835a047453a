/*
 * Checks a nullable EngineOil reading for warnings. The level checks compare engineOilLevelWarning
 * with an OilWarningType's customValue, and hasAnyWarning combines all five checks.
 */
package io.moj.mobile.android.motion.util.extension

import io.moj.java.sdk.model.values.EngineOil
import io.moj.mobile.android.motion.ui.home.contextualcard.card.OilWarningType

fun EngineOil?.hasVeryLowWarning() = OilWarningType.LEVEL_VERY_LOW.customValue == this?.engineOilLevelWarning

fun EngineOil?.hasLowWarning() = OilWarningType.LEVEL_LOW.customValue == this?.engineOilLevelWarning

fun EngineOil?.hasHighWarning() = OilWarningType.LEVEL_HIGH.customValue == this?.engineOilLevelWarning

/**
 * Any non-null temperature counts as a warning, whatever its value; a null reading gives false.
 */
fun EngineOil?.hasTemperatureWarning() = this?.engineOilTemperature != null

/**
 * Comparing with true keeps the result false both for a null reading and for a null flag.
 */
fun EngineOil?.hasPressureWarning() = this?.engineOilPressureLowWarning == true

fun EngineOil?.hasAnyWarning() = this.hasHighWarning() ||
        this.hasVeryLowWarning() ||
        this.hasLowWarning() ||
        this.hasTemperatureWarning() ||
        this.hasPressureWarning()
