/*
 * Shows a PIN or code as a row of one-character boxes that the user fills strictly left to right.
 * `init` builds the boxes from styled attributes, and each box reports text changes and key
 * presses back to this view. `onTextChanged` and the delete-key handling move focus between boxes,
 * and only the current box stays enabled. Both rely on `getText`, which joins the filled prefix,
 * and on `getIndex`, which turns that prefix into the current box.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.widget.StickyTextInputLayout
import kotlin.math.min

class PinTextInputLayout : FrameLayout, TextWatcher, View.OnKeyListener {

    /**
     * Holds the boxes in on-screen order. It is assigned in `init`, so every later method assumes
     * at least one box exists.
     */
    private lateinit var textViews: MutableList<StickyTextInputLayout>
    private lateinit var errorTextView: TextView
    /**
     * Hint shown in every box while all boxes are empty, and cleared from all of them once any box
     * has text.
     */
    private lateinit var hintText: String

    private var listener: OnPinChangedListener? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_pin_text_input_layout, this, true)
        errorTextView = rootView.findViewById(R.id.txt_error)
        val container = rootView.findViewById(R.id.container_edit_texts) as LinearLayout

        var styledAttrs: TypedArray? = null

        try {
            styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.PinTextInputLayout, defStyleAttr, 0)

            val inputType = styledAttrs.getInt(0, 0)
            val spacedCharacters = styledAttrs.getInt(5, 1)
            val horizontalPadding = styledAttrs.getDimension(3, -1f).toInt()
            val length = styledAttrs.getInt(4, 4)
            hintText = styledAttrs.getString(7) ?: ""
            val bottomPadding = styledAttrs.getDimension(6, -1f)

            // Each box gets an equal share of the row's width. For example, a length of 4 gives
            // each box a weight of 0.25.
            textViews = ArrayList(length)
            val childWeight = 1f / length

            for (index in 0 until length) {
                val stickyTextInputLayout = if (attrs != null) StickyTextInputLayout(context, attrs, defStyleAttr) else StickyTextInputLayout(context)
                stickyTextInputLayout.layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    childWeight
                ).apply {
                    // Adds an 8dp gap before each group of `spacedCharacters` boxes. For example,
                    // with a length of 4 and a spacing of 2, only the box at index 2 gets the left
                    // margin.
                    if (index > 0 && index % spacedCharacters == 0) {
                        setMargins(ViewUtils.dpToPx(context.resources, 8f).toInt(), 0, 0, 0)
                    }
                }

                stickyTextInputLayout.setInputType(inputType)
                stickyTextInputLayout.setTextIsSelectable(false)
                stickyTextInputLayout.setMaxLength(1)
                stickyTextInputLayout.addTextChangedListener(this)
                // The boxes share their views' ids, so a restored state would give every box the
                // last box's text; a screen that keeps the text restores it itself (IMEI entry).
                stickyTextInputLayout.isSaveFromParentEnabled = false

                // Only the first box starts enabled, so typing has to begin there.
                if (index > 0) {
                    stickyTextInputLayout.isEnabled = false
                }

                stickyTextInputLayout.editText!!.apply {
                    this.hint = hintText
                    this.setBackgroundResource(R.color.transparent)
                    this.setOnKeyListener(this@PinTextInputLayout)

                    // A value of -1 means the attribute was not set, so the edit text's own bottom
                    // padding is kept.
                    val textBottomPadding = if (bottomPadding == -1f) {
                        this.paddingBottom
                    } else {
                        bottomPadding.toInt()
                    }

                    if (horizontalPadding != -1) {
                        this.setPadding(
                            horizontalPadding,
                            this.paddingTop,
                            horizontalPadding,
                            textBottomPadding
                        )
                        (this.parent as View).setPadding(
                            horizontalPadding,
                            this.paddingTop,
                            horizontalPadding,
                            this.paddingBottom
                        )
                    }

                    gravity = Gravity.CENTER_HORIZONTAL

                    // Gives each box an accessible label made of the ordinal string, a numero sign
                    // and its 1-based position.
                    contentDescription = "${context.getString(R.string.accessibility_pin_ordinal_number)}\u2116${index + 1}"
                }

                container.addView(stickyTextInputLayout)
                textViews.add(stickyTextInputLayout)
            }
        } finally {
            styledAttrs?.recycle()
        }
    }

    /**
     * Fires for any box's change. It recomputes the filled prefix, enables and focuses the box
     * that follows it, and disables every other box. The listener then receives the whole prefix.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val text = getText()
        // The index is clamped to the last box. For example, with 4 boxes, "12" gives index 2 and
        // "1234" gives index 3.
        val index = getIndex(text)
        setFocus(index)

        val hasText = textViews.any { !it.getText().isNullOrBlank() }
        val hintText = if (hasText) "" else hintText

        for (i in textViews.indices) {
            val editText = textViews[i]
            editText.editText?.hint = hintText
            if (i != index) {
                editText.isEnabled = false
            }
        }
        listener?.onPinChanged(text)
    }

    override fun afterTextChanged(s: Editable) = Unit
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    // On delete in an empty current field, clears the previous field and moves focus back to it
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == MotionEvent.ACTION_DOWN) {
            // Ignores delete presses from any box other than the current one.
            if (v != textViews[getIndex(getText())].editText) {
                return false
            }
            val text = (v as EditText).text

            // If the current box still has a character, the default delete handling removes it.
            // This covers a full last box.
            if (text.isNotEmpty()) {
                return false
            }

            for (i in textViews.indices) {
                if (v == textViews[i].editText && i > 0) {
                    textViews[i - 1].apply {
                        this.setText(null)
                        this.requestFocus()
                    }
                    // Returns false in every branch, so the key press is never consumed here.
                    return false
                }
            }
            return false
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Any touch first moves focus back to the current box, then dispatches normally, so
        // tapping another box cannot break the left-to-right order.
        setFocus(getIndex(getText()))
        return super.onInterceptTouchEvent(ev)
    }

    fun setError(@StringRes resId: Int) = setError(getContext().getString(resId))

    fun setError(error: String?) {
        // A null or empty message hides the error text. Every box's error state follows the same
        // flag either way.
        val hasError = !TextUtils.isEmpty(error)

        if (hasError) {
            errorTextView.text = error
            errorTextView.visibility = View.VISIBLE
            errorTextView.announceForAccessibility(error)
        } else {
            errorTextView.visibility = GONE
        }

        for (textView in textViews) {
            textView.setError(hasError)
        }
    }

    /**
     * Puts one character of the input in each box in order. Boxes past the end of the input, or
     * all of them when the input is null, are cleared. Extra characters are dropped.
     */
    fun setText(text: CharSequence?) {
        for (i in textViews.indices) {
            textViews[i].setText(if (text != null && i < text.length) {
                text[i].toString()
            } else {
                null
            })
        }
    }

    /**
     * Joins the boxes' text up to the first empty box, so a gap hides any later text.
     */
    fun getText(): String {
        return StringBuilder().apply {
            for (textView in textViews) {
                val text = textView.getText()
                if (text.isNotEmpty()) {
                    append(text)
                } else {
                    break
                }
            }
        }.toString()
    }

    fun getDigits(): Int {
        return textViews.size
    }

    fun setOnPinChangedListener(listener: OnPinChangedListener) {
        this.listener = listener
    }

    fun setFocus(index: Int) {
        val editText = textViews[index]
        editText.isEnabled = true
        ViewUtils.showSoftKeyboard(editText.editText!!)
    }

    /**
     * Gives the same clamped index that `getIndex` uses internally.
     */
    fun getCurrentIndex(): Int = min(getText().length, textViews.size - 1)

    /**
     * The number of characters (one field each) the pin has.
     */
    @get:JvmName("digitCount")
    val digits: Int
        get() = textViews.size

    private fun getIndex(text: String): Int = min(text.length, textViews.size - 1)

    interface OnPinChangedListener {
        fun onPinChanged(pin: String)
    }
}
