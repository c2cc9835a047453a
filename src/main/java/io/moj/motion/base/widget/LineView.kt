/*
 * Draws a solid or dashed straight line, horizontal or vertical, that fills the view's padded
 * content box. init reads color, dash sizes and orientation from the LineView styleable. onDraw
 * sets the stroke width to the content's thickness and draws through its center. Dash endpoints
 * are built into a float array that is reused until the line's length changes.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import io.moj.motion.base.R

class LineView : View {

    private lateinit var paint: Paint

    private var dashWidth: Float = 0f
    private var dashGap: Float = 0f
    private var orientation: Int = 0

    /**
     * Length the points array was built for; null until the first dashed draw.
     */
    private var lastLength: Float? = null
    /**
     * Four floats per dash (start x, start y, end x, end y), the layout Canvas.drawLines reads.
     */
    private var points: FloatArray? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        attrs.let {
            var a: TypedArray? = null
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.LineView, defStyle, 0)

                // a tint of 0 falls back to the color attribute
                val tint = a!!.getColor(R.styleable.LineView_android_tint, 0)
                paint.color = if (tint == 0) {
                    a!!.getColor(R.styleable.LineView_android_color, Color.BLACK)
                } else {
                    tint
                }
                dashWidth = a!!.getDimensionPixelSize(R.styleable.LineView_android_dashWidth, 0).toFloat()
                dashGap = a!!.getDimensionPixelSize(R.styleable.LineView_android_dashGap, 0).toFloat()
                orientation = a!!.getInt(R.styleable.LineView_android_orientation, HORIZONTAL)
            } finally {
                a?.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val horizontal = orientation == HORIZONTAL
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom

        val contentWidth = width - paddingRight - paddingLeft
        val contentHeight = height - paddingTop - paddingBottom

        // A zero or negative content size, as when padding exceeds the view, draws nothing.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return
        }

        // The stroke spans the whole cross-axis, so a horizontal view with 4px of content height
        // gets a 4px-thick line.
        paint.strokeWidth = if (horizontal) contentHeight.toFloat() else contentWidth.toFloat()

        // A gap of 0 draws one solid line and skips the dash arithmetic.
        if (dashGap == 0f) {
            if (horizontal) {
                val y = paddingTop + contentHeight / 2f
                canvas.drawLine(paddingLeft.toFloat(), y, (paddingLeft + contentWidth).toFloat(), y, paint)
            } else {
                val x = paddingLeft + contentWidth / 2f
                canvas.drawLine(x, paddingTop.toFloat(), x, (paddingTop + contentHeight).toFloat(), paint)
            }
        } else {
            var x = if (horizontal) paddingLeft.toFloat() else paddingLeft + contentWidth / 2f
            var y = if (horizontal) paddingTop + contentHeight / 2f else paddingTop.toFloat()

            var dashLength = if (horizontal) contentWidth.toFloat() else contentHeight.toFloat()

            // The dash array is rebuilt only when the length differs from the cached one.
            if (lastLength == null || lastLength != dashLength) {
                lastLength = dashLength

                dashLength = lastLength!!
                val pointsPerDash = 4
                // The dash count is the length divided by one dash plus one gap, rounded down. A
                // 100px line with 10px dashes and 5px gaps holds 6 dashes, or 24 floats.
                points = FloatArray(((dashLength / (dashWidth + dashGap)).toInt()) * pointsPerDash)

                var x2 = x + if (horizontal) dashWidth else 0f
                var y2 = y + if (horizontal) 0f else dashWidth

                var i = 0
                // Stops one dash short, filling all but the last slot. Each pass moves the start
                // past the dash and its gap. With the numbers above, the dashes run 0–10, 15–25,
                // 30–40, 45–55 and 60–70 from the content start.
                while (i < points!!.size - pointsPerDash) {
                    points!![i] = x
                    points!![i + 1] = y
                    points!![i + 2] = x2
                    points!![i + 3] = y2

                    if (horizontal) {
                        x = x2 + dashGap
                        x2 = x + dashWidth
                    } else {
                        y = y2 + dashGap
                        y2 = y + dashWidth
                    }

                    i += pointsPerDash
                }

                // make sure the last point doesn't exceed the length
                if (!points!!.isEmpty()) {
                    val pointsRemaining = 4
                    points!![points!!.size - pointsRemaining] = x
                    points!![points!!.size - pointsRemaining + 1] = y
                    points!![points!!.size - pointsRemaining + 2] =
                        Math.min(x2, (paddingLeft + contentWidth).toFloat())
                    points!![points!!.size - pointsRemaining + 3] =
                        Math.min(y2, (paddingTop + contentHeight).toFloat())
                }
            }

            canvas.drawLines(points!!, paint)
        }
    }

    companion object {

        /**
         * Values compared against android:orientation; HORIZONTAL is also the default when the
         * attribute is absent.
         */
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
