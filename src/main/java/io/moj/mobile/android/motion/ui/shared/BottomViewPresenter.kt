/*
 * Sets up a bottom bar of left and right buttons inside a given root view. Builder collects string
 * resources, optional format values, the chevron and inverted flags, and the two click listeners.
 * build then resolves the strings and passes them to the private constructor, which styles the
 * views, hides buttons without text and registers itself as the click listener. Clicks are routed
 * back to the matching listener by view id, and enableLeft and enableRight toggle the buttons
 * afterwards.
 */
package io.moj.mobile.android.motion.ui.shared

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

class BottomViewPresenter private constructor(
    root: View,
    leftText: String?,
    rightText: String?,
    chevron: Boolean,
    inverted: Boolean,
    private val leftCallback: OnLeftButtonClickListener?,
    private val rightCallback: OnRightButtonClickListener?
) : View.OnClickListener {
    private val leftTextView = root.findViewById<TextView>(R.id.btn_left)
    private val rightTextView = root.findViewById<TextView>(R.id.btn_next)
    private val chevronImageView = root.findViewById<ImageView>(R.id.img_chevron_right)
    private val rightContainer = root.findViewById<View>(R.id.container_right)

    @ColorInt
    private val primaryColor = root.context.resolveColorAttr(R.attr.colorPrimary)

    init {
        // Inverted mode paints the bar white and shows the texts and chevron in the theme's
        // primary color; otherwise the layout's own colors stay.
        if (inverted) {
            root.setBackgroundColor(Color.WHITE)

            leftTextView.setTextColor(primaryColor)
            rightTextView.setTextColor(primaryColor)
            chevronImageView.setColorFilter(primaryColor)
        }

        // A button with no text is hidden and gets no click listener, so a button never set on the
        // builder disappears.
        if (leftText == null) {
            leftTextView.visibility = View.GONE
        } else {
            leftTextView.text = leftText
            leftTextView.visibility = View.VISIBLE
            leftTextView.setOnClickListener(this)
        }
        if (rightText == null) {
            rightTextView.visibility = View.GONE
        } else {
            rightTextView.text = rightText
            rightTextView.visibility = View.VISIBLE
            // The right click is taken on the whole container, not on the text view, so onClick
            // must match container_right for it.
            rightContainer.setOnClickListener(this)
        }

        // Chevron visibility does not depend on the right text; it follows only the flag from
        // withRightButton, which is false by default.
        if (!chevron) {
            chevronImageView.visibility = View.GONE
        } else {
            chevronImageView.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // A listener that was never set, or a null right listener, makes the click do nothing.
        when (v?.id) {
            R.id.btn_left -> leftCallback?.onLeftButtonClicked()
            R.id.container_right -> rightCallback?.onRightButtonClicked()
        }
    }

    fun enableRight(enabled: Boolean) {
        rightTextView.isEnabled = enabled
        chevronImageView.isEnabled = enabled
        // The container holds the click listener, so disabling it is what stops right clicks; the
        // text and chevron are disabled along with it.
        rightContainer.isEnabled = enabled
    }

    fun enableLeft(enabled: Boolean) {
        leftTextView.isEnabled = enabled
    }

    class Builder(private val root: View) {
        private var leftTextResId: Int? = null
        private var rightTextResId: Int? = null
        private var formattingLeftTextValue: String? = null
        private var formattingRightTextValue: String? = null
        private var showChevron: Boolean = false
        private var inverted: Boolean = false

        private var leftCallback: OnLeftButtonClickListener? = null
        private var rightCallback: OnRightButtonClickListener? = null

        fun withLeftButton(textResId: Int, leftCallback: OnLeftButtonClickListener): Builder {
            leftTextResId = textResId
            this.leftCallback = leftCallback
            return this
        }

        fun withRightButton(textResId: Int, showChevron: Boolean, rightCallback: OnRightButtonClickListener?): Builder {
            rightTextResId = textResId
            this.showChevron = showChevron
            this.rightCallback = rightCallback
            return this
        }

        /**
         * Both values are replaced on each call, so passing only the left value resets the right
         * one to null.
         */
        fun withButtonFormattedValue(leftButtonValue: String? = null, rightButtonValue: String? = null): Builder {
            formattingLeftTextValue = leftButtonValue
            formattingRightTextValue = rightButtonValue
            return this
        }

        fun setInverted(inverted: Boolean): Builder {
            this.inverted = inverted
            return this
        }

        fun build(): BottomViewPresenter {
            return BottomViewPresenter(
                root,
                leftTextResId?.let { root.context.getString(it, formattingLeftTextValue) },
                rightTextResId?.let { root.context.getString(it, formattingRightTextValue) },
                showChevron,
                inverted,
                leftCallback,
                rightCallback
            )
        }
    }

    interface OnLeftButtonClickListener {
        fun onLeftButtonClicked()
    }

    interface OnRightButtonClickListener {
        fun onRightButtonClicked()
    }
}
