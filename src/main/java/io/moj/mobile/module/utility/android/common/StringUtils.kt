package io.moj.mobile.module.utility.android.common

import java.util.Locale

object StringUtils {

    private val QUOTE = "\""

    private const val NULL = "null"

    /**
     * If the given text is not quoted, quotes is prepended to it, and appended to its end.
     * @param text String, may be null (null is returned as is)
     * @return the quoted text if text was not quoted, the same text otherwise
     */
    fun quote(text: String?): String? {
        var quoted = text
        // A lone quote character both starts and ends with a quote, so it counts as quoted and is
        // returned unchanged.
        if (quoted != null && !isQuoted(quoted)) quoted = QUOTE + quoted + QUOTE
        return quoted
    }

    /**
     * If the given text is quoted, skips the first and the last characters of the string;
     * otherwise return the given text.
     * @param text String
     * @return the unquoted text if text was quoted, the same text otherwise
     */
    fun unquote(text: String): String {
        // Exactly one character is dropped from each end; inner quotes stay.
        return if (isQuoted(text) && text.length > 1) text.substring(1, text.length - 1) else text
    }

    fun isQuoted(text: String?): Boolean {
        return text != null &&
                text.startsWith(QUOTE, ignoreCase = false) &&
                text.endsWith(QUOTE, ignoreCase = false)
    }

    /**
     * Compares two strings as it could be done using compareTo method but unlike to realized works with null strings.
     * @param s1 String
     * @param s2 String
     * @return positive integer if s1 > s2, 0 if they are equal and negative integer otherwise
     */
    fun compare(s1: String?, s2: String?): Int {

        if (s1 == null && s2 == null) return 0
        // Nulls sort after every non-null string, and non-null strings compare ignoring case.
        if (s1 == null) return 1
        if (s2 == null) return -1
        return s1.compareTo(s2, ignoreCase = true)
    }

    fun toTitleCase(str: String?): String? {

        if (str == null) return null

        // Each run of non-whitespace is treated as a word: its first character is title-cased and
        // the rest lower-cased. Whitespace is kept, e.g. "hELLO wORLD" gives "Hello World".
        var lowerCaseFound = false

        val charArray = str.toCharArray()
        val stringBuilder = StringBuilder(str)

        for (i in charArray.indices) {

            val thisChar = stringBuilder[i]

            when {
                lowerCaseFound -> when {

                    Character.isWhitespace(thisChar) ->

                        lowerCaseFound = false

                    else ->

                        stringBuilder[i] = Character.toLowerCase(thisChar)

                }

                !Character.isWhitespace(thisChar) -> {

                    stringBuilder[i] = Character.toTitleCase(thisChar)

                    lowerCaseFound = true

                }

                else -> {}

            }
        }

        return stringBuilder.toString()
    }

    fun isStringNullOrEmpty(str: String?): Boolean {

        return when {

            // The literal "null" in any case, with surrounding whitespace, counts as empty. A
            // string of only spaces does not.
            str == null || str.isEmpty() || str.trim().lowercase(Locale.getDefault()) == NULL -> true

            else -> false

        }

    }
}
