/*
 * Wraps the postal code field: its text is read and written through zipCode, the keyboard Done
 * action asks the listener to save the card, and addFocus and removeFocus show or hide the soft
 * keyboard, either at once or 100 ms later.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.widget.StickyTextInputLayout

class PaymentZipCodePresenter(
        private val zipCodeEditText: StickyTextInputLayout,
        private val listener: OnActionDoneListener?
) : TextView.OnEditorActionListener {

    /**
     * The getter always reads the field, so the backing field is only kept in step on writes.
     */
    internal var zipCode : String = ""
        get() = zipCodeEditText.getText().toString()
        set(value) {
            field = value
            zipCodeEditText.setText(value)
        }

    init {
        // Throws during construction if the layout has no inner EditText.
        zipCodeEditText.editText!!.setOnEditorActionListener(this)
    }

    fun addFocus(asRunnable: Boolean) {
        if (asRunnable) {
            zipCodeEditText.postDelayed({
                ViewUtils.showSoftKeyboard(zipCodeEditText.editText!!)
            }, 100)

        } else {
            ViewUtils.showSoftKeyboard(zipCodeEditText.editText!!)
        }
    }

    fun removeFocus(asRunnable: Boolean) {
        if (asRunnable) {
            zipCodeEditText.postDelayed({
                ViewUtils.closeSoftKeyboard(zipCodeEditText.editText!!)
            }, 100)

        } else {
            ViewUtils.closeSoftKeyboard(zipCodeEditText.editText!!)        }
    }


    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done is consumed only when a listener exists; without one, false lets the editor's
        // default Done handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
            listener.saveCreditCard()
            return true
        }
        return false
    }

    interface OnActionDoneListener {
        fun saveCreditCard()
    }
}
