package io.moj.motion.base.core.shared

import android.text.Editable
import android.text.TextWatcher
import io.moj.motion.base.widget.StickyTextInputLayout

/**
 * Clears the field's error as soon as the user edits it.
 */
class ClearErrorTextWatcher(private val layout: StickyTextInputLayout) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        layout.setError(false)
    }
}
