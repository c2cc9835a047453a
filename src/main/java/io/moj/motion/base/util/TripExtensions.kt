/*
 * Extension helpers on Trip for tag checks, distance in the unit manager's units, average speed
 * and display strings for times and addresses. There is also a formatter for speed-violation
 * durations. Average speed is built on the converted distance, so both follow the same fallback
 * rules.
 */
package io.moj.motion.base.util

import android.content.Context
import android.text.format.DateUtils

import io.moj.java.sdk.model.Trip
import io.moj.motion.base.R

import kotlin.math.floor
import kotlin.math.roundToInt

import org.joda.time.DateTime

val Trip.hasBusinessTag: Boolean
    get() = tags?.contains("business") ?: false

/**
 * The trip's own distance is used if it has a base value and unit, or else a value and unit.
 * Otherwise the result is end minus start odometer, or 0 when any odometer value or unit is
 * missing.
 */
fun Trip.getConvertedDistance(unitManager: UnitConversionManager): Float {
    val distance = distance
    if (distance?.baseValue != null && distance.baseDistanceUnit != null) {
        return unitManager.convert(distance)
    } else if (distance?.value != null && distance.distanceUnit != null) {
        return unitManager.convert(distance)
    }

    val startOdo = startOdometer
    val endOdo = endOdometer
    return if (endOdo != null && startOdo != null &&
        startOdo.baseValue != null &&
        startOdo.baseDistanceUnit != null &&
        endOdo.baseValue != null &&
        endOdo.baseDistanceUnit != null
    ) {
        unitManager.convert(endOdo) - unitManager.convert(startOdo)
    } else {
        0f
    }
}

fun Trip.getAverageSpeed(unitManager: UnitConversionManager): Float {
    val totalDistance = getConvertedDistance(unitManager)
    return if (totalDistance == 0f) {
        0f
    } else {
        val durationMs = duration ?: return 0f
        // The duration is in milliseconds, so it is divided by 3,600,000 to get hours. For
        // example, 30 over 1,800,000 ms gives 30 / 0.5 = 60. Zero distance or a null duration
        // yields 0.
        totalDistance / (durationMs.toFloat() / (60 * 60 * 1000f))
    }
}

fun Trip.format(context: Context): FormattedTrip {
    // Only the day of year is compared: a single day shows times only, otherwise dates are added.
    val startEndFlag = if (DateTime(startTimestamp).dayOfYear() == DateTime(endTimestamp).dayOfYear()) {
        DateUtils.FORMAT_SHOW_TIME
    } else {
        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
    }

    // Null timestamps are formatted as epoch 0.
    val startDateFormatted = DateUtils.formatDateTime(context, startTimestamp ?: 0L, startEndFlag)
    val endDateFormatted = DateUtils.formatDateTime(context, endTimestamp ?: 0L, startEndFlag)

    val unknownAddress = context.getString(R.string.trip_details_unknown_address)
    val startAddressFormatted = LocationUtils.formatAddress(startLocation) ?: unknownAddress
    val endAddressFormatted = LocationUtils.formatAddress(endLocation) ?: unknownAddress

    return FormattedTrip(startAddressFormatted, endAddressFormatted, startDateFormatted, endDateFormatted)
}

fun Trip.hasTag(tag: String): Boolean {
    return tags?.contains(tag) ?: false
}

/**
 * Returns true at the first match, and false for an empty list or a trip without tags.
 */
fun Trip.hasAnyTag(tags: List<String>): Boolean {
    tags.forEach {
        if (this.tags?.contains(it) == true) return true
    }
    return false
}

/**
 * For example, 0 gives "0", 0.4 gives "< 1" and 3.7 floors to "3+".
 */
fun formatEventDurationForSpeedViolationInfractionGroup(preciseDuration: Float): String {
    return when {
        preciseDuration == 0F -> "0"
        preciseDuration < 1F -> "< 1"
        else -> "${floor(preciseDuration).roundToInt()}+"
    }
}
