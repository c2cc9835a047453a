/*
 * Reports a warning only for a LOW level; null brake fluid gives false.
 */
package io.moj.mobile.android.motion.util.extension

import io.moj.java.sdk.model.enums.BrakeFluidLevelWarningType
import io.moj.java.sdk.model.values.BrakeFluid

fun BrakeFluid?.hasWarning(): Boolean = this?.brakeFluidLevelWarning == BrakeFluidLevelWarningType.LOW
