/*
 * Drives the trip export settings screen: it finds the rows under root, sets their titles and
 * click handlers, and forwards user actions to a Listener. The host pushes state in through
 * setStartDate, setEndDate, setUnit and setAssetList, which store values and refresh the row
 * subtitles. onClick reads that stored state when calling the Listener. While the full-history
 * switch is on, the range becomes zero to the end of today, and the date rows are greyed and
 * ignore clicks. Clicks are dropped until setListener has been called.
 */
package io.moj.mobile.android.motion.ui.settings.tripexport

import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.AssetDeviceUtils
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.MeasurementUnit

class SettingsExportTripPresenter(private val root: View) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Callbacks the host implements. Each row click maps to one method, and the send methods
     * receive the range and unit already resolved by onClick.
     */
    interface Listener {

        fun onSendAsCsvClicked(startDateTimestamp: Long, endDateTimestamp: Long, measurementUnit: MeasurementUnit?)

        fun onSendAsPdfClicked(startDateTimestamp: Long, endDateTimestamp: Long, measurementUnit: MeasurementUnit?)

        fun onFullHistoryToggled(isEnabled: Boolean)

        fun onStartDateClicked(selectedTimestamp: Long)

        fun onEndDateClicked(selectedTimestamp: Long)

        fun onUnitsClicked(currentSelection: MeasurementUnit?)

        fun onCarsClicked()

    }

    private val historySwitch: SwitchCompat

    private val startDateTextView: TextView
    private val endDateTextView: TextView
    private val carsTextView: TextView
    private val unitsTextView: TextView
    private val carsContainer: View

    private val startDateTitleTextView: TextView
    private val endDateTitleTextView: TextView

    /**
     * Both stay 0 until the matching setter runs, so a send with the switch off and no dates set
     * passes 0 for both.
     */
    private var startDateTimestamp: Long = 0
    private var endDateTimestamp: Long = 0
    /**
     * Null until setUnit runs; passed as-is to onUnitsClicked and to the send callbacks.
     */
    private var unit: MeasurementUnit? = null

    /**
     * Null until setListener runs. onClick does nothing while it is null, and onCheckedChanged
     * skips only its callback.
     */
    private var listener: Listener? = null

    init {
        val historyContainer = root.findViewById<View>(R.id.container_history)
        historySwitch = historyContainer.findViewById(R.id.switch_value)
        historySwitch.setOnCheckedChangeListener(this)
        root.findViewById<View>(R.id.container_export_header).findViewById<TextView>(R.id.txt_title).setText(R.string.settings_export_header_range)
        root.findViewById<View>(R.id.container_format_header).findViewById<TextView>(R.id.txt_title).setText(R.string.settings_export_header_format)
        historyContainer.findViewById<TextView>(R.id.txt_title).setText(R.string.settings_export_full_history)
        // The history row itself takes no clicks; the switch's checked-change listener set above
        // is what reacts to toggling.
        historyContainer.isClickable = false

        val startDateContainer = root.findViewById<View>(R.id.container_start_date)
        startDateContainer.setOnClickListener(this)
        startDateTitleTextView = startDateContainer.findViewById(R.id.txt_title)
        startDateTitleTextView.setText(R.string.settings_export_start_date)
        startDateTextView = startDateContainer.findViewById(R.id.txt_subtitle)
        val endDateContainer = root.findViewById<View>(R.id.container_end_date)
        endDateContainer.setOnClickListener(this)
        endDateTitleTextView = endDateContainer.findViewById(R.id.txt_title)
        endDateTitleTextView.setText(R.string.settings_export_end_date)
        endDateTextView = endDateContainer.findViewById(R.id.txt_subtitle)
        carsContainer = root.findViewById(R.id.container_cars)
        carsContainer.setOnClickListener(this)
        carsTextView = carsContainer.findViewById(R.id.txt_subtitle)
        carsContainer.findViewById<TextView>(R.id.txt_title).setText(R.string.settings_export_cars)
        val unitsContainer = root.findViewById<View>(R.id.container_units)
        unitsContainer.setOnClickListener(this)
        unitsTextView = unitsContainer.findViewById(R.id.txt_subtitle)
        unitsContainer.findViewById<TextView>(R.id.txt_title).setText(R.string.settings_export_units)

        val typedValue = TypedValue()
        // The attribute is resolved through references so that resourceId names a color resource,
        // which getColor then turns into the tint for both send icons.
        root.context.theme.resolveAttribute(R.attr.accentOneColor, typedValue, true)
        val accentOneColor = ContextCompat.getColor(root.context, typedValue.resourceId)
        val csvContainer = root.findViewById<View>(R.id.container_csv)
        csvContainer.setOnClickListener(this)
        initSetting(
                csvContainer,
                R.string.settings_export_send_csv,
                R.drawable.ic_email_black_24dp,
                accentOneColor)
        val pdfContainer = root.findViewById<View>(R.id.container_pdf)
        pdfContainer.setOnClickListener(this)
        initSetting(
                pdfContainer,
                R.string.settings_export_send_pdf,
                R.drawable.ic_email_black_24dp,
                accentOneColor)
    }

    override fun onClick(v: View) {
        if (listener != null) {
            when (v.id) {
                R.id.container_units -> listener!!.onUnitsClicked(unit)

                R.id.container_cars -> listener!!.onCarsClicked()

                R.id.container_csv, R.id.container_pdf -> {
                    // With full history on, the stored dates are ignored: start becomes 0 and end
                    // becomes the end of today in millis. These locals shadow the fields.
                    val startDateTimestamp = if (historySwitch.isChecked) 0L else startDateTimestamp
                    val endDateTimestamp = if (historySwitch.isChecked) TimeUtils.getEndOfToday().millis else endDateTimestamp
                    if (v.id == R.id.container_csv) {
                        listener!!.onSendAsCsvClicked(startDateTimestamp, endDateTimestamp, unit)
                    } else {
                        listener!!.onSendAsPdfClicked(startDateTimestamp, endDateTimestamp, unit)
                    }
                }

                // Date pickers are not offered while full history is on, matching the greyed rows.
                R.id.container_start_date -> if (!historySwitch.isChecked) {
                    listener!!.onStartDateClicked(startDateTimestamp)
                }

                R.id.container_end_date -> if (!historySwitch.isChecked) {
                    listener!!.onEndDateClicked(endDateTimestamp)
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // setTextViewColor saves the previous color in each view's tag before greying, and
        // restoreTextViewColor reads it back. Checked-change fires only on a real change, so grey
        // and restore alternate. Unchecking before any check finds no tag and leaves the colors as
        // they are.
        if (isChecked) {
            setTextViewColor(startDateTitleTextView, R.color.pinkish_grey)
            setTextViewColor(endDateTitleTextView, R.color.pinkish_grey)

            setTextViewColor(startDateTextView, R.color.pinkish_grey)
            setTextViewColor(endDateTextView, R.color.pinkish_grey)
        } else {
            restoreTextViewColor(startDateTitleTextView)
            restoreTextViewColor(endDateTitleTextView)

            restoreTextViewColor(startDateTextView)
            restoreTextViewColor(endDateTextView)
        }
        listener?.onFullHistoryToggled(isChecked)
    }

    fun setStartDate(startDateTimestamp: Long) {
        this.startDateTimestamp = startDateTimestamp
        setSubTitleText(startDateTextView, formatDateTimestamp(startDateTimestamp))
    }

    fun setEndDate(endDateTimestamp: Long) {
        this.endDateTimestamp = endDateTimestamp
        setSubTitleText(endDateTextView, formatDateTimestamp(endDateTimestamp))
    }

    /**
     * Today's date shows the today string, and other dates use the medium server format. A null
     * result becomes an empty string, so the subtitle stays visible.
     */
    private fun formatDateTimestamp(dateTimestamp: Long): String {
        return if (DateUtils.isToday(dateTimestamp)) root.context.getString(R.string.today) else TimeUtils.formatServerTimestampMedium(root.context, dateTimestamp) ?: ""
    }

    /**
     * Chooses one of three subtitles for the cars row from the counts, then shows the row. Without
     * both lists, or with fewer than two vehicles, the row is hidden. Equal sizes are treated as
     * all selected without checking ids; for example, 3 vehicles and 3 uuids show the all-cars
     * text.
     */
    fun setAssetList(vehicles: List<Asset>?, selectedVehicleUuids: List<String>?) {
        // hide cars row if less than 2 vehicles
        if (vehicles == null || selectedVehicleUuids == null || vehicles.size <= 1) {
            carsContainer.visibility = View.GONE
            return
        }
        if (selectedVehicleUuids.size == 1) {
            // simple case: single vehicle. Show Name.
            for (vehicle in vehicles.map { it.vehicle?.vehicle }) {
                // Takes the first asset whose vehicle id is in the list; if none matches, the
                // subtitle keeps its previous text.
                if (selectedVehicleUuids.contains(vehicle?.id)) {
                    setSubTitleText(carsTextView, VehicleUtils.normalizeVehicleName(root.context, vehicle))
                    break
                }
            }
        } else if (vehicles.size == selectedVehicleUuids.size) {
            // All items are selected. Show All Assets.
            setSubTitleText(carsTextView, R.string.settings_export_all_cars)
        } else {
            // More than one item, some (or none) are selected.
            setSubTitleText(carsTextView, AssetDeviceUtils.getFormattedAssetNameString(root.context, selectedVehicleUuids, vehicles))
        }
        carsContainer.visibility = View.VISIBLE
    }

    fun setUnit(unit: MeasurementUnit?) {
        this.unit = unit
        // A null unit maps to 0, which setSubTitleText treats as no text and hides the subtitle.
        setSubTitleText(unitsTextView, unit?.resId ?: 0)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Sets a send row's icon and title and tints the icon with the resolved theme color.
     */
    private fun initSetting(container: View, titleResId: Int, iconResId: Int, styledAttributeColor: Int) {
        container.findViewById<ImageView>(R.id.img_setting_item_icon).apply {
            setImageResource(iconResId)
            setColorFilter(styledAttributeColor)
        }
        container.findViewById<TextView>(R.id.txt_title).setText(titleResId)
    }

    private fun setSubTitleText(textView: TextView, subTitleResId: Int) {
        // 0 is taken as no resource, so the view is hidden rather than given an invalid id.
        if (subTitleResId == 0) {
            textView.visibility = View.GONE
        } else {
            textView.setText(subTitleResId)
            textView.visibility = View.VISIBLE
        }
    }

    private fun setSubTitleText(textView: TextView, text: String?) {
        if (text == null) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    private fun setTextViewColor(textView: TextView, @ColorRes color: Int) {
        // The tag is the only record of the original color, and restoreTextViewColor depends on
        // it.
        textView.tag = textView.currentTextColor //Save current color to tag
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    private fun restoreTextViewColor(textView: TextView) {
        val color = textView.tag
        // Any non-Int tag, including null, leaves the color unchanged.
        if (color is Int) textView.setTextColor(color)
    }
}
