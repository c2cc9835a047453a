/*
 * Formats a card number field as the user types, putting a separator between every group of four
 * characters and showing a card-type icon at the field's end. A TextWatcher rewrites the text in
 * place and guards against being re-entered by its own setText. The editor action listener turns
 * the Next key into a callback to OnActionNextListener after hiding the keyboard. addFocus and
 * removeFocus show or hide the soft keyboard, either at once or 100 ms later through a post on the
 * container.
 */
package io.moj.mobile.android.motion.ui.settings.payment.addupdate

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.getCreditCardByNumber
import io.moj.mobile.android.motion.util.getDrawable
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.widget.StickyTextInputLayout

/**
 * Credit Card number
 */
class PaymentCreditCardNumberPresenter(
        private val container: View,
        private val listener: OnActionNextListener?
) : TextView.OnEditorActionListener {

    val creditCardEditText = container.findViewById<StickyTextInputLayout>(R.id.cc_number)

    /**
     * Reads always come from the view, so the backing field is written but never read.
     */
    var number: String = EMPTY_STRING
        get() = creditCardEditText.getText().toString()
        set(value) {
            creditCardEditText.setText(value)
            field = value
        }

    init {
        creditCardEditText.editText?.addTextChangedListener(CreditCardTextWatcher())
        creditCardEditText.editText?.setOnEditorActionListener(this)
    }

    /**
     * Returns true only when Next is pressed and a listener exists, which consumes the action;
     * otherwise the editor's default handling runs.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT && listener != null) {
            removeFocus(false)
            listener.onCreditCardNumberEnteredNextClicked()
            return true
        }
        return false
    }

    fun addFocus(asRunnable: Boolean) {
        if (asRunnable) {
            // The post runs the keyboard call on the UI thread 100 ms later instead of right away.
            container.postDelayed({
                ViewUtils.showSoftKeyboard(creditCardEditText.editText!!)
            }, 100)

        } else {
            ViewUtils.showSoftKeyboard(creditCardEditText.editText!!)
        }
    }

    fun removeFocus(asRunnable: Boolean) {
        if (asRunnable) {
            container.postDelayed({
                ViewUtils.closeSoftKeyboard(creditCardEditText.editText!!)
            }, 100)

        } else {
            ViewUtils.closeSoftKeyboard(creditCardEditText.editText!!)
        }
    }

    private inner class CreditCardTextWatcher : TextWatcher {

        /**
         * The last text this watcher wrote; a change whose text equals it is skipped, so already
         * formatted text is not processed again.
         */
        private var lastSource = EMPTY_STRING
        /**
         * Set while the watcher calls setText, which fires afterTextChanged again inside this
         * call; that nested call returns at once.
         */
        private var isEditing = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (isEditing)
                return /* already in loop */

            isEditing = true
            val source = s.toString()
            // Strips existing separators so the grouping starts again from the bare characters.
            val trimmedSource = source.replace(WHITE_SPACE, EMPTY_STRING)
            val result = StringBuilder()
            var offset = 0
            // Puts the separator before every fourth character after the first group, e.g.
            // "123456789" becomes "1234-5678-9".
            for (c in trimmedSource) {
                if (offset > 0 && offset % 4 == 0)
                    result.append(WHITE_SPACE)
                result.append(c)
                offset++
            }

            val processedText = result.toString()
            if (!TextUtils.equals(lastSource, source)) {

                if (!TextUtils.isEmpty(trimmedSource)) {

                    creditCardEditText.editText?.let {

                        // The icon is chosen from the raw text, separators included; if no card
                        // type matches, the end drawable is left empty.
                        it.setCompoundDrawables(null, null, source.getCreditCardByNumber()?.let { ccType ->
                            getDrawable(ccType, creditCardEditText.context)
                        }, null)
                    }
                } else {
                    creditCardEditText.editText?.let {
                        it.setCompoundDrawables(null, null, null, null)
                    }
                }

                lastSource = processedText
                // Replaces the whole text, so the cursor is then moved to the end, even when the
                // edit was made in the middle of the number.
                creditCardEditText.setText(processedText)
                creditCardEditText.editText?.let {
                    it.setSelection(processedText.length)
                }
            }
            isEditing = false
        }
    }

    interface OnActionNextListener {
        fun onCreditCardNumberEnteredNextClicked()
    }

    companion object {
        private const val EMPTY_STRING = ""
        private const val WHITE_SPACE = "-"
    }

}
