package io.moj.mobile.android.motion.util.extension

import android.content.Context
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.values.Address
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.util.VehicleUtils

/**
 * Returns true if the field battery predictive alert indicator should be shown
 */
fun Vehicle.hasBatteryAlert(): Boolean {
    // A missing predictive-maintenance record or warning, or a null flag, counts as no alert.
    return predictiveMaintenance?.batteryPredictiveWarning?.isWarning ?: false
}

/**
 * Returns true if the air filter predictive warning should be shown
 */
fun Vehicle.hasAirFilterAlert(): Boolean {
    return predictiveMaintenance?.airFilterPredictiveWarning?.isWarning ?: false
}

/**
 * Returns true if brake fluid warning should be shown
 */
fun Vehicle.hasBrakeFluidWarning(): Boolean {
    return brakeFluid.hasWarning()
}

/**
 * Returns a formatted timestamp string for the last time the battery alert was updated.
 */
fun Vehicle.getFormattedBatteryAlertTimestamp(context: Context): String {
    val timestamp = predictiveMaintenance?.batteryPredictiveWarning?.timestamp
    // Only the relative-time text comes from the timestamp; a null result becomes an empty string.
    return TimeUtils.getRelativeTimeSpanString(
        context,
        io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(timestamp)
    ).orEmpty()
}

/**
 * Returns a formatted timestamp string for the last time the air filter alert was updated.
 */
fun Vehicle.getFormattedAirFilterAlertTimestamp(context: Context): String {
    val timestamp = predictiveMaintenance?.airFilterPredictiveWarning?.timestamp
    return TimeUtils.getRelativeTimeSpanString(
        context,
        io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(timestamp)
    ).orEmpty()
}

/**
 * Needs a non-empty road; otherwise formattedAddress is used as is. For example, house number "12"
 * and road "Main St" give "12 Main St".
 */
fun Address.getShortAddress(): String {
    return if (!road.isNullOrEmpty()) {
        buildString {
            houseNumber?.let { append(it).append(" ") }
            road?.let { append(it) }
        }
    } else {
        formattedAddress
    }
}

fun Address.getBrandedDashboardAddress(context: Context): String {
    // The short form is used only when the vehicle image is enabled.
    return if (context.getBoolean(R.bool.vehicle_image_enabled)) {
        getShortAddress()
    } else {
        formattedAddress
    }
}


/**
 * A negative converted value means the service is past due.
 */
fun Vehicle.hasPastDueService() = nextService?.let {
    VehicleUtils.getConvertedNextServiceValue(it) < 0
} ?: false

fun Vehicle.hasUpcomingService() = nextService?.let {
    val upcomingLimit = VehicleUtils.getUpcomingServiceMileageLimitValue()
    val service = VehicleUtils.getConvertedNextServiceValue(it)
    // The range is inclusive, so 0 counts as upcoming, not past due.
    service in 0..upcomingLimit
} ?: false
