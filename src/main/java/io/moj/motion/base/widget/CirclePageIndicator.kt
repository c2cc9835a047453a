/*
 * Draws one dot per page, centred horizontally, and fills the dot at currentPage while only
 * outlining the rest. The page count comes from the attached ViewPager's adapter, or from
 * pageCountDefault when no pager or adapter is present. Once attached, the view registers itself
 * as the pager's page-change listener and tracks the selected page. It forwards all three pager
 * callbacks to the optional listener.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

/**
 * A row of dots, one per page, with the current page's dot filled. It follows a [ViewPager], or is
 * driven by hand with [setPageCountDefault] and [onPageSelected].
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PageIndicator {

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var pageCountDefault = 0
    private var currentPage = 0

    private val radius = 4f * resources.displayMetrics.density
    private val gap = 8f * resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.resolveColorAttr(androidx.appcompat.R.attr.colorAccent)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = fillPaint.color
    }

    /**
     * This value is re-read on every measure and draw, so the dot count follows adapter changes
     * after notifyDataSetChanged.
     */
    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: pageCountDefault

    override fun setViewPager(view: ViewPager) {
        // Returning early here keeps the view from registering itself twice on the same pager.
        if (viewPager === view) return
        viewPager?.removeOnPageChangeListener(this)
        // This throws IllegalStateException before any state changes, so a pager without an
        // adapter leaves the previous pager attached.
        checkNotNull(view.adapter) { "ViewPager does not have adapter instance." }
        viewPager = view
        view.addOnPageChangeListener(this)
        currentPage = view.currentItem
        invalidate()
    }

    override fun setViewPager(view: ViewPager, initialPosition: Int) {
        setViewPager(view)
        setCurrentItem(initialPosition)
    }

    override fun setCurrentItem(item: Int) {
        // Without a pager, only the local highlight moves.
        viewPager?.currentItem = item
        currentPage = item
        invalidate()
    }

    /**
     * The page count used while no ViewPager is set.
     */
    fun setPageCountDefault(count: Int) {
        pageCountDefault = count
        // Layout is requested because the measured width depends on the count.
        requestLayout()
        invalidate()
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    override fun notifyDataSetChanged() {
        requestLayout()
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        // With 3 pages at density 2, the radius is 8 and the gap is 16, giving 3*16 + 2*16 = 80 px
        // plus padding. With 0 pages the gap term is clamped to 0.
        val width = paddingLeft + paddingRight + (count * 2 * radius + (count - 1).coerceAtLeast(0) * gap).toInt()
        // The stroke width is added so that outlines are not clipped: 16 + 2 = 18 px at density 2.
        val height = paddingTop + paddingBottom + (2 * radius + strokePaint.strokeWidth).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val total = count * 2 * radius + (count - 1) * gap
        // If width is 100 and total is 80, the centres fall at 18, 50 and 82.
        var cx = (width - total) / 2 + radius
        val cy = height / 2f
        for (i in 0 until count) {
            // A currentPage outside 0 until count leaves every dot outlined.
            canvas.drawCircle(cx, cy, radius, if (i == currentPage) fillPaint else strokePaint)
            cx += 2 * radius + gap
        }
    }
}
