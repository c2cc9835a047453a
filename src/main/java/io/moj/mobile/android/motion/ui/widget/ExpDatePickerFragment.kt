/*
 * Wraps ExpirationDatePickerDialog in a DialogFragment. The dialog starts at a date passed in as
 * millis, or today when none is given. The platform's zero-based month is converted to one-based
 * before it reaches the Listener, and cancellation is forwarded as well. The listener is not
 * stored in the arguments, so it must be set through setOnDateListener before a date is picked,
 * because onDateSet uses !!.
 */
package io.moj.mobile.android.motion.ui.widget

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import io.moj.mobile.android.motion.R

import org.joda.time.DateTime

class ExpDatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
  interface Listener {
    fun onDateSet(pickedYear: Int, month: Int, day: Int)
    fun onCancel(dialog: DialogInterface)
  }

  private var listener: Listener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    var dateTime: DateTime = DateTime.now()
    var date = 0L

    if (arguments != null) {
      // 0 is both the default and the "no date" marker. A stored value of exactly 0 millis is
      // therefore treated as missing, and the dialog opens on now.
      date = requireArguments().getLong(ARG_DATE, 0)

      if (date != 0L) {
        dateTime = DateTime(date)
      }
    }

    val typedValue = TypedValue()
    // Resolves the date picker dialog theme from the current context's theme and passes its
    // resource id to the dialog.
    requireContext().theme.resolveAttribute(R.attr.datePickerDialogTheme, typedValue, true)
    val themeRedId = typedValue.resourceId

    // Joda months run 1 to 12 but DatePickerDialog expects 0 to 11, so March (3) becomes 2.
    val dialog = ExpirationDatePickerDialog(
        requireActivity(), themeRedId, this, dateTime.year, dateTime.monthOfYear - 1,
        dateTime.dayOfMonth
    )
    val textView =
      LayoutInflater.from(context).inflate(R.layout.view_picker_header, null) as TextView
    textView.text = getString(R.string.payment_expiration_dialog_title)
    dialog.setCustomTitle(textView)
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, null, null as DialogInterface.OnClickListener?)

    return dialog
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)

    listener?.onCancel(dialog)
  }

  /**
   * The picker reports zero-based months, so 11 is forwarded as 12 (December).
   */
  override fun onDateSet(
    view: DatePicker,
    pickedYear: Int,
    month: Int,
    dayOfMonth: Int
  ) = listener!!.onDateSet(pickedYear, month + 1, dayOfMonth)

  fun setOnDateListener(listener: Listener) {
    this.listener = listener
  }

  companion object {
    private const val ARG_DATE = "ARG_DATE"

    /**
     * A millis value of 0 makes the picker open on today.
     */
    fun newInst(millis: Long): ExpDatePickerFragment {
      val fragment = ExpDatePickerFragment()
      val args = Bundle()
      args.putLong(ARG_DATE, millis)
      fragment.arguments = args
      return fragment
    }
  }
}
