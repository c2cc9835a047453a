/*
 * Nullable extension checks that compare six per-tire status strings of a TirePressureObject
 * against "Low", "Alert" or "Fault". A null receiver makes every comparison null, so each check
 * returns false.
 */
package io.moj.motion.base.extention

import io.moj.java.sdk.model.TirePressureObject

fun TirePressureObject?.isTirePressureLow(): Boolean {
    // Matching is exact and case-sensitive, so any other spelling counts as not low.
    return this?.lftpSt == "Low" || this?.lrotpSt == "Low" || this?.lrtpSt == "Low"
            || this?.rftpSt == "Low" || this?.rrotpSt == "Low" || this?.rrtpSt == "Low"
}

fun TirePressureObject?.isTirePressureVeryLow(): Boolean {
    return this?.lftpSt == "Alert" || this?.lrotpSt == "Alert" || this?.lrtpSt == "Alert"
            || this?.rftpSt == "Alert" || this?.rrotpSt == "Alert" || this?.rrtpSt == "Alert"
}

fun TirePressureObject?.isTirePressureSensorError(): Boolean {
    return this?.lftpSt == "Fault" || this?.lrotpSt == "Fault" || this?.lrtpSt == "Fault"
            || this?.rftpSt == "Fault" || this?.rrotpSt == "Fault" || this?.rrtpSt == "Fault"
}

fun TirePressureObject?.isLowOrVeryLow(): Boolean {
    return isTirePressureLow() || isTirePressureVeryLow()
}
