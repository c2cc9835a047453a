/*
 * Converts a date string in the given pattern to the ISO-8601 instant of that day's UTC midnight,
 * e.g. 2020-03-05 gives 2020-03-05T00:00:00Z.
 */
package io.moj.mobile.module.utility.android.common

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

object DateUtils {
    fun parseStringDateToUTC(dateString: String, format: String): String {
        // Input that does not match the pattern throws DateTimeParseException.
        return LocalDate.parse(
            dateString,
            DateTimeFormatter.ofPattern(format)
        ).atStartOfDay().toInstant(ZoneOffset.UTC).toString()
    }
}
