/*
 * Reports a brake fluid warning only for a LOW level flag; null readings never warn.
 */
package io.moj.motion.base.extention

import io.moj.java.sdk.model.enums.BrakeFluidLevelWarningType
import io.moj.java.sdk.model.values.BrakeFluid

fun BrakeFluid?.hasWarning(): Boolean {
    return this?.brakeFluidLevelWarning == BrakeFluidLevelWarningType.LOW
}
