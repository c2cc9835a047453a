/*
 * The same checks for the TirePressure model, reading the enum statusVal of six tire status
 * objects instead of strings. Each check first requires a non-null receiver and
 * tirePressureWarning to be exactly true. It then returns true at the first tire whose status
 * matches the target value. The combined check runs the low check and runs the alert check only if
 * the low check is false.
 */
package io.moj.motion.base.extention

import io.moj.java.sdk.model.values.TirePressure
import io.moj.java.sdk.model.values.TirePressureStatus.Status

fun TirePressure?.isTirePressureLow(): Boolean {
    this ?: return false
    // A null or false warning flag overrides every tire status, so a tire reporting Low while the
    // flag is unset still yields false.
    if (tirePressureWarning != true) return false
    // A missing status object or a null statusVal compares unequal and falls through to the next
    // tire.
    if (leftFrontTirePressureStatus?.statusVal == Status.Low) return true
    if (leftRearTirePressureStatus?.statusVal == Status.Low) return true
    if (leftRearOuterTirePressureStatus?.statusVal == Status.Low) return true
    if (rightFrontTirePressureStatus?.statusVal == Status.Low) return true
    if (rightRearTirePressureStatus?.statusVal == Status.Low) return true
    if (rightRearOuterTirePressureStatus?.statusVal == Status.Low) return true
    return false
}

fun TirePressure?.isTirePressureVeryLow(): Boolean {
    this ?: return false
    if (tirePressureWarning != true) return false
    if (leftFrontTirePressureStatus?.statusVal == Status.Alert) return true
    if (leftRearTirePressureStatus?.statusVal == Status.Alert) return true
    if (leftRearOuterTirePressureStatus?.statusVal == Status.Alert) return true
    if (rightFrontTirePressureStatus?.statusVal == Status.Alert) return true
    if (rightRearTirePressureStatus?.statusVal == Status.Alert) return true
    if (rightRearOuterTirePressureStatus?.statusVal == Status.Alert) return true
    return false
}

fun TirePressure?.isTirePressureSensorError(): Boolean {
    this ?: return false
    if (tirePressureWarning != true) return false
    if (leftFrontTirePressureStatus?.statusVal == Status.Fault) return true
    if (leftRearTirePressureStatus?.statusVal == Status.Fault) return true
    if (leftRearOuterTirePressureStatus?.statusVal == Status.Fault) return true
    if (rightFrontTirePressureStatus?.statusVal == Status.Fault) return true
    if (rightRearTirePressureStatus?.statusVal == Status.Fault) return true
    if (rightRearOuterTirePressureStatus?.statusVal == Status.Fault) return true
    return false
}

/**
 * Only a status of Unknown counts here; Low, Alert and Fault are handled by the other checks, so
 * they can be true while this is false.
 */
fun TirePressure?.isTirePressureIssue(): Boolean {
    this ?: return false
    if (tirePressureWarning != true) return false
    if (leftFrontTirePressureStatus?.statusVal == Status.Unknown) return true
    if (leftRearTirePressureStatus?.statusVal == Status.Unknown) return true
    if (leftRearOuterTirePressureStatus?.statusVal == Status.Unknown) return true
    if (rightFrontTirePressureStatus?.statusVal == Status.Unknown) return true
    if (rightRearTirePressureStatus?.statusVal == Status.Unknown) return true
    if (rightRearOuterTirePressureStatus?.statusVal == Status.Unknown) return true
    return false
}

fun TirePressure?.isLowOrVeryLow(): Boolean {
    return isTirePressureLow() || isTirePressureVeryLow()
}
