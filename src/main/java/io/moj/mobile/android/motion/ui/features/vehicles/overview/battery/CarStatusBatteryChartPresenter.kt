/*
 * Presents a vehicle's battery voltage history as a line chart of daily points. It also shows a
 * readout of the selected point's voltage and date, and an optional battery-prediction alert.
 * setBatteryData drives the flow: it toggles the alert view, buckets the aggregates into fourteen
 * days from START_DATE in getFilteredData, and turns each day into a chart column in prepareData.
 * handleColumns then stores the column-to-timestamp map, and configureChart plots the points. That
 * map is read later by the x-axis labels, the selection readout and the accessibility text, so it
 * must be filled before the chart is drawn.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.overview.battery

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.collection.SparseArrayCompat

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.enums.VoltageUnit
import io.moj.java.sdk.model.values.Aggregate
import io.moj.java.sdk.model.values.Voltage
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.VehicleAggregate
import io.moj.mobile.android.motion.ui.settings.notifications.details.NotificationDetailActivity
import io.moj.mobile.android.motion.util.ChartUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.android.motion.util.extension.getFormattedBatteryAlertTimestamp
import io.moj.mobile.android.motion.util.extension.hasBatteryAlert
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.mobile.module.utility.android.validation.SanityUtils
import io.moj.mobile.module.utility.android.view.ViewUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.util.AccessibilityUtils
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.base.util.UnitConversionManager

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Interval

class CarStatusBatteryChartPresenter(
    private val root: View,
    private val unitManager: UnitConversionManager,
    private val isZte: Boolean
) : OnChartValueSelectedListener,
    View.OnClickListener {

    /**
     * Kept from the last setBatteryData call so that onClick can open the prediction details for
     * the same vehicle; while it is null, alert clicks do nothing.
     */
    private var vehicle: Vehicle? = null
    private val voltageContainer: View = root.findViewById(R.id.voltage_container)
    private val voltageTextView: TextView = root.findViewById(R.id.txt_voltage)
    private val dateContainer: View = root.findViewById(R.id.date_container)
    private val dateTextView: TextView = root.findViewById(R.id.txt_date)
    private val dateUnitTextView: TextView = root.findViewById(R.id.date_time_unit)
    private val chartTitleTextView: TextView = root.findViewById(R.id.txt_title)
    private val chart: LineChart = root.findViewById(R.id.chart_battery)
    private val infoViews: View = root.findViewById(R.id.battery_info_container)
    private val emptyChartData: TextView = root.findViewById(R.id.no_chart_data_message)
    private val context: Context = root.context
    /**
     * Maps a chart column (the entry's x value) to the millisecond timestamp shown for it. It is
     * replaced wholesale in handleColumns and read by getDateForEntryValue and xAxisFormatter.
     */
    private val columnToTimestampMap = SparseArrayCompat<Long?>()
    /**
     * The low-voltage threshold drawn as the limit line and quoted in the content description:
     * 11.5 V when isZte, otherwise 11.2 V.
     */
    private val graphLowLimit: Float =
        if (isZte) ZTE_LOW_BATTERY_VOLTAGE_THRESHOLD else CALAMP_LOW_BATTERY_VOLTAGE_THRESHOLD
    /**
     * Midnight at the start of the local day 13 days before construction, so the window covers
     * that day through today. It is computed once per instance and does not move if the presenter
     * outlives the day.
     */
    private val START_DATE =
        DateTime(LocalTimeUtils.getCurrentLocalTime(context)).minusDays(MINUS_DAYS_FROM_NOW)
            .withTimeAtStartOfDay()
    /**
     * Assigned in init; configureAxisLeft re-adds it to the left axis on every chart
     * configuration.
     */
    private val mediumSeverityLimitLine: LimitLine
    /**
     * Returns null when the entry's column has no stored timestamp; otherwise formats the
     * timestamp as an abbreviated date with the year.
     */
    private fun getDateForEntryValue(e: Entry): String? =
        columnToTimestampMap[e.x.toInt()]?.let {
            DateUtils.formatDateTime(root.context, it, DATE_FORMAT_WITH_YEAR)
        }

    /**
     * Fills the readout from the selected entry, with the voltage rounded to one decimal in the
     * user's locale. It is also reached through the programmatic highlight in configureChart.
     */
    override fun onValueSelected(e: Entry, h: Highlight) {
        Event.CAR_OVERVIEW_BATTERY_VOLTAGE_GRAPH_TAPPED.track(context)
        val formattedVoltage = String.format(Locale.getDefault(), "%.1f", e.y)
        voltageTextView.text = formattedVoltage
        val formattedDate = getDateForEntryValue(e)
        dateTextView.text = formattedDate
        dateUnitTextView.setText(R.string.car_status_battery_date)
        // Both containers get spoken descriptions pairing each label with its value, so screen
        // readers announce the selection.
        voltageContainer.contentDescription = AccessibilityUtils.processStringsForContentDescription(
            dateTextView.context.getString(R.string.accessibility_average_voltage),
            formattedVoltage
        )
        dateContainer.contentDescription = AccessibilityUtils.processStringsForContentDescription(
            dateTextView.context.getString(R.string.car_status_battery_date),
            formattedDate
        )
    }

    override fun onNothingSelected() {}

    /**
     * Only the battery alert view routes clicks here. The vehicle id, normalized name and
     * prediction timestamp (converted to millis) are passed on to the detail screen.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.battery_alert) {
            vehicle?.apply {
                root.context.startActivity(
                    NotificationDetailActivity.newIntentForBatteryPrediction(
                        root.context, id,
                        assetName = VehicleUtils.normalizeVehicleName(context, this),
                        timestamp = TimeUtils.convertTimestampToMillis(predictiveMaintenance?.batteryPredictiveWarning?.timestamp),
                        isNotification = false,
                    )
                )
            }
        }
    }

    /**
     * Only reveals the section; chart contents and info views are left as they were.
     */
    fun showEmptyChart() {
        root.visibility = View.VISIBLE
    }

    /**
     * Order matters: handleColumns must store the timestamps before configureChart draws axis
     * labels, descriptions and the default highlight that read them.
     */
    internal fun setBatteryData(data: List<VehicleAggregate>?, vehicle: Vehicle?) {
        this.vehicle = vehicle
        vehicle?.apply { checkBatteryAlert(this) }
        val (columns, entries) = prepareData(data)
        handleColumns(columns)

        // With no plottable entries the section stays visible but the voltage/date readout is
        // hidden.
        if (entries.isEmpty()) {
            root.visibility = View.VISIBLE
            infoViews.visibility = View.GONE
        } else {
            root.visibility = View.VISIBLE
            infoViews.visibility = View.VISIBLE
            configureChart(entries)
        }
    }

    /**
     * The title spans the first and last column timestamps. When there are no columns, the
     * previous title is kept; a missing timestamp falls back to 0L.
     */
    private fun handleColumns(columns: SparseArrayCompat<Long?>) {
        columnToTimestampMap.clear()
        columnToTimestampMap.putAll(columns)
        if (columns.size() > 0) {
            chartTitleTextView.text = context.getString(
                R.string.car_status_battery_life_period_title,
                DateUtils.formatDateTime(
                    root.context,
                    columns[0] ?: 0L,
                    DATE_FORMAT_WITH_YEAR
                ),
                DateUtils.formatDateTime(
                    root.context,
                    columns[columns.size() - 1] ?: 0L,
                    DATE_FORMAT_WITH_YEAR
                )
            )
        }
    }

    /**
     * Builds one column per day bucket. Days with data get an Entry at x = column and y = the
     * converted voltage rounded to one decimal. Days without data get only a timestamp: the
     * previous column's timestamp plus one day, or START_DATE for the first column. This keeps the
     * axis labels continuous across gaps.
     */
    private fun prepareData(data: List<VehicleAggregate>?): Pair<SparseArrayCompat<Long?>, ArrayList<Entry>> {
        var column = 0
        val columns = SparseArrayCompat<Long?>()
        val entries = ArrayList<Entry>()
        // Null or empty input yields empty columns and entries, which setBatteryData treats as "no
        // data".
        if (data.isNullOrEmpty()) {
            root.visibility = View.VISIBLE
        } else {
            val plottableData = getFilteredData(data)
            // When there are more than 30 buckets, this keeps the 30 elements from index size-31
            // up to, but not including, the last element.
            val updatedData = if (plottableData.size > MAX_DATAPOINTS_TO_DISPLAY * 2) {
                plottableData.subList(
                    plottableData.size - (MAX_DATAPOINTS_TO_DISPLAY * 2 + 1),
                    plottableData.size - 1
                )
            } else {
                plottableData
            }
            // merge leading days in pairs so that at most MAX_DATAPOINTS_TO_DISPLAY points are plotted
            var groupings = updatedData.size - MAX_DATAPOINTS_TO_DISPLAY
            val voltage = Voltage()
            var i = 0
            while (i < updatedData.size) {
                val current = updatedData[i]
                val average: Float?
                val timestamp: Long?
                if (groupings > 0) {
                    // Advancing i consumes the pair's second bucket. The pair's point takes that
                    // bucket's endDate, and later that bucket's units.
                    val nextIndex = ++i
                    val next = updatedData[nextIndex]
                    average = if (groupings == 1) next.average else getAverage(current, next)
                    timestamp = next.endDate
                    groupings--
                } else {
                    average = current.average
                    timestamp = current.endDate
                }
                // A null or zero average marks a day with no usable readings; no Entry is plotted,
                // so the line skips that column.
                if (average == null || average == 0f) {
                    columns.put(
                        column,
                        if (!columns.isEmpty()) DateTime(columns.valueAt(columns.size() - 1)!!).plusDays(1).millis else START_DATE.millis
                    )
                } else {
                    voltage.value = SanityUtils.getValue(average)
                    // Units that are missing or unrecognized are treated as millivolts before
                    // unitManager converts the value.
                    voltage.voltageUnit = VoltageUnit.fromKey(updatedData[i].units)
                        ?: VoltageUnit.MILLIVOLTS
                    // Locale.US guarantees a period decimal separator so toFloat can parse the
                    // rounded string; for example, a converted 12.46 becomes 12.5f.
                    val convertedVoltage =
                        String.format(Locale.US, "%.1f", unitManager.convert(voltage)).toFloat()
                    entries.add(Entry(column.toFloat(), convertedVoltage))
                    columns.put(column, timestamp)
                }
                column++
                i++
            }
        }
        return Pair(columns, entries)
    }

    /**
     * Styles and plots the entries, then highlights the last entry if nothing is selected yet.
     * highlightValue with a data set index notifies the listener, so onValueSelected fills the
     * readout with the latest reading.
     */
    private fun configureChart(entries: ArrayList<Entry>) {
        val dataSet = LineDataSet(
            entries,
            chart.context.getString(R.string.car_status_battery_volts)
        )
        ChartUtils.formatLineDataSet(
            chart.context,
            dataSet,
            chart.context.resolveColorAttr(R.attr.accentOneColor)
        )
        configureXAxis(chart, entries)
        configureAxisLeft(chart, entries)
        chart.marker = CircleChartMarker(chart.context).forDataSets(dataSet)
        chart.data = LineData(dataSet)
        chart.invalidate()
        configureContentDescription(chart, entries)
        if (!chart.valuesToHighlight() && dataSet.entryCount > 0) {
            chart.highlightValue(entries[entries.size - 1].x, 0)
        }
    }

    /**
     * The columns run from 0 to 13, so the x range is fixed to that span; a granularity of 2 keeps
     * labels at least two days apart.
     */
    private fun configureXAxis(chart: LineChart, entries: ArrayList<Entry>) {
        chart.xAxis.apply {
            granularity = 2f
            axisMaximum = MINUS_DAYS_FROM_NOW.toFloat()
            axisMinimum = 0f
        }
    }

    /**
     * Limit lines are removed before the threshold line is added, so repeated calls do not stack
     * duplicate lines.
     */
    private fun configureAxisLeft(lineChart: LineChart, entries: ArrayList<Entry>) {
        lineChart.axisLeft.apply {
            axisMaximum = calculateMaxY(entries)
            axisMinimum = calculateMinY(entries)
            // Forcing the label count spaces labels evenly between the computed bounds; for
            // example, CalAmp's default range of 10 to 14 with 9 labels gives 0.5 V steps.
            setLabelCount(if(isZte) AXIS_Y_LABEL_COUNT_ZTE else AXIS_Y_LABEL_COUNT_CALAMP, true)
            removeAllLimitLines()
            addLimitLine(mediumSeverityLimitLine)
        }
    }

    /**
     * Starts at the device's default floor (11 V or 10 V) and lowers it to 0.5 V below the lowest
     * reading. For example, a 10.2 V reading on ZTE gives a 9.7 V minimum.
     */
    private fun calculateMinY(entries: ArrayList<Entry>): Float {
        val flooredPadding = 0.5f
        var min: Float = if(isZte) AXIS_Y_MIN_ZTE else AXIS_Y_MIN_CALAMP
        entries.forEach {
            val candidate = it.y - flooredPadding
            if (candidate < min) {
                min = candidate
            }
        }
        return min
    }

    /**
     * Starts at 14 V and raises it to 0.5 V above the highest reading, so a 14.3 V reading gives
     * 14.8 V.
     */
    private fun calculateMaxY(entries: ArrayList<Entry>): Float {
        val ceilingPadding = 0.5f
        var max = AXIS_Y_MAX
        entries.forEach {
            val candidate = it.y + ceilingPadding
            if (candidate > max) {
                max = candidate
            }
        }
        return max
    }

    /**
     * Builds the chart's spoken description: the title, the low limit in volts, the number of
     * points with a plural-aware label, then a "date voltage" pair for each entry.
     */
    private fun configureContentDescription(
        chart: LineChart,
        entries: ArrayList<Entry>
    ): Unit =
        AccessibilityUtils.processStringsForContentDescription(
            chart.context.getString(R.string.accessibility_battery_graph),
            chart.context.getString(R.string.accessibility_low_limit_is) + " ${graphLowLimit}" + chart.context.getString(
                R.string.volts
            ),
            "${entries.size} ${chart.context.resources.getQuantityString(R.plurals.datasets, entries.size)}",
            *entries.map { "${getDateForEntryValue(it)} ${it.y}" }.toTypedArray(),
        ).let {
            chart.contentDescription = it
        }

    /**
     * Swaps the chart for the empty-data message; resetEmptyMessage below reverses the swap.
     */
    fun setEmptyMessage() {
        chart.visibility = View.GONE
        emptyChartData.visibility = View.VISIBLE
    }

    fun resetEmptyMessage() {
        chart.visibility = View.VISIBLE
        emptyChartData.visibility = View.GONE
    }

    /**
     * Test to see if the prediction alert view needs to be displayed or not.
     */
    private fun checkBatteryAlert(vehicle: Vehicle) {
        // The alert view is looked up on each call. When shown, it gets the formatted alert time
        // and routes its clicks to onClick.
        if (vehicle.hasBatteryAlert()) {
            root.findViewById<View>(R.id.battery_alert).apply {
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_event_time).text =
                    vehicle.getFormattedBatteryAlertTimestamp(context)
                setOnClickListener(this@CarStatusBatteryChartPresenter)
            }
        } else {
            root.findViewById<View>(R.id.battery_alert).visibility = View.GONE
        }
    }

    /**
     * Returns exactly one aggregate per day for the 14 days starting at START_DATE, in date order.
     * Aggregates with no endDate or one before START_DATE are dropped. The rest are filed under
     * the day whose half-open interval contains their endDate.
     */
    private fun getFilteredData(data: List<VehicleAggregate>): List<VehicleAggregate> {
        // create mapping of intervals -> list of aggregates observed in those intervals
        val mappings = sortedMapOf<Interval, ArrayList<VehicleAggregate>>(compareBy { it.startMillis })
        var i = START_DATE
        repeat(MINUS_BI_WEEK_FROM_NOW) {
            val currDay = DateTime(i.millis).plusDays(it)
            val nextDay = currDay.plusDays(1)
            mappings[Interval(currDay.millis, nextDay.millis)] = arrayListOf()
        }
        data.forEach { aggregate ->
            if (aggregate.endDate == null || aggregate.endDate!! < START_DATE.millis) {
                return@forEach
            }
            mappings.keys.forEach { interval ->
                if (interval.contains(aggregate.endDate!!)) {
                    mappings[interval]?.add(aggregate)
                }
            }
        }

        val aggregated = mutableListOf<VehicleAggregate>()
        for ((interval, values) in mappings) {
            val newAggregate = VehicleAggregate()
            var countDays = 0
            var totalStrengthValue = 0f
            var endDate: Long? = null
            // Each day's average is weighted by count. For example, 12.0 V with count 3 and 13.0 V
            // with count 1 give (36 + 13) / 4 = 12.25 V. Entries without an average or count are
            // ignored.
            values.forEach { aggregate ->
                val average = aggregate.average
                val count = aggregate.count
                aggregate.endDate?.let { aggregateEndDate ->
                    if (average != null && count != null) {
                        totalStrengthValue += average * count
                        countDays += count
                        // Units and endDate come from the last counted aggregate in the day's
                        // list.
                        newAggregate.units = aggregate.units
                        endDate = aggregateEndDate
                    }
                }
            }
            // A day with no counted readings gets average 0, count 0 and a null endDate, which
            // prepareData treats as a gap.
            newAggregate.average =
                if (countDays == 0) 0f else (totalStrengthValue / countDays)
            newAggregate.count = countDays
            newAggregate.endDate = endDate
            aggregated.add(newAggregate)
        }
        return aggregated
    }

    /**
     * Averages the two aggregates that have both an average and a non-zero count; for example,
     * 12.0 and 13.0 give 12.5. If only one qualifies, its average is returned; if neither does,
     * the result is null.
     */
    private fun getAverage(aggregate1: Aggregate, aggregate2: Aggregate): Float? =
        if (aggregate1.average != null && SanityUtils.getValue(aggregate1.count) != 0)
            if (aggregate2.average != null && SanityUtils.getValue(aggregate2.count) != 0)
                (aggregate1.average!! + aggregate2.average!!) / 2
            else aggregate1.average
        else if (aggregate2.average != null && SanityUtils.getValue(aggregate2.count) != 0)
            aggregate2.average
        else null

    /**
     * Adapts a plain lambda to the chart library's ValueFormatter so axis labels can read this
     * presenter's state.
     */
    inner class AxisFormatter(private val formatter: (Float) -> String) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = formatter.invoke(value)
    }

    /**
     * Runs after the property initializers above, so the views, context and graphLowLimit are
     * ready. Root and info views start hidden until showEmptyChart or setBatteryData reveals them.
     */
    init {
        ChartUtils.formatLineChart(chart)
        mediumSeverityLimitLine = LimitLine(graphLowLimit).apply {
            label = context.getString(R.string.car_status_battery_graph_limit_line_medium)
            ChartUtils.formatLimitLine(context, this, context.resolveColorAttr(R.attr.statusTwoColor))
        }

        chartTitleTextView.setTextColor(root.context.resolveColorAttr(R.attr.bodyTextTwoColor))
        infoViews.visibility = View.GONE
        root.visibility = View.GONE

        // Restyles the chart's info paint, the one used for text drawn in place of data, to a 17sp
        // size and the theme's body text color.
        val infoPaint = chart.getPaint(Chart.PAINT_INFO)
        infoPaint.textSize = ViewUtils.spToPx(chart.context.resources, 17f)
        infoPaint.color = chart.context.resolveColorAttr(R.attr.bodyTextOneColor)

        chart.axisLeft.valueFormatter = AxisFormatter(yAxisFormatter())
        chart.axisRight.isEnabled = false

        chart.xAxis.valueFormatter = AxisFormatter(xAxisFormatter())
        chart.setOnChartValueSelectedListener(this)
    }

    private fun yAxisFormatter(): (Float) -> String =
        { value ->
            String.format(Locale.getDefault(), "%.1f", value)
        }

    /**
     * Axis values are column indices; an index with no stored timestamp is formatted from 0L.
     */
    private fun xAxisFormatter(): (Float) -> String =
        { value ->
            (columnToTimestampMap[value.toInt()] ?: 0L).let {
                ContentUtils.formatMonthDayNumeric(context, it)
            }
        }

    companion object {
        private const val CALAMP_LOW_BATTERY_VOLTAGE_THRESHOLD = 11.2f
        private const val ZTE_LOW_BATTERY_VOLTAGE_THRESHOLD = 11.5f
        /**
         * Also the x-axis maximum, matching the last column index of the 14 day buckets.
         */
        const val MINUS_DAYS_FROM_NOW = 13
        const val MINUS_BI_WEEK_FROM_NOW = 14
        private const val AXIS_Y_MIN_ZTE = 11f
        private const val AXIS_Y_MAX = 14f
        private const val AXIS_Y_MIN_CALAMP = 10f
        /**
         * At most 15 points are plotted; prepareData merges leading buckets in pairs to stay
         * within this.
         */
        private const val MAX_DATAPOINTS_TO_DISPLAY = MINUS_DAYS_FROM_NOW + 2
        private const val AXIS_Y_LABEL_COUNT_ZTE = 8
        private const val AXIS_Y_LABEL_COUNT_CALAMP = 9
        /**
         * Formats dates with an abbreviated month and the year.
         */
        private const val DATE_FORMAT_WITH_YEAR =
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
    }
}
