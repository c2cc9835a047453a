/*
 * Lets the user pick a card expiry month in a date picker dialog that opens when an overlay view
 * on top of the expiry field is tapped. A tap parses the current MM/yy text to seed the picker.
 * The picker calls back onDateSet, which stores month and year, writes the formatted date into the
 * field and advances focus. OnDialogActionListener hears about the tap, the pick and a cancel.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.widget.ExpDatePickerFragment
import io.moj.motion.base.widget.StickyTextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

/**
 * Expiration date
 */
internal class PaymentExpirationDatePresenter(
        private val clickInterceptor: View,
        internal val expiryDateEditText: StickyTextInputLayout,
        private val targetFragment: PaymentAddCardFragment,
        private val listener: OnDialogActionListener?
) : View.OnClickListener, ExpDatePickerFragment.Listener {

    /**
     * Month and year as plain decimal strings, e.g. month 4 gives "4" with no leading zero; both
     * stay null until a date is picked here.
     */
    var expMonth : String? = null
        private set
    var expYear : String? = null
        private set

    init {
        clickInterceptor.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if(v.id == R.id.view_expiration_interceptor) {
            listener?.onExpiryDateFieldClicked()

            val expiryDateString = expiryDateEditText.getText().toString()
            val date: Date?

            date = if (!TextUtils.isEmpty(expiryDateString)) {
                try {
                    DATE_FORMATTER.parse(expiryDateString)
                } catch (ex: ParseException) {
                    expiryDateEditText.setError("Invalid Expiration format")
                    return
                }
            } else {
                null
            }

            val dateNow = DateTime()
            var dateTime = if (date == null) dateNow else DateTime(date)
            // A parsed MM/yy falls on day 1 of its month, so a past date takes today's day clamped
            // to that month's length, e.g. today being the 31st and a 30-day month gives day 30.
            if (dateTime.isBefore(dateNow)) {
                dateTime = dateTime.withDayOfMonth(minOf(dateNow.dayOfMonth, dateTime.dayOfMonth().maximumValue))
            }

            val frag = ExpDatePickerFragment.newInst(dateTime.millis)
            frag.setOnDateListener(this)
            frag.show(targetFragment.parentFragmentManager, TIME_PICKER_DIALOG_TAG)
        }
    }

    override fun onDateSet(mYear: Int, mMonth: Int, mDay: Int) {
        expMonth = mMonth.toString()
        expYear = mYear.toString()
        // Joda months run from 1 to 12, so mMonth must be in that range or the constructor throws.
        val dt = DateTime(mYear, mMonth, mDay, 0, 0)
        expiryDateEditText.setText(DATE_FORMATTER.format(dt.toDate()))
        expiryDateEditText.editText!!.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        listener?.onDateSet()
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancel()
    }

    fun setFocus() {
        onClick(clickInterceptor)
    }

    interface OnDialogActionListener {
        fun onExpiryDateFieldClicked()
        fun onDateSet()
        fun onCancel()
    }

    companion object {
        private const val TIME_PICKER_DIALOG_TAG = "TIME_PICKER_DIALOG_TAG"
        /**
         * Two-digit month and two-digit year, e.g. month 4 is written as "04" before the slash.
         */
        internal val DATE_FORMATTER = SimpleDateFormat("MM/yy", Locale.getDefault())
    }
}
