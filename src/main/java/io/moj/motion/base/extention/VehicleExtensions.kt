/*
 * Boolean alert checks and relative-time labels for a Vehicle's predictive maintenance and brake
 * fluid data, where missing nested data counts as no alert.
 */
package io.moj.motion.base.extention

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.module.utility.android.common.TimeUtils

/**
 * Whether predictive maintenance reports a battery warning.
 */
fun Vehicle.hasBatteryAlert(): Boolean {
    return predictiveMaintenance?.batteryPredictiveWarning?.isWarning() ?: false
}

/**
 * Whether predictive maintenance reports an air filter warning.
 */
fun Vehicle.hasAirFilterAlert(): Boolean {
    return predictiveMaintenance?.airFilterPredictiveWarning?.isWarning() ?: false
}

/**
 * Whether the brake fluid reports a warning.
 */
fun Vehicle.hasBrakeFluidWarning(): Boolean {
    // A null brakeFluid yields false; otherwise the result is whatever its hasWarning reports.
    return brakeFluid?.let { it.hasWarning() } ?: false

}

fun Vehicle.getFormattedBatteryAlertTimestamp(context: Context): String {
    // The SDK TimeUtils converts the warning timestamp to milliseconds, the app's TimeUtils
    // formats that as a relative time span, and a null result becomes an empty string.
    val timestamp = io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(predictiveMaintenance?.batteryPredictiveWarning?.timestamp)
    return TimeUtils.getRelativeTimeSpanString(context, timestamp) ?: ""
}

fun Vehicle.getFormattedAirFilterAlertTimestamp(context: Context): String {
    val timestamp = io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(predictiveMaintenance?.airFilterPredictiveWarning?.timestamp)
    return TimeUtils.getRelativeTimeSpanString(context, timestamp) ?: ""
}
