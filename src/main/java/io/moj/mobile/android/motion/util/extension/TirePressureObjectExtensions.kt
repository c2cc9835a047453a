/*
 * Checks a nullable TirePressureObject for one status across six per-tire string fields, returning
 * true if any field exactly matches the status text (case-sensitive). A null receiver yields
 * false, because each safe call gives null, which never equals the string. isLowOrVeryLow combines
 * the Low and Alert checks.
 */
package io.moj.mobile.android.motion.util.extension

import io.moj.java.sdk.model.TirePressureObject

fun TirePressureObject?.isTirePressureLow(): Boolean {
    return this?.lftpSt == "Low" ||
            this?.lrotpSt == "Low" ||
            this?.lrtpSt == "Low" ||
            this?.rftpSt == "Low" ||
            this?.rrotpSt == "Low" ||
            this?.rrtpSt == "Low"
}

fun TirePressureObject?.isTirePressureVeryLow(): Boolean {
    return this?.lftpSt == "Alert" ||
            this?.lrotpSt == "Alert" ||
            this?.lrtpSt == "Alert" ||
            this?.rftpSt == "Alert" ||
            this?.rrotpSt == "Alert" ||
            this?.rrtpSt == "Alert"
}

fun TirePressureObject?.isTirePressureSensorError(): Boolean {
    return this?.lftpSt == "Fault" ||
            this?.lrotpSt == "Fault" ||
            this?.lrtpSt == "Fault" ||
            this?.rftpSt == "Fault" ||
            this?.rrotpSt == "Fault" ||
            this?.rrtpSt == "Fault"
}

fun TirePressureObject?.isLowOrVeryLow(): Boolean {
    return isTirePressureLow() || isTirePressureVeryLow()
}
