/*
 * Keeps an offset between server and device clocks. synchronizeServerTime takes it from a
 * response's Date header and stores it in a preference, and getCurrentLocalTime and
 * getElapsedSeconds add it to system time.
 */
package io.moj.motion.base.util

import android.content.Context
import io.moj.motion.base.preferences.Preference
import org.joda.time.format.DateTimeFormat
import retrofit2.Response
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object LocalTimeUtils {

    /**
     * Offsets of up to 10 seconds either way are stored as 0.
     */
    private const val SERVER_SYNC_ALLOWANCE_MILLIS = 10000L
    const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L

    fun getElapsedSeconds(context: Context, startTimeMs: Long?): Long {
        // A null start time gives 0 seconds.
        val elapsedmillis = startTimeMs?.let { getCurrentLocalTime(context) - it } ?: 0L
        return TimeUnit.MILLISECONDS.toSeconds(elapsedmillis)
    }

    /**
     * @param context Context to get current initial time
     * @return system time plus long stored in LOCAL_TIME_OFFSET Preference.
     */
    fun getCurrentLocalTime(context: Context): Long = System.currentTimeMillis() + Preference.LOCAL_TIME_OFFSET.getLongValue(context)

    fun synchronizeServerTime(context: Context?, response: Response<*>?) {
        // Leaves the stored offset unchanged when there is no response, no Date header, or a
        // header that parses to 0.
        val offset = response?.headers()
            ?.get("Date")
            ?.let { fromRfc1123DateTime(it) }
            ?.takeIf { it != 0L } // Avoid no time set
            ?.minus(System.currentTimeMillis())
            ?: return

        // For example, a server 15000 ms ahead stores 15000, while one 8000 ms ahead stores 0 and
        // clears any earlier offset.
        val adjustedOffset = offset.takeIf { abs(it) > SERVER_SYNC_ALLOWANCE_MILLIS } ?: 0L // Discard any minor adjustment

        context?.let { localContext ->
            Preference.LOCAL_TIME_OFFSET.setValue(localContext, adjustedOffset)
        }
    }

    private fun fromRfc1123DateTime(rfc1123DateTime: String?): Long {
        val fmt = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'")
            .withLocale(Locale.US)
            .withZoneUTC()

        // Stays 0 for null, empty or unparseable input.
        var dt = 0L
        if (!rfc1123DateTime.isNullOrEmpty()) {
            try {
                dt = fmt.parseMillis(rfc1123DateTime)
            } catch (ex: UnsupportedOperationException) {
            } catch (ex: IllegalArgumentException) {
            }

        }
        return dt
    }
}
