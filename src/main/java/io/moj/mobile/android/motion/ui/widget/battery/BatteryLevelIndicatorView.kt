/*
 * Draws a fully rounded grey track across the view with a green bar over it, whose width is the
 * percentage of the view's width. The rounded-down value is also set as the content description
 * for accessibility.
 */
package io.moj.mobile.android.motion.ui.widget.battery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal gauge of a battery's charge: the filled part is [setPercent] of the width.
 */
class BatteryLevelIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var percent = 0f
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val levelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x4C, 0xAF, 0x50) }
    private val rect = RectF()

    /**
     * @param percent charge from 0 to 100; values outside are clamped
     */
    fun setPercent(percent: Float) {
        this.percent = percent.coerceIn(0f, 100f)
        // Truncates for speech, so 42.9 reads as 42%.
        contentDescription = "${this.percent.toInt()}%"
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The 12 dp default height applies unless the parent fixes the height; at density 2 it is
        // 24 px.
        val minHeight = (DEFAULT_HEIGHT_DP * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(minHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height rounds both ends fully. In a 200x24 view at 25%, the bar
        // ends at x 50.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        rect.right = width * percent / 100f
        canvas.drawRoundRect(rect, radius, radius, levelPaint)
    }

    companion object {
        private const val DEFAULT_HEIGHT_DP = 12
    }
}
