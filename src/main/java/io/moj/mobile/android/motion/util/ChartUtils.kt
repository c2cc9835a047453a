/*
 * Applies one visual style, read from the app's color, integer and dimension resources, to line
 * charts, line and bar data sets, and limit lines. Each formatter changes the passed object in
 * place. formatBarDataSet also wraps the set in a new BarData whose bar width is scaled to the x
 * span. The axis-padding helpers widen the x range on both sides by a fraction of its span. The
 * shorter formatBarDataSet overloads fill the missing arguments from the data set's entry count
 * and x bounds, then delegate to the full version.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import io.moj.mobile.android.motion.R

object ChartUtils {

	/**
	 * This is the fraction of each bar's slot that the bar fills; the rest of the slot is left as
	 * a gap.
	 */
	private const val BAR_WIDTH_RATIO = 0.6f

	/**
	 * Assigned to maxHighlightDistance, which limits how far from a point a touch can still
	 * highlight it.
	 */
	private const val HIGHLIGHT_DISTANCE_DP = 36f

	fun formatLineChart(chart: LineChart) {
		val context = chart.context
		val resources = context.resources

		val axisColor = ContextCompat.getColor(context, R.color.chart_axisColor)
		val textColor = ContextCompat.getColor(context, R.color.chart_textColor)
		// Axis width and text size are integer resources converted to float below. The dash widths
		// are dimensions, resolved to pixels.
		val axisWidth = resources.getInteger(R.integer.chart_axisWidth)
		val textSize = resources.getInteger(R.integer.chart_textSize)
		val limitLineDashWidth = resources.getDimensionPixelSize(R.dimen.chart_limitLine_dashWidth).toFloat()
		val dashWidth = resources.getDimension(R.dimen.chart_dashWidth)

		chart.axisLeft.apply {
			axisLineColor = axisColor
			axisLineWidth = axisWidth.toFloat()
			this.textColor = textColor
			this.textSize = textSize.toFloat()
			zeroLineWidth = axisWidth.toFloat()
			gridColor = axisColor
			gridLineWidth = dashWidth
		}
		chart.xAxis.apply {
			axisLineColor = axisColor
			axisLineWidth = axisWidth.toFloat()
			position = XAxis.XAxisPosition.BOTTOM
			this.textColor = textColor
			this.textSize = textSize.toFloat()
			gridColor = axisColor
			gridLineWidth = dashWidth
			// The grid dashes use the same value for dash length, gap and phase.
			enableGridDashedLine(limitLineDashWidth, limitLineDashWidth, limitLineDashWidth)
		}
		chart.legend.isEnabled = false
		chart.setNoDataTextColor(textColor)
		chart.maxHighlightDistance = HIGHLIGHT_DISTANCE_DP
		// Dragging and scaling are off, so the chart stays at the range set on its axes.
		chart.isDragEnabled = false
		chart.isScaleEnabled = false
		chart.description = null
	}

	fun formatLineDataSet(context: Context, dataSet: LineDataSet, color: Int) {
		context.resources.apply {
			val lineWidth = getInteger(R.integer.chart_lineWidth)
			val drawCircleHole = false
			val circleRadius = getInteger(R.integer.chart_circleRadius)
			val drawValues = false

			dataSet.color = color
			// Points are joined by cubic Bezier curves and marked with solid circles in the line
			// color. Value labels and highlight indicators are hidden.
			dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
			dataSet.lineWidth = lineWidth.toFloat()
			dataSet.setDrawCircleHole(drawCircleHole)
			dataSet.circleColor = color
			dataSet.circleRadius = circleRadius.toFloat()
			dataSet.setDrawValues(drawValues)
			dataSet.setDrawHighlightIndicators(false)
		}
	}

	fun formatDashedLineDataSet(context: Context, dataSet: LineDataSet, color: Int) {
		context.resources.apply {
			val lineWidth = getInteger(R.integer.chart_lineWidth)
			val drawCircleHole = false
			val drawCircles = false
			val drawValues = false
			val dashWidth = getDimensionPixelSize(R.dimen.chart_limitLine_dotWidth).toFloat()
			val dashSpace = getDimensionPixelSize(R.dimen.chart_limitLine_dotSpaceWidth).toFloat()

			dataSet.color = color
			dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
			dataSet.lineWidth = lineWidth.toFloat()
			dataSet.setDrawCircleHole(drawCircleHole)
			dataSet.setDrawCircles(drawCircles)
			dataSet.setDrawValues(drawValues)
			dataSet.setDrawHighlightIndicators(false)
			// The dash and gap lengths come from the dot dimensions with phase 0. Circles are off,
			// so only the dotted line is drawn.
			dataSet.enableDashedLine(dashWidth, dashSpace, 0f)
		}
	}

	/**
	 * The defaults take the bar count and x range from the data set itself. Values are not drawn
	 * on the bars.
	 */
	fun formatBarDataSet(context: Context, dataSet: BarDataSet, color: Int, barCount: Int = dataSet.entryCount, startX: Float = dataSet.xMin, endX: Float = dataSet.xMax): BarData {
		dataSet.color = color
		dataSet.setDrawValues(false)

		val barData = BarData(dataSet)
		if (dataSet.entryCount > 0) {
			// Each bar gets BAR_WIDTH_RATIO of its slot. For example, x from 0 to 10 with 5 bars
			// gives 2-unit slots and 1.2-wide bars. With entries present but barCount 0, the float
			// division yields Infinity rather than throwing. The empty check avoids using xMin and
			// xMax of an empty set. A zero span keeps the default bar width of BarData.
			if (endX != startX) {
				barData.barWidth = ((endX - startX) / barCount) * BAR_WIDTH_RATIO
			}
		}

		return barData
	}

	fun formatLimitLine(context: Context, limitLine: LimitLine, color: Int) {
		context.resources.apply {
			val lineWidth = getInteger(R.integer.chart_lineWidth)
			val textSize = getInteger(R.integer.chart_textSize)
			val limitLineDashWidth = getDimensionPixelSize(R.dimen.chart_limitLine_dashWidth).toFloat()

			limitLine.lineColor = color
			limitLine.lineWidth = lineWidth.toFloat()
			limitLine.enableDashedLine(limitLineDashWidth, limitLineDashWidth, 0f)
			limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
			limitLine.textColor = color
			limitLine.textSize = textSize.toFloat()
		}
	}

	fun applyAxisPadding(axis: XAxis, entries: List<Entry>?, paddingRatio: Float) {
		if (entries == null || entries.isEmpty()) {
			return
		}
		// The first and last entries set the range, so the list is expected to be sorted by x. A
		// null or empty list leaves the axis untouched.
		applyAxisPadding(axis, entries[0].x, entries[entries.size - 1].x, paddingRatio)
	}

	fun applyAxisPadding(axis: XAxis, startEntry: Float, endEntry: Float, paddingRatio: Float) {
		// For example, a range from 0 to 10 with a ratio of 0.1 gives a padding of 1, so the axis
		// spans -1 to 11. A start greater than the end gives negative padding and narrows the
		// axis.
		val padding = (endEntry - startEntry) * paddingRatio
		axis.axisMinValue = startEntry - padding
		axis.axisMaxValue = endEntry + padding
	}

	/**
	 * Each of these overloads fills the arguments it omits with dataSet.entryCount, xMin or xMax,
	 * matching the defaults of the full version.
	 */
	fun formatBarDataSet(context: Context, dataSet: BarDataSet, color: Int): BarData =
		formatBarDataSet(context, dataSet, color, dataSet.entryCount, dataSet.xMin, dataSet.xMax)

	fun formatBarDataSet(context: Context, dataSet: BarDataSet, color: Int, barCount: Int): BarData =
		formatBarDataSet(context, dataSet, color, barCount, dataSet.xMin, dataSet.xMax)

	fun formatBarDataSet(context: Context, dataSet: BarDataSet, color: Int, barCount: Int, startX: Float): BarData =
		formatBarDataSet(context, dataSet, color, barCount, startX, dataSet.xMax)
}
