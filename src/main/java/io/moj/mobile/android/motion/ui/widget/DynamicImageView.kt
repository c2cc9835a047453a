package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps its drawable's proportions: when one side is fixed by the layout, the
 * other follows the drawable's aspect ratio (map marker pins of any shape stay undistorted).
 */
class DynamicImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        val widthFixed = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
        val heightFixed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || widthFixed == heightFixed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val ratio = d.intrinsicHeight.toFloat() / d.intrinsicWidth
        if (widthFixed) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width * ratio).toInt())
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension((height / ratio).toInt(), height)
        }
    }
}
