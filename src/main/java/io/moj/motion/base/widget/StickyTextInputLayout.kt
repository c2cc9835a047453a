/*
 * Wraps an inflated layout of a Material TextInputLayout and an autocomplete edit text, adding a
 * clear icon, an optional custom action icon, a password show/hide toggle, a phone country-code
 * selector, an error label and a footer line. All three constructors delegate to createView, which
 * binds the child views, applies styled attributes and registers this object as the edit text's
 * text watcher and focus listener and as the click listener of several children. Text and focus
 * changes both end in onUpdateTextState, which marks this layout activated when it is focused or
 * non-empty. The resulting drawable state is read back in drawableStateChanged to size the footer,
 * enable the edit text and pass the error flag on. Error is a custom drawable state merged in
 * onCreateDrawableState, so every setError variant refreshes drawable state to reach the children.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import io.moj.mobile.module.utility.android.validation.PhoneUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.R

@Deprecated("We should refactor UI to remove this class." +
        " Currently we in most of the cases we don't need [TextInputLayout] behavior at all." +
        "So we need to split the logic which requires it and the logic who don't use it." +
        " In order to improve simplicity and maintainability")
/**
 * One instance handles focus and text events from its own edit text and clicks from the clear
 * icon, show container and country-code container; onClick tells them apart by view id.
 */
class StickyTextInputLayout : FrameLayout, View.OnFocusChangeListener, View.OnClickListener, TextWatcher {

    /**
     * Shown only after a non-zero drawable is set; it and the clear icon exclude each other, so
     * enabling one hides the other.
     */
    lateinit var customActionView: TintableImageView
    /**
     * Only gates the clear icon together with hasText in setClearIconVisibility; it does not clear
     * anything by itself.
     */
    private var clearable: Boolean = false
    private lateinit var clearImageView: TintableImageView
    /**
     * Backs hasError, which onCreateDrawableState reads to add the error state.
     */
    private var error: Boolean = false
    /**
     * Each of these optional listeners runs before the built-in action for its view; a null
     * listener only skips the callback.
     */
    private var showHideClickListener: OnClickListener? = null
    private var countrySelectorClickListener: OnClickListener? = null
    private var clearClickListener: OnClickListener? = null
    private var editTextClickListener: OnClickListener? = null
    lateinit var editText: AutoCompleteTextInputEditText
        private set
    private var hint: CharSequence? = null
    private lateinit var footerView: View
    private lateinit var errorTextView: TextView
    private lateinit var countryCodeContainer: View
    private lateinit var showContainer: View
    /**
     * Pixel heights for the footer line, filled in createView from 1dp and 2dp; for example, at a
     * density of 3 they are 3 and 6 px.
     */
    private var inactiveFooterHeight: Int = 0
    private var activeFooterHeight: Int = 0
    private lateinit var showTextView: TextView
    private lateinit var showImageView: ImageView
    private var countryCodeTextView: TextView? = null
    /**
     * Only stored here; the country-code text view shows nothing from it until setCountryCode is
     * called.
     */
    private var countryCode: Int = 1
    /**
     * Kept mainly so setError can announce messages for accessibility through it.
     */
    var textInputLayout: TextInputLayout? = null

    /**
     * Property initializers such as countryCodeAccessibilityDelegate run before a secondary
     * constructor body, so that delegate already exists when createView attaches it.
     */
    constructor(context: Context) : super(context) {
        createView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        createView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        createView(context, attrs, defStyleAttr)
    }

    fun createView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): View {
        // With attachToRoot true, inflate returns this layout itself, so every lookup below
        // searches this view's own children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_sticky_text_input_layout, this, true)
        textInputLayout = view.findViewById(R.id.text_input)
        // The floating hint is turned off, so setHint shows the hint only as the edit text's plain
        // hint.
        textInputLayout!!.setHintEnabled(false)
        textInputLayout!!.setPlaceholderText(null)

        editText = view.findViewById(R.id.edit_text)
        // Registered before the attributes are read, so setText during construction already runs
        // onTextChanged and onUpdateTextState while clearable is still false.
        editText.addTextChangedListener(this)
        countryCodeContainer = view.findViewById(R.id.container_country_code)
        countryCodeTextView = countryCodeContainer.findViewById(R.id.txt_country_code)
        countryCodeContainer.setOnClickListener(this)
        setOnCountryCodeAccessibilityDelegate(countryCodeAccessibilityDelegate)
        errorTextView = view.findViewById(R.id.txt_error)
        clearImageView = view.findViewById(R.id.img_clear)
        clearImageView.setOnClickListener(this)
        customActionView = view.findViewById(R.id.img_custom_action)
        showTextView = view.findViewById(R.id.txt_show)
        showImageView = view.findViewById(R.id.img_show)
        showContainer = view.findViewById(R.id.container_show)
        footerView = view.findViewById(R.id.footer)
        // These two heights are the only values setFooterHeight receives, chosen by the activated
        // state.
        activeFooterHeight = ViewUtils.dpToPx(resources, 2f).toInt()
        inactiveFooterHeight = ViewUtils.dpToPx(resources, 1f).toInt()

        // First pass reads the XML attrs, default style and theme for the two colors, so indexes
        // 0 and 1 follow the order of the attribute array below.
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(attrs,
                    intArrayOf(android.R.attr.textColorHint, R.attr.accentOneColor), defStyleAttr, 0)
            val defaultHintTextColor = array.getColor(0, -0x1)
            val defaultClearIconActivatedColor = array.getColor(1, -0x1)
            val textColorHint = defaultHintTextColor
            val clearIconActivatedColor = defaultClearIconActivatedColor

            // The clear icon is tinted only when a hint color was resolved. It takes the accent
            // color while activated and the hint color otherwise.
            if (textColorHint != -0x1) {
                val states = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf(-android.R.attr.state_activated))

                val colors = intArrayOf(clearIconActivatedColor, textColorHint)
                // Update the clear icon's color state list
                clearImageView.setColorFilter(ColorStateList(states, colors))
            }

        } finally {
            // Recycled in finally so the array is released even if reading throws; the same
            // variable then holds the second array.
            if (array != null) {
                array.recycle()
            }
        }
        try {
            array = context.obtainStyledAttributes(attrs,
                                                   R.styleable.StickyTextInputLayout,
                                                   defStyleAttr,
                                                   0)

            val captureEmptyBackspace = array.getBoolean(R.styleable.StickyTextInputLayout_captureEmptyBackspace, false)
            editText.enableCaptureBackspaceOnEmptyField(captureEmptyBackspace)

            val type = array.getInt(R.styleable.StickyTextInputLayout_android_inputType, 0)
            val enableShowIcon = array.getBoolean(R.styleable.StickyTextInputLayout_enableShowIcon, false)
            // Called before text and hint are set, so the password toggle or country-code
            // container visibility is already fixed by then.
            setInputType(type, enableShowIcon)

            val importantForAutofill = array.getInt(R.styleable.StickyTextInputLayout_android_importantForAutofill, 0)
            if (editText != null) {
                editText.setImportantForAutofill(importantForAutofill)
            }

            val bottomLinePadding = array.getDimension(R.styleable.StickyTextInputLayout_bottomLinePadding,
                                                       0f).toInt()
            // This replaces the footer's layout params with a 1 px line at the bottom plus a
            // bottom margin. setFooterHeight later changes only the height, so the margin and
            // gravity survive activation changes.
            if (bottomLinePadding > 0) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      1,
                                                      Gravity.BOTTOM)
                params.setMargins(0,
                                  0,
                                  0,
                                  bottomLinePadding)
                if (footerView != null) {
                    footerView!!.layoutParams = params
                }
            }

            // -1 marks a missing attribute, so the edit text keeps its own focus order unless a
            // target id is given.
            val nextFocusDown = array.getResourceId(R.styleable.StickyTextInputLayout_android_nextFocusDown, -1)
            if (nextFocusDown != -1) {
                editText.nextFocusDownId = nextFocusDown
            }

            val nextFocusForward = array.getResourceId(R.styleable.StickyTextInputLayout_android_nextFocusForward, -1)
            if (nextFocusForward != -1) {
                editText.nextFocusForwardId = nextFocusForward
            }

            // getDimension already returns pixels, which is why the size is applied in
            // COMPLEX_UNIT_PX rather than as sp.
            val textSize = array.getDimension(R.styleable.StickyTextInputLayout_android_textSize, -1f)
            if (textSize != -1f) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // Setting the text fires onTextChanged, which updates the activated state and footer
            // height before the view is shown.
            setText(array.getString(R.styleable.StickyTextInputLayout_android_text))

            setHint(array.getString(R.styleable.StickyTextInputLayout_android_hint))

            // setMaxLength replaces every existing input filter with a single length filter.
            val maxLength = array.getInt(R.styleable.StickyTextInputLayout_android_maxLength, -1)
            if (maxLength != -1) {
                setMaxLength(maxLength)
            }

            val imeOptions = array.getInt(R.styleable.StickyTextInputLayout_android_imeOptions, -1)
            if (imeOptions != -1) {
                editText.setImeOptions(imeOptions)
            }

            val completionThreshold = array.getInt(R.styleable.StickyTextInputLayout_completionThreshold,
                                                   -1)
            if (completionThreshold != -1) {
                editText.setThreshold(completionThreshold)
            }

            // Order matters when both attributes are set: setClearable(true) first hides the
            // custom action, then a non-zero customActionDrawable calls setClearable(false) and
            // shows the custom icon, so the custom action wins.
            val clearable = array.getBoolean(R.styleable.StickyTextInputLayout_clearable, false)
            setClearable(clearable)

            val customActionDrawable = array.getResourceId(R.styleable.StickyTextInputLayout_customActionDrawable,
                                                           0)
            setCustomActionImageResource(customActionDrawable)

            // Only the left padding is zeroed, on both the edit text and the error label, so their
            // text starts at the same edge.
            val forceNoLeftPadding = array.getBoolean(R.styleable.StickyTextInputLayout_forceNoLeftPadding, false)
            if (forceNoLeftPadding) {
                editText.setPadding(0,
                                    editText.paddingTop,
                                    editText.paddingRight,
                                    editText.paddingBottom)

                errorTextView.setPadding(0,
                                         errorTextView.paddingTop,
                                         errorTextView.paddingRight,
                                         errorTextView.paddingBottom)
            }
        } finally {
            if (array != null) {
                array.recycle()
            }
        }
        // Installed last, replacing any focus listener the edit text had; outside code reaches
        // focus changes through this layout's own onFocusChangeListener instead.
        editText.onFocusChangeListener = this
        return view
    }

    /**
     * One extra slot is requested because mergeDrawableStates writes state_error into the array's
     * free space.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (hasError()) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_ERROR)

            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    /**
     * Reads the merged state set of this layout and pushes activated, enabled and error on to the
     * children. Calling setEnabled, setActivated or setError on this layout therefore reaches the
     * edit text and the footer.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        val states = drawableState
        var enabled = false
        var hasError = false
        var activated = false
        for (state in states) {
            if (state == android.R.attr.state_activated) {
                activated = true
            } else if (state == android.R.attr.state_enabled) {
                enabled = true
            } else if (state == R.attr.state_error) {
                hasError = true
            }
        }
        onActivatedChanged(activated)
        onEnabledChanged(enabled)
        onErrorChanged(hasError)
    }

    /**
     * The edit-text click listener fires when the edit text gains focus, not on a tap. The outer
     * listener receives this layout, not the edit text, as its view.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && editTextClickListener != null) {
            editTextClickListener!!.onClick(v)
        }

        if (onFocusChangeListener != null) {
            onFocusChangeListener!!.onFocusChange(this, hasFocus)
        }

        onUpdateTextState()
    }

    /**
     * For the clear icon, setting null text triggers onTextChanged, which hides the icon again and
     * deactivates the layout if the edit text is not focused.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_clear -> {
                if (clearClickListener != null) {
                    clearClickListener!!.onClick(v)
                }
                editText.setText(null)
            }
            R.id.container_show -> {
                if (showHideClickListener != null) {
                    showHideClickListener!!.onClick(v)
                }
                togglePasswordVisiblity()
            }
            // The country-code container has no built-in action, so without a listener a click
            // does nothing.
            R.id.container_country_code -> if (countrySelectorClickListener != null) {
                countrySelectorClickListener!!.onClick(v)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Ignore
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onUpdateTextState()
    }

    override fun afterTextChanged(s: Editable) {
        // Ignore
    }

    fun setMaxLength(maxLength: Int) {
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
    }

    /**
     * Refreshes state right away, so a non-empty field shows or hides the clear icon without
     * waiting for the next text change.
     */
    fun setClearable(clearable: Boolean) {
        if (clearable) {
            // Make clear icon and custom action icon mutually exclusive
            removeCustomAction()
        }
        this.clearable = clearable
        onUpdateTextState()
    }

    /**
     * A zero resource id is ignored and leaves the current custom action, if any, in place.
     */
    fun setCustomActionImageResource(src: Int) {
        if (src != 0) {
            // Make clear icon and custom action icon mutually exclusive
            setClearable(false)
            customActionView!!.setVisibility(View.VISIBLE)
            customActionView!!.setImageResource(src)
        }
    }

    /**
     * removeCustomAction clears this listener again, so it must be set again after the custom
     * action is shown anew.
     */
    fun setCustomActionClickListener(listener: OnClickListener) {
        customActionView!!.setOnClickListener(listener)
    }

    fun removeCustomAction() {
        customActionView!!.setVisibility(View.GONE)
        customActionView!!.setImageDrawable(null)
        customActionView!!.setOnClickListener(null)
    }

    fun setTextIsSelectable(selectable: Boolean) {
        editText.setTextIsSelectable(selectable)
    }

    /**
     * The password check looks only at the variation bits. This method makes the show container
     * visible, but never hides it. The country-code container is shown only for the plain phone
     * class.
     */
    fun setInputType(inputType: Int, enableShowIcon: Boolean = false) {
        editText.setInputType(inputType)

        if (isPasswordInputType(inputType)) {
            if (enableShowIcon) {
                showTextView!!.setVisibility(View.GONE)
                showImageView!!.setVisibility(View.VISIBLE)
            } else {
                showTextView!!.setVisibility(View.VISIBLE)
                showImageView!!.setVisibility(View.GONE)
            }

            showContainer!!.setVisibility(View.VISIBLE)
            showContainer!!.setOnClickListener(this)
        }

        val showCountryCode = isPhoneNumberInputType(inputType)
        countryCodeContainer!!.setVisibility(if (showCountryCode) View.VISIBLE else View.GONE)
    }

    fun requestEditTextFocus(): Boolean {
        return editText.requestFocus()
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        editText.removeTextChangedListener(watcher)
    }

    /**
     * Called from drawableStateChanged; the footer is 2dp while the field is focused or holds text
     * and 1dp otherwise.
     */
    fun onActivatedChanged(activated: Boolean) {
        setFooterHeight(if (activated) activeFooterHeight else inactiveFooterHeight)
    }

    fun onEnabledChanged(enabled: Boolean) {
        editText.setEnabled(enabled)
    }

    fun onErrorChanged(error: Boolean) {
        // Passes only the flag to the edit text; the message itself lives in errorTextView.
        editText.setError(error)
    }

    /**
     * For example, an empty unfocused field is not activated, so the footer is 1dp and the clear
     * icon is gone. After typing "a" it becomes activated, and the clear icon shows if clearable
     * is true.
     */
    fun onUpdateTextState() {
        val hasText = hasText()
        val hasFocus = editText.hasFocus()

        setActivated(hasFocus || hasText)
        setClearIconVisibility(hasText)
    }

    /**
     * The two bounds match what the edit text's setAdapter needs, an adapter that both lists and
     * filters.
     */
    fun <T> setCompletionAdapter(adapter: T) where T: ListAdapter, T: Filterable {
        editText.setAdapter(adapter)
    }

    /**
     * Changes only the error drawable state; the error label keeps whatever text and visibility it
     * already had.
     */
    fun setError(error: Boolean) {
        this.error = error

        invalidate()
        refreshDrawableState()
    }

    fun setError(messageResId: Int) {
        setError(getContext().getString(messageResId))
    }

    /**
     * Null or empty text clears the error. INVISIBLE rather than GONE keeps the label's space, so
     * the layout height does not change when an error appears or goes away.
     */
    fun setError(errorMessage: String?) {
        this.error = !TextUtils.isEmpty(errorMessage)

        if (hasError()) {
            textInputLayout?.announceForAccessibility(errorMessage)
            errorTextView.setText(errorMessage)
            errorTextView.setVisibility(View.VISIBLE)
        } else {
            errorTextView.setText(null)
            errorTextView.setVisibility(View.INVISIBLE)
        }


        invalidate()
        refreshDrawableState()
    }

    fun hasError(): Boolean {
        return error
    }

    fun setText(resId: Int) {
        editText.setText(resId)
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    fun append(text: CharSequence?) {
        editText.append(text)
    }

    fun setTextSize(unit: Int, textSize: Float) {
        editText.setTextSize(unit, textSize)
    }

    fun setHint(hint: CharSequence?) {
        this.hint = hint
        editText.setHint(hint)
    }

    fun getText(): Editable {
        return editText.getText()
    }

    fun hasText(): Boolean {
        // True for any character, whitespace included, since only the length is checked.
        return editText.getText().length > 0
    }

    /**
     * The displayed text and the accessibility description both use the same formatted code from
     * PhoneUtils.
     */
    fun setCountryCode(countryCode: Int) {
        this.countryCode = countryCode

        if (countryCodeTextView != null) {
            countryCodeTextView!!.setText(PhoneUtils.formatCountryCode(countryCode))
        }
        if (countryCodeTextView != null) {
            countryCodeTextView!!.setContentDescription(
                    resources.getString(R.string.accessibility_country_code_is,
                                        PhoneUtils.formatCountryCode(countryCode)))
        }
    }

    fun getCountryCode(): Int {
        return countryCode
    }

    fun setOnCountryCodeClickListener(clickListener: OnClickListener) {
        countrySelectorClickListener = clickListener
    }

    fun setOnClearClickListener(clickListener: OnClickListener) {
        clearClickListener = clickListener
    }

    fun setOnShowHideClickListener(clickListener: OnClickListener) {
        showHideClickListener = clickListener
    }

    fun setOnEditTextClickListener(clickListener: OnClickListener) {
        editTextClickListener = clickListener
    }

    /**
     * Reflects the edit text's current input type, so the result flips each time the show
     * container is clicked.
     */
    fun isVisiblePasswordInputType(): Boolean {
        return isVisiblePasswordInputType(editText.getInputType())
    }

    fun isCountryCodeContainerVisible(): Boolean {
        return countryCodeContainer!!.visibility == View.VISIBLE
    }

    /**
     * Changes the existing params in place and sets them back, which keeps any margins and gravity
     * set in createView.
     */
    private fun setFooterHeight(height: Int) {
        val params = footerView!!.layoutParams
        params.height = height
        footerView!!.layoutParams = params
    }

    private fun setClearIconVisibility(visible: Boolean) {
        // The icon appears only when both the field is clearable and it holds text.
        val visibility = if (clearable && visible) View.VISIBLE else View.GONE
        clearImageView!!.setVisibility(visibility)
    }

    /**
     * The new type is one of two fixed text-class values, so other flags of the original input
     * type are not kept. For example, a visible password becomes hidden, the label reads "show"
     * and the icon ic_hide. The cursor is then moved to the end of the text.
     */
    private fun togglePasswordVisiblity() {
        val visiblePassword = isVisiblePasswordInputType(editText!!.inputType)
        editText.setInputType(if (visiblePassword) INPUT_TYPE_PASSWORD_HIDDEN else INPUT_TYPE_PASSWORD_SHOWN)
        showTextView!!.setText(if (visiblePassword) R.string.show else R.string.hide)
        showImageView!!.setImageResource(if (visiblePassword) R.drawable.ic_hide else R.drawable.ic_show)
        editText.setSelection(editText!!.length())
    }

    /**
     * Adds a click action with a selector label, so accessibility services describe what
     * activating the country code does.
     */
    private val countryCodeAccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val action = AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    resources.getText(R.string.accessibility_custom_action_open_selector)
            )
            info.addAction(action)
        }
    }

    fun setOnCountryCodeAccessibilityDelegate(accessibilityDelegate: View.AccessibilityDelegate) {
        if (countryCodeContainer != null) {
            countryCodeContainer.setAccessibilityDelegate(accessibilityDelegate)
        }
    }

    companion object {
        private val TAG = "StickyTextInputLayout"
        /**
         * The two input types that togglePasswordVisiblity switches between.
         */
        private val INPUT_TYPE_PASSWORD_HIDDEN = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        private val INPUT_TYPE_PASSWORD_SHOWN = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        private val STATE_ERROR = intArrayOf(R.attr.state_error)

        /**
         * Only the variation bits are compared, so the class bits do not matter. TYPE_CLASS_TEXT
         * or TYPE_TEXT_VARIATION_PASSWORD matches, while the visible-password variation does not.
         */
        private fun isPasswordInputType(inputType: Int): Boolean {
            return (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        // Plain phone class only: any variation bits set make it a non-phone type
        private fun isPhoneNumberInputType(inputType: Int): Boolean {
            return (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) == InputType.TYPE_CLASS_PHONE
        }

        /**
         * Like isPasswordInputType, this compares only the variation bits, here against the
         * visible-password variation.
         */
        private fun isVisiblePasswordInputType(inputType: Int): Boolean {
            return (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
    }
}
