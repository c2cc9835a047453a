package io.moj.mobile.android.motion.util.extension

import io.moj.java.sdk.model.values.TirePressure
import io.moj.java.sdk.model.values.TirePressureStatus

/**
 * This parent function checks on the tirePressureWarning property to decide if there is a warning.
 * If there is NO warning, then no checks on the statusVal are required.
 */
fun TirePressure?.isTirePressureLow(): Boolean = this?.tirePressureWarning?.let { tireWarnExists ->

    val checkForLow: () -> Boolean = {

        this.leftFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
                || this.leftRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
                || this.leftRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
                || this.rightFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
                || this.rightRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
                || this.rightRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Low
    }

    // The warning flag gates the check. A null receiver or a null flag falls through to false via
    // the elvis operator. A false flag returns false without reading any tire status. Only a true
    // flag checks the six tires for Low. Unlike the TirePressureObject version, a Low status with
    // no warning set reports false.
    if (tireWarnExists) checkForLow() else false
} ?: false

/**
 * This parent function checks on the tirePressureWarning property to decide if there is a warning.
 * If there is NO warning, then no checks on the statusVal are required.
 */
fun TirePressure?.isTirePressureVeryLow(): Boolean = this?.tirePressureWarning?.let { tireWarnExists ->

    val checkForAlert: () -> Boolean = {

        this.leftFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
                || this.leftRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
                || this.leftRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
                || this.rightFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
                || this.rightRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
                || this.rightRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Alert
    }

    // Same gate as isTirePressureLow: Alert statuses count only when tirePressureWarning is true.
    if (tireWarnExists) checkForAlert() else false
} ?: false

/**
 * This parent function checks on the tirePressureWarning property to decide if there is a warning.
 * If there is NO warning, then no checks on the statusVal are required.
 */
fun TirePressure?.isTirePressureSensorError(): Boolean = this?.tirePressureWarning?.let { tireWarnExists ->

    val checkForSensorFault: () -> Boolean = {

        this.leftFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
                || this.leftRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
                || this.leftRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
                || this.rightFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
                || this.rightRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
                || this.rightRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Fault
    }

    // A tire reporting Fault is ignored unless tirePressureWarning is true, so a sensor fault
    // without the flag returns false.
    if (tireWarnExists) checkForSensorFault() else false
} ?: false

/**
 * This parent function checks on the tirePressureWarning property to decide if there is a warning.
 * If there is NO warning, then no checks on the statusVal are required.
 */
fun TirePressure?.isTirePressureIssue(): Boolean = this?.tirePressureWarning?.let { tireWarnExists ->

    val checkForSensorUnknown: () -> Boolean = {

        this.leftFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
                || this.leftRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
                || this.leftRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
                || this.rightFrontTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
                || this.rightRearTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
                || this.rightRearOuterTirePressureStatus?.statusVal == TirePressureStatus.Status.Unknown
    }

    // "Issue" here means at least one tire with status Unknown, gated by the same warning flag.
    if (tireWarnExists) checkForSensorUnknown() else false
} ?: false

/**
 * Covers Low and Alert only. Fault and Unknown are excluded, and both checks return false unless
 * tirePressureWarning is true.
 */
fun TirePressure?.isLowOrVeryLow(): Boolean {
    return isTirePressureLow() || isTirePressureVeryLow()
}
