/*
 * A DatePickerDialog for expiration dates. It forbids dates before the start of today, turns off
 * the calendar view and hides the day field where the platform exposes one. Construction
 * re-initialises the picker with this dialog as its change listener, and the overridden
 * onDateChanged ignores every change.
 */
package io.moj.mobile.android.motion.ui.widget

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.DatePicker

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.common.TimeUtils

class ExpirationDatePickerDialog(
  context: Context,
  theme: Int,
  listener: DatePickerDialog.OnDateSetListener,
  year: Int,
  monthOfYear: Int,
  dayOfMonth: Int
) : DatePickerDialog(context, theme, listener, year, monthOfYear, dayOfMonth) {
  companion object {
    private const val DIALOG_DAY_VIEW_ID_TO_HIDE = "android:id/day"
  }

  init {
    with (datePicker) {
      // Any date earlier than the start of today cannot be selected.
      minDate = TimeUtils.getStartOfToday().millis
      calendarViewShown = false
      // Resets the picker to the given date and registers this dialog as its
      // OnDateChangedListener.
      init(year, monthOfYear, dayOfMonth, this@ExpirationDatePickerDialog)
    }
    hideDay()
  }

  override fun setView(view: View, viewSpacingLeft: Int, viewSpacingTop: Int, viewSpacingRight: Int, viewSpacingBottom: Int) {
    // The view passed in is ignored. Whatever findViewById returns for datePickerNoYear is handed
    // to the superclass instead.
    val datePicker = findViewById<View>(R.id.datePickerNoYear)
    super.setView(datePicker, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom)
  }

  /** Hide the day field of the picker. */
  private fun hideDay() {
    // The name is fully qualified, so the type and package arguments can be null. getIdentifier
    // returns 0 when no such id exists, and in that case nothing is hidden.
    context.resources.getIdentifier(DIALOG_DAY_VIEW_ID_TO_HIDE, null, null)
      .takeIf { it != 0 }
      ?.let { datePicker.findViewById<View>(it) }
      ?.apply { visibility = View.GONE }
  }

  override fun onDateChanged(
    view: DatePicker,
    year: Int,
    month: Int,
    dayOfMonth: Int
  ) {
    // Nothing to update on date change.
  }
}
