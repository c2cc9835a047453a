/*
 * Draws a round chart marker centered on the highlighted point. refreshContent tints the layout's
 * first child with the circle color of the highlighted data set. The data sets come from
 * forDataSets, and until that is called the tint stays as it is.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery

import android.content.Context
import android.content.res.ColorStateList

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

import io.moj.mobile.android.motion.R
import io.moj.motion.base.widget.TintableImageView

class CircleChartMarker(context: Context) : MarkerView(context, R.layout.view_chart_marker) {

    private var dataSets: Array<out ILineDataSet>? = null

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val background = getChildAt(0) as TintableImageView
        dataSets?.let {
            // The index check skips tinting when the highlight refers to a data set that was not
            // supplied.
            if (it.size > highlight.dataSetIndex) {
                val color = it[highlight.dataSetIndex].getCircleColor(highlight.dataSetIndex)
                background.setColorFilter(ColorStateList.valueOf(color))
            }
        }
    }

    override fun getOffset(): MPPointF {
        // Half the size in each direction centers the view, so a 24 by 24 marker gets an offset of
        // (-12, -12).
        return MPPointF((-(width / 2)).toFloat(), (-(height / 2)).toFloat())
    }

    fun forDataSets(vararg dataSets: ILineDataSet): CircleChartMarker {
        this.dataSets = dataSets
        return this
    }
}
