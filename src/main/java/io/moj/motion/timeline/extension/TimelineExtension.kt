/*
 * Derives a completed trip's start time by subtracting its reported duration from its end
 * timestamp, and shortens addresses for timeline display. tripStartTimestamp splits an optional
 * day count off the duration string and strips fractional seconds. It then parses the remaining
 * H:M:S text with a Joda period formatter and subtracts the total from the end time, and every
 * failure path yields 0. formatAddressForTimeline keeps only the first two comma-separated parts
 * of an address.
 */
package io.moj.motion.timeline.extension

import io.moj.java.sdk.utils.TimeUtils
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.data.cache.timeline.TimelineType
import io.moj.motion.libraries.log.Log
import org.joda.time.DateTime
import org.joda.time.format.PeriodFormatterBuilder

/**
 *  Used to calculate the trip start time based on trip end time and duration
 */
val TimelineItem.tripStartTimestamp: Long
    get() {
        // Only completed trips are handled here; every other type skips straight to the 0
        // fallback.
        if (type == TimelineType.TRIP_COMPLETED) {
            // startTime is treated as the trip's end. A null conversion or 0 millis means there is
            // no usable end, so the result stays 0.
            TimeUtils.convertTimestampToMillis(startTime)?.let { tripEndMillis ->
                if (tripEndMillis != 0L) {
                    result?.duration?.let { tripDuration ->
                        // for tripDuration like 1d-18:28:00.00000000 and have d token
                        // Take the day count before the 'd' token and keep the rest after the hyphen
                        val tripDays =
                            if (tripDuration.contains("d").not()) 0L else tripDuration.substring(
                                0,
                                endIndex = tripDuration.indexOf("d")
                            ).trim().toLongOrNull() ?: 0L
                        // Example: "1d-18:28:00.00000000" gives tripDays 1 and
                        // "18:28:00.00000000". Without a 'd' the string is kept whole and tripDays
                        // is 0.
                        val tripDurationUpdated =
                            if (tripDuration.contains("d").not()) tripDuration else tripDuration.substring(
                                startIndex = tripDuration.indexOf("d") + 1
                            ).removePrefix("-")
                        // for tripDuration like 00:08:47.00000000 we only need 00:08:47
                        // Ignoring  all these part -> .00000000
                        val formattedTripDuration =
                            if (tripDurationUpdated.contains(".").not()) tripDurationUpdated else {
                                tripDurationUpdated.substring(
                                    0,
                                    endIndex = tripDurationUpdated.indexOf(".")
                                )
                            }
                        // Hours, minutes and seconds are read in that order, separated by ':'. A
                        // string that does not match makes parsePeriod throw
                        // IllegalArgumentException, which is caught below.
                        val formatter = PeriodFormatterBuilder()
                            .appendHours()
                            .appendSuffix(":")
                            .appendMinutes()
                            .appendSuffix(":")
                            .appendSeconds()
                            .toFormatter()
                        // Try to parse value
                        try {
                            // The day count is taken separately and subtracted together with
                            // hours, minutes and seconds.
                            formatter
                                .parsePeriod(formattedTripDuration)
                                ?.let { tripPeriod ->
                                    val tripTimestamp = DateTime(tripEndMillis).minus(
                                        (tripPeriod.hours * 60 * 60 * 1000)
                                            .plus(tripPeriod.minutes * 60 * 1000)
                                            .plus(tripPeriod.seconds * 1000)
                                            .toLong()
                                            .plus(tripDays * 24 * 60 * 60 * 1000)
                                    )
                                    // For "1d-18:28:00", 18h28m is 66,480,000 ms plus 86,400,000
                                    // ms for the day, so 152,880,000 ms is subtracted from the end
                                    // time.
                                    return tripTimestamp.millis
                                }
                        } catch (ex: IllegalArgumentException) {
                            // A parse failure is only logged, and execution falls through to
                            // return 0.
                            Log.e(
                                "TimelineExtensions",
                                "Error parsing duration $tripDuration. Expecting format HH:MM:SS",
                                ex
                            )
                        }
                    }
                }
            }
        }

        // 0 is the shared result for every case where no start time could be derived.
        return 0L
    }

fun String.formatAddressForTimeline(): String {
    // Example: "12 Main St, Springfield, ON" becomes "12 Main St, Springfield". The space after
    // the comma is kept because the parts are rejoined with "," alone.
    val parts = this.split(",")
    return when (parts.size) {
        // Without a comma the input is returned unchanged.
        1 -> parts[0]
        else -> parts.subList(0, 2).joinToString(",")
    }
}
