/*
 * Adapts Recall values to the notice rows of CarStatusNoticeAdapter. Title and defect summary come
 * straight from each recall, and every row gets the same recall icon and color attribute. The date
 * line is the recall's notification date, parsed and then formatted for display.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.recalls

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import io.moj.java.sdk.model.values.Recall
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.overview.CarStatusNoticeAdapter
import io.moj.mobile.module.utility.android.validation.RecallUtils
import org.joda.time.DateTime

/**
 * Adapter of Recall objects for use in a RecyclerView.
 */
class RecallsCarAdapter(context: Context) : CarStatusNoticeAdapter<Recall>(context) {

    override fun getDateText(position: Int): String {
        return provideFormattedDateAndTime(position)
    }

    override fun getTitleText(position: Int): String {
        return getItem(position).title
    }

    override fun getDescriptionText(position: Int): String {
        return getItem(position).defectSummary
    }

    @AttrRes
    override fun getIconColorResId(position: Int): Int {
        // This is a theme attribute rather than a color, so the actual color resolves from the
        // current theme.
        return R.attr.statusTwoColor
    }

    @DrawableRes
    override fun getIconResId(position: Int): Int {
        return R.drawable.ic_recalls
    }

    private fun provideFormattedDateAndTime(position: Int): String {
        return try {
            // A null notification date returns an empty string from inside the expression. An
            // unparsable date makes the parse throw IllegalArgumentException, which is caught
            // below, so a bad date still gives an empty date line.
            DateUtils.formatDateTime(context, DateTime.parse(RecallUtils.getNotificationDate(getItem(position)) ?: return "").millis, DATE_FORMAT_WITH_YEAR)
        } catch (ignored: IllegalArgumentException) {
            ""
        }
    }

    companion object {
        /**
         * Shows month, day and year, with the month abbreviated and no time of day.
         */
        private const val DATE_FORMAT_WITH_YEAR =
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
    }
}
