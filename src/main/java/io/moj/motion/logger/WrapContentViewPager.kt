package io.moj.motion.logger

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.max

class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var finalHeight = 0
        val childCount = this.childCount
        // The child whose adapter position equals currentItem sets the height. With no
        // adapter or no match, the pager takes the tallest child's height.
        for (i in 0 until childCount) {
            val view = this.getChildAt(i)
            // Each child is measured unconstrained in height to get its natural size.
            view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val itemPosition = adapter?.getItemPosition(view) ?: View.NO_ID
            if (currentItem == itemPosition) {
                finalHeight = view.measuredHeight
                break
            }
            finalHeight = max(finalHeight, view.measuredHeight)
        }
        val heightMeasureSpecCustom = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom)
    }
}
