/*
 * Text input layout that attaches an edit text named by the editText styleable attribute, using
 * reflection on TextInputLayout's private methods. The id is read at construction. After
 * inflation, onFinishInflate requires the id to be nonzero and attaches the matching view if no
 * edit text is set yet. Clearing the placeholder also disables the placeholder through a private
 * setter. For autofill, the layout reports itself with the edit text as its single child, labelled
 * with the layout's hint.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewStructure
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import io.moj.java.sdk.logging.Log
import io.moj.motion.base.R

@Deprecated("We should refactor UI to remove this class")
class BoxedTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    var editTextReference: Int = 0

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        var a: TypedArray? = null
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.BoxedTextInputLayout, defStyleAttr, 0)
            editTextReference = a.getResourceId(R.styleable.BoxedTextInputLayout_editText, 0)
        } finally {
            a?.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Throws when the attribute was not given, since the id then keeps its default of 0.
        if (editTextReference == 0){
            throw IllegalArgumentException("pass editText id to view")
        }

        if (editText == null)
            // findViewById may return null, and in that case setEditText does nothing.
            setEditText(findViewById<EditText>(editTextReference))
    }

    override fun setPlaceholderText(placeholderText: CharSequence?) {
        super.setPlaceholderText(placeholderText)
        if (placeholderText == null || placeholderText.isEmpty()) {
            // Null or empty text disables the placeholder through the private
            // setPlaceholderTextEnabled method.
            val setPlaceholderTextEnabledMethod = TextInputLayout::class.java.getDeclaredMethod("setPlaceholderTextEnabled", Boolean::class.java)
            setPlaceholderTextEnabledMethod.isAccessible = true
            setPlaceholderTextEnabledMethod.invoke(this, false)
        }
    }

    fun setEditText(editText: EditText?) {
        if (editText == null) {
            return
        }

        try {
            val setEditTextMethod = TextInputLayout::class.java.getDeclaredMethod("setEditText", EditText::class.java)
            setEditTextMethod.isAccessible = true
            setEditTextMethod.invoke(this, editText)
        } catch (e: Exception) {
            // Any reflection failure is only logged as a warning and is not rethrown.
            Log.w(TAG, "error while setting editText", e)
        }

    }

    /**
     * Reports the edit text as the only child of this layout, carrying this layout's hint.
     */
    override fun dispatchProvideAutofillStructure(structure: ViewStructure, flags: Int) {
        val editText = editText
        if (editText == null) {
            // Without an edit text, the default autofill structure is used.
            super.dispatchProvideAutofillStructure(structure, flags)
            return
        }

        structure.setAutofillId(autofillId)
        onProvideAutofillStructure(structure, flags)
        onProvideAutofillVirtualStructure(structure, flags)
        structure.setChildCount(1)

        val child = structure.newChild(0)
        // Fills the single child with the edit text's own structure, then sets the child's hint to
        // this layout's hint.
        editText!!.dispatchProvideAutofillStructure(child, flags)
        child.setHint(hint)
    }

    companion object {
        private val TAG = "BoxedTextInputLayout"
    }
}
