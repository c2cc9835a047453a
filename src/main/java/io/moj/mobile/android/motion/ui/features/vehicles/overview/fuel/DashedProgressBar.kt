/*
 * Draws a bar of equal rounded dashes, some drawn in a fill color and the rest in an empty color,
 * to show a percentage. Size, count, gap, colors and orientation come from the DashedProgressBar
 * styleable attributes, with defaults set in init. filledDashCount turns the stored progress into
 * a number of dashes. onMeasure sizes the view from the dashes, and onDraw paints them one after
 * another along the chosen axis. Changing fillColor or progress calls invalidate, which triggers a
 * redraw.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.fuel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.view.ViewUtils
import kotlin.math.max

/**
 * A vertical bar fills from the bottom up and a horizontal bar fills from left to right.
 */
class DashedProgressBar : View {
    var fillColor: Int = 0
        set(fillColor) {
            field = fillColor
            invalidate()
        }
    var emptyColor: Int = 0
        private set
    var orientation: Int = 0
        private set
    var dashCount: Int = 0
        private set
    private var dashCorners: Float = 0.toFloat()
    private var dashWidth: Float = 0.toFloat()
    private var dashGap: Float = 0.toFloat()
    private var progress: Float = 0.toFloat()

    /*
     * Method calculates the number of filled dash segments.
     */
    val filledDashCount: Int
        get() {
            // dashCount is at least 1 after init, so each dash covers 100 divided by dashCount
            // percent; with 6 dashes each step is about 16.67.
            val increments = 100f / dashCount
            // no dashes filled
            if (increments == 0f) return 0

            for (i in 1..dashCount) {
                val prevNotch = if (i == 1) 0f else (i - 1) * increments
                // The last dash has no upper bound, so progress above 100 still counts as every
                // dash filled.
                val nextNotch = if (i == dashCount) Float.MAX_VALUE else i * increments

                // With 6 dashes and progress 50, i=3 matches because 50 is greater than 33.33 and
                // no more than 50, so 3 dashes are filled.
                if (progress > prevNotch && progress <= nextNotch) {
                    return i
                }
            }

            // progress is less than 1 dash
            return 1
        }

    /**
     * Allocated once in init and reused for every dash in onDraw.
     */
    private var paint: Paint? = null
    private var rect: RectF? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        orientation = VERTICAL
        dashCount = DEFAULT_DASH_COUNT
        progress = DEFAULT_PROGRESS
        dashCorners = ViewUtils.dpToPx(context.resources, DEFAULT_CORNERS_DP)

        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.DashedProgressBar, defStyleAttr, 0)
        try {
            val colorPrimary = TypedValue()
            // The theme's colorPrimary is resolved here only to supply the default fill color.
            context.theme.resolveAttribute(R.attr.colorPrimary, colorPrimary, true)

            orientation = attrArray.getInteger(R.styleable.DashedProgressBar_progressOrientation, orientation)
            // Clamped to at least 1 so that the division in filledDashCount and the dash loops
            // stay valid.
            dashCount = max(1, attrArray.getInteger(R.styleable.DashedProgressBar_dashCount, dashCount))
            dashWidth = attrArray.getDimensionPixelSize(
                R.styleable.DashedProgressBar_dashWidth,
                ViewUtils.dpToPx(
                    context.resources,
                    DEFAULT_DASH_WIDTH_DP
                ).toInt()
            ).toFloat()
            dashGap = attrArray.getDimensionPixelSize(
                R.styleable.DashedProgressBar_dashGap,
                ViewUtils.dpToPx(
                    context.resources,
                    DEFAULT_DASH_GAP_DP
                ).toInt()
            ).toFloat()
            progress = attrArray.getFloat(R.styleable.DashedProgressBar_progress, progress)

            fillColor = attrArray.getColor(
                R.styleable.DashedProgressBar_fillColor,
                ContextCompat.getColor(context, colorPrimary.resourceId)
            )
            emptyColor = attrArray.getColor(
                R.styleable.DashedProgressBar_emptyColor,
                ContextCompat.getColor(context, R.color.dark_white)
            )
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            attrArray.recycle()
        }

        paint = Paint()
        rect = RectF()

        // Routes the initial progress through setProgress so the first draw is scheduled.
        setProgress(progress)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredWidth: Int
        var desiredHeight: Int

        val orientation = orientation

        // Vertical length is all dashes plus the gaps between them: 6 dashes of 6dp with 4dp gaps
        // give 36 + 20 = 56dp plus padding, across a default thickness of 16dp.
        desiredHeight = paddingTop +
                (dashCount * dashWidth + (dashCount - 1) * dashGap).toInt() +
                paddingBottom
        desiredWidth = ViewUtils.dpToPx(resources, DEFAULT_WIDTH_DP).toInt() + paddingLeft + paddingRight

        // Horizontal bars swap the two sizes, so the length runs along the x axis.
        if (orientation == HORIZONTAL) {
            val tmp = desiredWidth
            desiredWidth = desiredHeight
            desiredHeight = tmp
        }

        val width = ViewUtils.calcMeasureSize(desiredWidth, widthMeasureSpec)
        val height = ViewUtils.calcMeasureSize(desiredHeight, heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var left = paddingLeft.toFloat()
        var top = paddingTop.toFloat()
        // Each dash spans the full measured cross size minus padding, and is dashWidth long along
        // the bar axis.
        var right = if (orientation == VERTICAL) (measuredWidth - paddingRight).toFloat() else left + dashWidth
        var bottom = if (orientation == VERTICAL) top + dashWidth else (measuredHeight - paddingBottom).toFloat()
        val filledDashes = filledDashCount

        var index = 0
        while (index < dashCount) {

            if (orientation == VERTICAL) {
                // The first dashCount minus filled dashes from the top are drawn empty, so the
                // fill sits at the bottom.
                paint!!.color = if (index < dashCount - filledDashes) emptyColor else fillColor
            } else {
                paint!!.color = if (index < filledDashes) fillColor else emptyColor
            }

            rect!!.set(left, top, right, bottom)
            canvas.drawRoundRect(rect!!, dashCorners, dashCorners, paint!!)

            // Moves the rectangle one dash length plus one gap along the bar axis for the next
            // dash.
            if (orientation == VERTICAL) {
                top += dashGap + dashWidth
                bottom += dashGap + dashWidth
            } else {
                left += dashGap + dashWidth
                right += dashGap + dashWidth
            }

            index++
        }
    }

    /*
     * Sets progress fill to the given percentage between [0, 100].
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    companion object {
        // Dash orientations
        val HORIZONTAL = 0
        val VERTICAL = 1

        private const val DEFAULT_PROGRESS = 0f
        private const val DEFAULT_DASH_COUNT = 6
        private const val MAX_PROGRESS = 100
        private val DEFAULT_WIDTH_DP = 16f
        private val DEFAULT_DASH_WIDTH_DP = 6f
        private val DEFAULT_DASH_GAP_DP = 4f
        private val DEFAULT_CORNERS_DP = 1f
    }
}
