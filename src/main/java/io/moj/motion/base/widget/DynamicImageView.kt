/*
 * Sizes the view from the drawable's intrinsic height-to-width ratio when the parent fixes exactly
 * one side. When there is no usable drawable, or when both sides or neither are exact, it defers
 * to the standard image view measurement.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps its drawable's proportions: with one side fixed, the other follows the
 * drawable's aspect ratio, so marker pins of any shape are drawn undistorted.
 */
class DynamicImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // A missing drawable or a non-positive intrinsic size would make the ratio undefined or
        // divide by zero, so the standard measurement is used.
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Height per unit of width; for example, a 40×60 drawable gives 1.5.
        val ratio = d.intrinsicHeight.toFloat() / d.intrinsicWidth
        // When both sides are exact, or neither is, the else branch leaves sizing to the
        // superclass.
        when {
            widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY -> {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                // An exact width of 100 px with ratio 1.5 gives a height of (100 * 1.5).toInt() =
                // 150; fractions are truncated and the height spec's size is not consulted.
                setMeasuredDimension(width, (width * ratio).toInt())
            }
            heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY -> {
                val height = MeasureSpec.getSize(heightMeasureSpec)
                // An exact height of 150 px with ratio 1.5 gives a width of 100; the width spec's
                // size is not consulted.
                setMeasuredDimension((height / ratio).toInt(), height)
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
