package io.moj.mobile.module.utility.android.common

import android.content.Context
import android.text.format.DateUtils
import io.moj.mobile.module.utility.android.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object TimeUtils {

    private const val PATTERN_TIME_24HR = "HH:mm"

    private const val PATTERN_TIME = "h:mm aa"

    private const val MILLIS_PER_MIN = 60000L

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val DATE_WITH_OFFSET_FORMAT: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            // The offset parsed from the text decides the instant; GMT applies only where the text
            // gives no zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return simpleDateFormat
        }
    }

    private val DATE_WITH_OFFSET_SSSX_FORMAT: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat {
            // This pattern has no offset field, so the text is read as GMT.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return simpleDateFormat
        }
    }

    /**
     * @param timestamp A UTC timestamp, in millis.
     * @return The timestamp representing the beginning of the day (00:00.00).
     */
    fun getBeginningOfDay(timestamp: Long): Long {
        // DateTime(timestamp) uses the default zone, so the result is local midnight, not UTC
        // midnight.
        return DateTime(timestamp)
            .withHourOfDay(0)
            .withMinuteOfHour(0)
            .withSecondOfMinute(0)
            .withMillisOfSecond(0)
            .millis
    }

    fun getRelativeTimeSpanString(context: Context?, eventTime: Long): String? {
        val now = DateTime.now().millis

        // Anything under a minute old shows as just now. That includes future times, since their
        // difference is negative.
        if (now - eventTime < MILLIS_PER_MIN) {
            return context?.getString(R.string.just_now)
        }

        // A one-minute resolution means spans never go finer than minutes. A null context yields
        // null.
        return context?.let { DateUtils.getRelativeTimeSpanString(eventTime, now, MILLIS_PER_MIN) }?.toString()

    }

    fun formatTimestampShortDate(context: Context?, timestamp: Long): String? {
        val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH

        return context?.let { DateUtils.formatDateTime(it, timestamp, flags) }
    }

    fun formatTime(context: Context?, timestamp: Long): String? {
        if (context == null) return null
        // Follows the device's 12/24-hour setting.
        val hourFormat = if (android.text.format.DateFormat.is24HourFormat(context)) DateUtils.FORMAT_24HOUR else DateUtils.FORMAT_12HOUR
        val flags = DateUtils.FORMAT_SHOW_TIME or hourFormat

        return DateUtils.formatDateTime(context, timestamp, flags)
    }

    fun formatTime(context: Context?, timestamp: String?): String? {
        if (context == null || timestamp == null) return null
        val hourFormat = if (android.text.format.DateFormat.is24HourFormat(context)) DateUtils.FORMAT_24HOUR else DateUtils.FORMAT_12HOUR
        val flags = DateUtils.FORMAT_SHOW_TIME or hourFormat

        // checkNotNull throws IllegalStateException if the conversion yields null.
        return DateUtils.formatDateTime(context, checkNotNull(io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(timestamp)), flags)
    }

    /**
     * Returns beginning of today in the time zone selected by the user on the device.
     * @return DateTime
     */
    fun getStartOfToday(): DateTime {
        val today = DateTime.now(DateTimeZone.getDefault())
        return today.withTime(0, 0, 0, 0)
    }

    /**
     * Returns end of today in the time zone selected by the user on the device.
     * @return DateTime
     */
    fun getEndOfToday(): DateTime {
        val today = DateTime.now(DateTimeZone.getDefault())
        // The last whole second of the day; instants in its final 999 ms fall after this.
        return today.withTime(23, 59, 59, 0)
    }

    /**
     * Gets the boolean of whether or not given timestamp is like today
     * @return boolean of whether or not it's today's date
     */
    fun isToday(date: Long): Boolean {
        return isToday(DateTime(date))
    }

    /**
     * Gets the boolean of whether or not given date is like today
     * @return boolean of whether or not it's today's date
     */
    fun isToday(date: DateTime): Boolean {
        val today = DateTime.now()
        return isSameDay(date, today)
    }

    private fun isSameDay(dateOne: DateTime, dateTwo: DateTime): Boolean {
        // Year and day-of-year are read in each DateTime's own zone.
        return dateOne.year == dateTwo.year && dateOne.dayOfYear == dateTwo.dayOfYear
    }


    fun formatServerTimestampMedium(context: Context?, timestamp: Long): String? {
        val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR

        return context?.let { DateUtils.formatDateTime(it, timestamp, flags) }

    }

    /**
     * Converts the pattern defined above into a time formatter with the locale resources.
     * @param context Context
     * @return DateTimeFormatter
     */
    fun getTimeLocaleFormatterTimestamp(context: Context): DateTimeFormatter {
        val locale = context.resources.configuration.locale
        val patternTime = if (android.text.format.DateFormat.is24HourFormat(context)) {
            PATTERN_TIME_24HR
        } else {
            PATTERN_TIME
        }

        val pattern = DateTimeFormat.forPattern(patternTime)
        return pattern.withLocale(locale)
    }

    /**
     * Converts the duration in seconds into a correct format (d, m, h) using the locale resources.
     * @param duration Double
     * @return string duration in a correct format (days, hours, minutes)
     */
    fun convertDurationToDaysHoursMinutes(context: Context, duration: Double): String {
        // duration is in seconds. For example, 97200 s is 1.125 days, giving "1.0" days and
        // rint(27 - 24) = "3.0" hours. Double.toString keeps the ".0".
        val timeInDay = duration / 86400.0
        val durationValue: String
        val resourceId: Int

        // The test is strict, so exactly 86400 s takes the hours branch as 24.0 h and 0.0 min.
        if (timeInDay > 1) {
            resourceId = R.string.dynamic_time_d_h
            val daysLeft = Math.floor(timeInDay)
            // rint rounds half to even: 2.5 becomes 2.0 and 3.5 becomes 4.0.
            val hoursLeft = Math.rint(duration / 3600 - daysLeft * 24)

            durationValue = context.getString(resourceId, daysLeft.toString(), hoursLeft.toString())
        } else {
            val timeInHours = duration / 3600.0

            if (timeInHours >= 1) {
                resourceId = R.string.dynamic_time_h_min
                val hoursLeft = Math.floor(timeInHours)
                // These are the minutes left after whole hours. For example, 5430 s gives 1.0 h
                // and rint(30.5) = 30.0 min.
                val minutesLeft = Math.rint(duration % 3600.0 / 60.0)

                durationValue = context.getString(resourceId, hoursLeft.toString(), minutesLeft.toString())
            } else {
                resourceId = R.string.dynamic_time_minutes
                val minutesLeft = Math.rint(duration % 3600.0 / 60.0)

                durationValue = context.getString(resourceId, minutesLeft.toString())
            }
        }

        return durationValue
    }

    fun convertOffsetTimestampToMillis(timestamp: String?): Long {
        // Null, empty and unparseable input all return 0, the same value as the epoch.
        var millis: Long = 0

        if (timestamp != null && timestamp.isNotEmpty()) {
            try {
                val format = DATE_WITH_OFFSET_FORMAT.get()

                if (format != null) {
                    val date = format.parse(timestamp)

                    if (date != null) {
                        millis = date.time
                    }
                }
            } catch (e: ParseException) {
                //Return 0 if timestamp is undefined or cannot be parsed.
            }

        }

        return millis
    }

    fun convertOffsetSssxTimestampToMillis(timestamp: String?): Long {
        var millis: Long = 0

        if (timestamp != null && timestamp.isNotEmpty()) {
            try {
                val format = DATE_WITH_OFFSET_SSSX_FORMAT.get()

                if (format != null) {
                    // parse reads only the prefix the pattern needs, so anything after the
                    // milliseconds is ignored.
                    val date = format.parse(timestamp)

                    if (date != null) {
                        millis = date.time
                    }
                }
            } catch (e: ParseException) {
                //Return 0 if timestamp is undefined or cannot be parsed.
            }

        }

        return millis
    }

    private fun getRelativeTimezoneOffsetInMinutes(remoteServerTimestamp: String, local: Boolean = true): Int {
        // Difference between the remote offset and the device's current offset from GMT, in minutes
        var remoteTimezoneOffset = 0
        var localTimezoneOffset = 0
        var localTimezoneOffsetMultiplier = 1

        try {
            // The last six characters are read as ±HH:MM, e.g. "+05:30" gives 330. The separator
            // at index 3 is not checked. Shorter text or non-digits return 0.
            val timezoneOffset = remoteServerTimestamp.substring(remoteServerTimestamp.length - 6)

            if (timezoneOffset[0] == '-' || timezoneOffset[0] == '+') {
                val remoteTimezoneHours = timezoneOffset.substring(1, 3).toInt()
                val remoteTimezoneMinutes = timezoneOffset.substring(4, 6).toInt()
                val remoteTimezoneMultiplier = if (timezoneOffset[0] == '-') -1 else 1
                remoteTimezoneOffset = remoteTimezoneMultiplier * (remoteTimezoneHours * 60 + remoteTimezoneMinutes)
            } else {
                return 0
            }

            if (local) {
                // Pattern Z formats the current local offset as ±HHMM with no colon, hence indices
                // 1–3 and 3–5. The offset reflects daylight saving at the present moment.
                val sdf = SimpleDateFormat("Z", Locale.getDefault())
                val defaultTimezoneOffset = sdf.format(Date())
                val localTimezoneHours = defaultTimezoneOffset!!.substring(1, 3).toInt()
                val localTimezoneMinutes = defaultTimezoneOffset.substring(3, 5).toInt()
                localTimezoneOffsetMultiplier = if (defaultTimezoneOffset[0] == '-') -1 else 1
                localTimezoneOffset = localTimezoneHours * 60 + localTimezoneMinutes
            }
        } catch (ex: IndexOutOfBoundsException) {
            return 0
        } catch (ex: NumberFormatException) {
            return 0
        }

        // For example, remote +05:30 (330) and local -0400 give 330 - (-1 × 240) = 570. With local
        // false, the remote offset alone is returned.
        return remoteTimezoneOffset - localTimezoneOffsetMultiplier * localTimezoneOffset
    }

    /**
     * Formats a given duration in minutes into a readable string format
     * @param minutes duration in minutes
     * @return readable text representation of the duration
     */
    fun formatMinutes(
        context: Context,
        minutes: Int): String {
        val minutesRemainder = minutes % 60
        var durationValue: String

        // Only positive whole hours use the hrs plural, e.g. 120 gives "2" plus the quantity
        // string for 2. Exactly 60 lands here too.
        if (minutesRemainder == 0 && minutes > 0) {
            durationValue = String.format(
                "%d %s",
                minutes / 60,
                context.resources.getQuantityString(
                    R.plurals.hrs,
                    minutes / 60
                )
            )
        } else if (minutes > 60) {
            // Reached only above 60 with a remainder, e.g. 90 gives 1 h 30 m.
            durationValue = context.getString(
                R.string.dynamic_time_h_m,
                (minutes / 60).toString(),
                minutesRemainder.toString()
            )
        } else {

            // Zero and negative values are shown as raw minutes, e.g. -90 stays "-90".
            durationValue = context.getString(
                R.string.dynamic_time_minutes,
                minutes.toString()
            )
        }
        return durationValue
    }

}
