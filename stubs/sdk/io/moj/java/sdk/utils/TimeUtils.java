// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/** Converts between epoch millis and the API's ISO-8601 UTC timestamps ("2024-05-01T12:00:00.000Z"). */
public final class TimeUtils {

    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private TimeUtils() {
    }

    /**
     * Parses an ISO-8601 timestamp (with Z or an offset; without one it is taken as UTC; a bare date is its UTC
     * midnight). Returns 0 for null, empty or unreadable input.
     */
    public static long convertTimestampToMillis(String timestamp) {
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return 0L;
        }
        String s = timestamp.trim();
        try {
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (DateTimeParseException ignored) {
            // no offset: try the local forms below
        }
        try {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeParseException ignored) {
            // not a date-time: try a date
        }
        try {
            return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0L;
        }
    }

    /** Formats epoch millis as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    public static String convertMillisToTimestamp(long millis) {
        return FORMAT.format(Instant.ofEpochMilli(millis));
    }
}
