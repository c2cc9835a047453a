/*
 * Autocomplete text field that adds an error drawable state, a zero-threshold mode and optional
 * backspace capture. Setting the threshold to 0 turns on overrideThreshold, which makes
 * enoughToFilter always true and opens the drop-down when focus is gained. The view registers
 * itself as its own focus listener at construction. It stores any external listener and forwards
 * to it after its own drop-down handling. setError toggles a flag read by onCreateDrawableState,
 * and enableCaptureBackspaceOnEmptyField only affects input connections created after the call.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import io.moj.motion.base.R

class AutoCompleteTextInputEditText : AppCompatAutoCompleteTextView, View.OnFocusChangeListener{

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        // Calls the superclass setter directly because the override below only stores the listener
        // and does not register it.
        super.setOnFocusChangeListener(this)
    }

    private var captureBackspaceOnEmptyField = false

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        var result = super.onCreateInputConnection(outAttrs)
        if (result != null) {
            if (captureBackspaceOnEmptyField) {
                result = BackspaceInputConnection(result)
            }
            // Borrows the hint of an enclosing TextInputLayout when the editor info has none, so
            // the input method still receives a hint.
            if (outAttrs.hintText == null) {
                val parentLayout = parent
                if (parentLayout is TextInputLayout) {
                    outAttrs.hintText = parentLayout.hint
                }
            }
        }
        return result
    }

    private var overrideThreshold = false

    override fun setThreshold(threshold: Int) {
        super.setThreshold(threshold)
        // Any nonzero threshold turns the override off again; for example, setThreshold(2) falls
        // back to the superclass length check.
        overrideThreshold = threshold == 0
    }

    override fun enoughToFilter(): Boolean {
        return overrideThreshold || super.enoughToFilter()
    }

    private var focusChangeListener: OnFocusChangeListener? = null
    override fun setOnFocusChangeListener(l: OnFocusChangeListener) {
        focusChangeListener = l
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && overrideThreshold) {
            showDropDown()
        }
        focusChangeListener?.onFocusChange(v, hasFocus)
    }

    private var error = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (error) {
            // Reserves one extra slot for the error state that is merged in on the next line.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_ERROR)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    fun setError(error: Boolean) {
        this.error = error
        refreshDrawableState()
    }

    fun enableCaptureBackspaceOnEmptyField(captureBackspaceOnEmptyField: Boolean) {
        this.captureBackspaceOnEmptyField = captureBackspaceOnEmptyField
    }

    /**
     * Sends a single-character delete as backspace key events, so it is also reported on an empty field.
     */
    private class BackspaceInputConnection(target: InputConnection) : InputConnectionWrapper(target, true) {
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Only a delete of exactly one character before the cursor is converted; every other
            // delete passes through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    companion object {
        private val STATE_ERROR = intArrayOf(R.attr.state_error)
    }
}
