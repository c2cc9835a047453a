/*
 * Formats dates, prices and address strings for display, and maps SDK measurement units to Android
 * string resource ids. Date helpers take the locale from a Context's configuration or from system
 * resources, then hand off to java.text.DateFormat, Joda-Time patterns or Android DateUtils.
 * formatTripDate compares day starts against the current local time to choose a today or yesterday
 * label. The unit lookups log an error and return 0 for an unmapped unit. The object holds no
 * mutable state.
 */
package io.moj.motion.base.util

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import androidx.core.os.ConfigurationCompat
import io.moj.java.sdk.logging.Log
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.java.sdk.model.enums.FuelEfficiencyUnit
import io.moj.java.sdk.model.enums.SpeedUnit
import io.moj.java.sdk.model.enums.TemperatureUnit
import io.moj.java.sdk.model.enums.VolumeUnit
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import org.joda.time.format.DateTimeFormat

object ContentUtils {
    internal val TAG = ContentUtils::class.java.getSimpleName()
    /**
     * Abbreviated month with date and year, used by formatTripDate for trips older than yesterday.
     */
    private const val TRIP_DATE_FORMAT = DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR

    @JvmOverloads
    fun roundForSignificance(
        value: Float,
        sigFigs: Int,
        decimalPlaces: Int = 1,
        after: Double = 10.0
    ): String {
        // The threshold is after^(sigFigs-1); with sigFigs 3 and after 10 it is 100, so 42.37
        // becomes "42.4" with one decimal, while 123.6 becomes "124".
        return if (value < after.pow((sigFigs - 1).toDouble())) {
            String.format(Locale.getDefault(), "%." + decimalPlaces + "f", value)
        } else {
            // Math.round on a Float yields an Int, so the result holds no fractional part and is
            // bounded by the Int range.
            Math.round(value).toString()
        }
    }

    fun formatNotificationDate(context: Context, date: Date): String {
        // MEDIUM style in the Context's configured locale, giving an abbreviated month form in
        // most locales.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, context.resources.configuration.locale)
            .format(date)
    }



    fun formatLocalizedDate(date: Date): String {
        // System resources are read here instead of a Context, so this follows the device's locale
        // list rather than any app-specific configuration.
        val configuration = Resources.getSystem().configuration
        val locales = ConfigurationCompat.getLocales(configuration)
        // Index 0 is the first entry in the device's locale preference list.
        val currentLocale = locales[0]
        return DateFormat.getDateInstance(DateFormat.SHORT, currentLocale).format(date)
    }

    fun formatDetailDate(context: Context, date: Date): String {
        return formatDetailDate(context, date.time)
    }

    private fun formatDetailDate(context: Context, timestamp: Long): String {
        val locale = context.resources.configuration.locale
        // Style "S-" asks Joda for the short date pattern with no time part.
        val pattern = DateTimeFormat.patternForStyle("S-", locale)
        // Widens a two-digit year so "M/d/yy" prints as "M/d/yyyy".
        return DateTimeFormat.forPattern(pattern.replace("yy", "yyyy")).withLocale(locale).print(timestamp)
    }

    /**
     * Formats the locale's short date with a four-digit year and two-digit day and month.
     */
    fun formatDetailDateBySlash(context: Context, timestamp: Long): String {
        val locale = context.resources.configuration.locale
        val pattern = DateTimeFormat.patternForStyle("S-", locale)
        var datePattern = pattern.replace("yy", "yyyy")
        // Collapses any run of day letters to exactly two, so "M/d/yyyy" becomes "M/dd/yyyy" and
        // then, after the month step, "MM/dd/yyyy".
        datePattern = datePattern.replace(Regex("d+"), "dd")
        // This also turns a text month such as "MMM" into a numeric two-digit month.
        datePattern = datePattern.replace(Regex("M+"), "MM")
        return DateTimeFormat.forPattern(datePattern).withLocale(locale).print(timestamp)
    }

    fun formatMonthDayNumeric(context: Context, timestamp: Long): String {
        return DateUtils.formatDateTime(
            context, timestamp,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_NUMERIC_DATE
        )
    }

    fun getLabel(context: Context, unit: DistanceUnit): String {
        return context.getString(getLabel(unit))
    }

    /**
     * Returns a string resource id. For unmapped units it logs and returns 0, which is not a valid
     * resource id, so getLabel(context, unit) cannot resolve a string for them.
     */
    fun getLabel(unit: DistanceUnit): Int {
        return when (unit) {
            DistanceUnit.KILOMETERS -> R.string.km
            DistanceUnit.MILES -> R.string.mi
            DistanceUnit.NAUTICAL_MILES -> R.string.nm
            DistanceUnit.METERS -> R.string.m
            DistanceUnit.CENTIMETERS -> R.string.cm
            DistanceUnit.MILLIMETERS -> R.string.mm
            DistanceUnit.FEET -> R.string.ft
            else -> {
                Log.e(TAG, "Missing label for unit " + unit.name)
                0
            }
        }
    }

    /**
     * Only kilometers and miles get spelled-out names; the other listed units reuse their short
     * strings.
     */
    fun getFullLabel(unit: DistanceUnit): Int {
        return when (unit) {
            DistanceUnit.KILOMETERS -> R.string.kilometers
            DistanceUnit.MILES -> R.string.miles
            DistanceUnit.NAUTICAL_MILES -> R.string.nm
            DistanceUnit.METERS -> R.string.m
            DistanceUnit.CENTIMETERS -> R.string.cm
            DistanceUnit.MILLIMETERS -> R.string.mm
            DistanceUnit.FEET -> R.string.ft
            else -> getLabel(unit)
        }
    }

    fun getLabel(unit: SpeedUnit): Int {
        return when (unit) {
            SpeedUnit.MILES_PER_HOUR -> R.string.mph
            SpeedUnit.KILOMETERS_PER_HOUR -> R.string.kmph
            else -> {
                Log.e(TAG, "Missing label for unit " + unit.name)
                0
            }
        }
    }

    fun getLabel(unit: TemperatureUnit): Int {
        return when (unit) {
            TemperatureUnit.TEMPERATURE_FAHRENHEIT -> R.string.fahrenheit_short
            TemperatureUnit.TEMPERATURE_CELSIUS -> R.string.celsius_short
            else -> {
                Log.e(TAG, "Missing label for unit " + unit.name)
                0
            }
        }
    }

    fun getLabel(unit: VolumeUnit): Int {
        return when (unit) {
            VolumeUnit.GALLONS -> R.string.gallons
            VolumeUnit.LITERS -> R.string.liters
            else -> {
                Log.e(TAG, "Missing label for unit $unit")
                0
            }
        }
    }

    fun getLabel(unit: FuelEfficiencyUnit): Int {
        return when (unit) {
            FuelEfficiencyUnit.MPG -> R.string.mpg
            FuelEfficiencyUnit.LP100KM -> R.string.lp100km
            FuelEfficiencyUnit.KMPL -> R.string.kmpl
            else -> {
                Log.e(TAG, "Missing label for unit $unit")
                0
            }
        }
    }

    fun formatTripDate(context: Context, startTimestamp: Long): String {
        // Both timestamps go through the same getBeginningOfDay, so equal values mean the trip
        // started on the current day.
        val tripDay = TimeUtils.getBeginningOfDay(startTimestamp)
        val now = TimeUtils.getBeginningOfDay(LocalTimeUtils.getCurrentLocalTime(context))
        return when (tripDay) {
            now -> {
                context.getString(R.string.today)
            }
            // One day in millis before the current day start matches a trip that began on the
            // previous day.
            now - TimeUnit.DAYS.toMillis(1) -> {
                context.getString(R.string.yesterday)
            }
            else -> {
                DateUtils.formatDateTime(context, tripDay, TRIP_DATE_FORMAT)
            }
        }
    }

    fun formatMonthDay(context: Context, timestamp: Long, showYear: Boolean): String {
        return if (showYear) {
            DateUtils.formatDateTime(
                context, timestamp,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
            )
        } else {
            DateUtils.formatDateTime(
                context, timestamp,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
            )
        }
    }


    fun getFormattedDollarSignPrice(value: Float): String {
        // Locale.US fixes the dot separator and two decimals whatever the device locale, so 3.5f
        // becomes "$3.50".
        return "$" + String.format(Locale.US, "%.2f", value)
    }

    fun getTimeFormatted(startTime: String): Long {
        // The fully qualified name picks the SDK's TimeUtils rather than the imported mobile
        // TimeUtils.
        return io.moj.java.sdk.utils.TimeUtils.convertTimestampToMillis(startTime)
    }

    fun getComplexAddressLine(
        addressPart1: String?,
        addressPart2: String?,
        separator: String = " "
    ): String {
        // ("12 Main", "Apt 4") gives "12 Main Apt 4", ("", "Apt 4") gives "Apt 4", and (null,
        // null) gives "".
        return if (!addressPart1.isNullOrEmpty()) {
            if (!addressPart2.isNullOrEmpty()) {
                addressPart1 + separator + addressPart2
            } else {
                addressPart1
            }
        } else {
            addressPart2 ?: ""
        }
    }
}
