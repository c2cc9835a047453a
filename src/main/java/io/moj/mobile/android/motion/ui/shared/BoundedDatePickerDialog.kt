package io.moj.mobile.android.motion.ui.shared

import android.app.DatePickerDialog
import android.content.Context

/**
 * A date picker that only offers the days in [availableRange] (epoch millis); a bound of 0 leaves
 * that side open.
 */
class BoundedDatePickerDialog(
    context: Context,
    themeResId: Int,
    listener: OnDateSetListener?,
    year: Int,
    month: Int,
    dayOfMonth: Int,
    availableRange: LongRange
) : DatePickerDialog(context, themeResId, listener, year, month, dayOfMonth) {

    init {
        if (availableRange.first > 0) datePicker.minDate = availableRange.first
        if (availableRange.last > 0 && availableRange.last >= availableRange.first) datePicker.maxDate = availableRange.last
    }
}
