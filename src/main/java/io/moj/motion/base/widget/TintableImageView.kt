/*
 * Image view that re-applies a color filter from a ColorStateList whenever its drawable state
 * changes, so the tint follows states such as pressed or selected. The list comes from the tint
 * attribute or from setColorFilter(ColorStateList).
 */
package io.moj.motion.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.moj.motion.base.R

class TintableImageView : AppCompatImageView {

    private var tintList: ColorStateList? = null

    /**
     * This constructor skips init, so the tint list stays null until setColorFilter is called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyle: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0)
        try {
            tintList = a.getColorStateList(R.styleable.TintableImageView_tint)
        } finally {
            a.recycle()
        }
    }

    /**
     * Re-resolves only stateful lists.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()

        tintList?.run {
            if (isStateful) updateTintColor()
        }
    }

    fun setColorFilter(tint: ColorStateList) {
        tintList = tint
        super.setColorFilter(tint.getColorForState(drawableState, 0))
    }

    private fun updateTintColor() {
        // Resolves to color 0 when the list has no entry for the current state.
        setColorFilter(tintList!!.getColorForState(drawableState, 0))
    }
}
