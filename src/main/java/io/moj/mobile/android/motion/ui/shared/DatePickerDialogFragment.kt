/*
 * Shows a date picker limited to a range of epoch-millisecond timestamps and returns the picked
 * date as a timestamp through the result path inherited from ResultDialogFragment. Callers build
 * it with newInstance, which packs the title, initial timestamp and range into the arguments
 * Bundle. onCreateDialog reads them back and builds the bounded dialog. onDateSet turns the picked
 * day into a timestamp that keeps the initial time of day, and getResultTimestamp reads it out of
 * the result Intent.
 */
package io.moj.mobile.android.motion.ui.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TextView

import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Screen

import kotlin.ranges.LongRange

import org.joda.time.DateTime

class DatePickerDialogFragment : ResultDialogFragment(), DatePickerDialog.OnDateSetListener {

    override val screen: Screen? = null

    companion object {

        val TAG = "DatePickerDialogFragment"

        const val ARG_INI_TIMESTAMP = "ARG_INI_TIMESTAMP"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_AVAILABLE_RANGE_START = "ARG_AVAILABLE_RANGE_START"
        const val ARG_AVAILABLE_RANGE_END = "ARG_AVAILABLE_RANGE_END"

        const val EXTRA_SELECTED_DATE = "EXTRA_SELECTED_DATE"

        @Deprecated("Use [newInstance] method with range argument instead")
        fun newInstance(title: String?, iniTimestamp: Long, before: Long, after: Long) = DatePickerDialogFragment().apply {
            // The after value becomes the range start and before becomes the range end.
            arguments = newArguments(title, iniTimestamp, after, before)
        }

        fun newInstance(title: String?, iniTimestamp: Long, range: LongRange) = DatePickerDialogFragment().apply {
            arguments = newArguments(title, iniTimestamp, range.start, range.endInclusive)
        }

        private fun newArguments(title: String?, timestamp: Long, start: Long, end: Long): Bundle {
            return Bundle().apply {
                putString(ARG_TITLE, title)
                putLong(ARG_INI_TIMESTAMP, timestamp)
                putLong(ARG_AVAILABLE_RANGE_START, start)
                putLong(ARG_AVAILABLE_RANGE_END, end)
            }
        }

        /**
         * Gives 0 both when the Intent is null and when it carries no selected date.
         */
        fun getResultTimestamp(data: Intent?): Long = data?.getLongExtra(EXTRA_SELECTED_DATE, 0L) ?: 0L
    }

    /**
     * Set in onCreateDialog and read again in onDateSet, so the result can keep the initial hour,
     * minute and second.
     */
    private var iniTimestamp: Long = 0L

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments!!
        // The fallback to the current time is used only if the key is absent, and newArguments
        // always writes it.
        iniTimestamp = bundle.getLong(ARG_INI_TIMESTAMP, DateTime.now().millis)

        val dateTime = DateTime(iniTimestamp)
        val year = dateTime.year
        // Joda months run from 1 to 12 while DatePickerDialog counts from 0, hence month - 1
        // below; for March, monthOfYear is 3 and the picker gets 2.
        val month = dateTime.monthOfYear
        val day = dateTime.dayOfMonth

        val title = bundle.getString(ARG_TITLE)
        val availableRangeStart = bundle.getLong(ARG_AVAILABLE_RANGE_START)
        val availableRangeEnd = bundle.getLong(ARG_AVAILABLE_RANGE_END)

        val typedValue = TypedValue()
        // Resolves the theme's date picker style to a resource id that is passed to the dialog as
        // its theme.
        requireContext().theme.resolveAttribute(R.attr.datePickerDialogTheme, typedValue, true)
        val style = typedValue.resourceId

        val dialog = BoundedDatePickerDialog(requireContext(), style,
                this, year, month - 1, day, availableRangeStart..availableRangeEnd)

        // A custom header is inflated only when a title was given; otherwise the dialog keeps its
        // own title.
        if (title != null) {
            val headerTextView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_picker_header, null) as TextView

            headerTextView.text = title
            dialog.setCustomTitle(headerTextView)
        }

        return dialog
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        val initialDateTime = DateTime(iniTimestamp)
        // month + 1 undoes the 0-based picker month. The time of day comes from the initial
        // timestamp and milliseconds become zero, so picking 2 with 10:15:30 initially gives March
        // at 10:15:30.000.
        val dateTime = DateTime(year, month + 1, day, initialDateTime.hourOfDay, initialDateTime.minuteOfHour, initialDateTime.secondOfMinute)

        val data = Intent().apply {
            putExtra(EXTRA_SELECTED_DATE, dateTime.millis)
        }

        // The result is delivered before the dialog is dismissed.
        onResult(Activity.RESULT_OK, data)
        dismiss()
    }
}
