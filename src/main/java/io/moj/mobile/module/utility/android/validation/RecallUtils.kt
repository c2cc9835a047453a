package io.moj.mobile.module.utility.android.validation

import io.moj.java.sdk.model.values.Recall
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object RecallUtils {

    fun getNotificationDate(recall: Recall): String? =
        with(recall) {
            when {
                // "0000-00-00" is treated as absent, like an empty string. recordCreationDate is
                // the last resort and is not checked, so the date is null when all three are missing.
                !ownerNotificationDate.isNullOrEmpty() && ownerNotificationDate != "0000-00-00" -> ownerNotificationDate
                !reportReceivedDate.isNullOrEmpty() && reportReceivedDate != "0000-00-00" -> reportReceivedDate
                else -> recordCreationDate
            }
        }

    fun getNotificationDateAsLong(recall: Recall): Long {
        val date = getNotificationDate(recall) ?: return 0
        var longDate: Long = 0
        try {
            // An unparsable date yields 0. Dates parse as midnight in the default time zone.
            longDate = DATE_FORMAT.get()?.parse(date)?.time ?: 0
        } catch (e: ParseException) {
        }

        return longDate
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private val DATE_FORMAT = object : ThreadLocal<DateFormat>() {
        override fun initialValue(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
