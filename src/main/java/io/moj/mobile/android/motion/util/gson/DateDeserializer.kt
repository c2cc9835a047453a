/*
 * Converts one JSON date value to a Date: JSON null gives null, a number becomes epoch
 * milliseconds, and text is tried against each pattern in order, with the first success returned.
 */
package io.moj.mobile.android.motion.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads dates the servers send either as epoch milliseconds or as UTC ISO-8601 text, with or
 * without milliseconds.
 */
class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        if (json.isJsonNull) {
            return null
        }
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) {
            // A string holding digits is not a JSON number, so it goes on to the text patterns.
            return Date(primitive.asLong)
        }
        val text = primitive.asString
        for (pattern in PATTERNS) {
            try {
                // A new formatter for each attempt, so no formatter is shared between threads. UTC
                // applies to the literal 'Z' patterns; XXX patterns take the offset from the text.
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
            } catch (e: ParseException) {
                // Try the next form.
            }
        }
        // Reached only when every pattern failed.
        throw JsonParseException("Unparseable date: $text")
    }

    private companion object {
        val PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
    }
}
