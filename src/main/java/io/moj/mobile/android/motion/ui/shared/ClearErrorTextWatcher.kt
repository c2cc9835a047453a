package io.moj.mobile.android.motion.ui.shared

import android.text.Editable
import android.text.TextWatcher
import io.moj.motion.base.widget.StickyTextInputLayout

/**
 * Clears the error of [layout] as soon as its text changes. Subclasses add their own reaction in
 * [onTextChanged] and call super.
 */
open class ClearErrorTextWatcher(private val layout: StickyTextInputLayout) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (layout.hasError()) layout.setError(null as String?)
    }

    override fun afterTextChanged(s: Editable) {}
}
