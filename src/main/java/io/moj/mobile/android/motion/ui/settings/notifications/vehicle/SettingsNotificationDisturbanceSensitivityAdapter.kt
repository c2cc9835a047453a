/*
 * Lists every DisturbanceThreshold constant as a radio row, in values() order, and tracks which
 * one is selected. Each row carries its position on the item view and its constant on the radio
 * button. A row click or a radio check sets the selection, reports it to the listener and rebinds
 * all rows, so only the matching radio stays checked. populateSelectedSensitivity sets the
 * selection from outside without reporting it.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.values.DeviceConfiguration
import io.moj.mobile.android.motion.R
import io.moj.motion.base.analytics.Event

class SettingsNotificationDisturbanceSensitivityAdapter : RecyclerView.Adapter<SettingsNotificationDisturbanceSensitivityAdapter.ViewHolder>(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Assigned in onCreateViewHolder and read in onClick, which works because a row must be
     * created before it can be clicked.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selector_radio, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setTag(R.id.tag_index, position)
        holder.itemView.setOnClickListener(this)

        // Unregister the listener to prevent the onCheckedChangeListener from freaking out
        holder.radioButton.setOnCheckedChangeListener(null)

        // Setting isChecked with the listener attached would call onCheckedChanged, which reports
        // a selection and rebinds again.
        holder.radioButton.isChecked = DeviceConfiguration.DisturbanceThreshold.values()[position] == selectedSensitivity

        // Re-register the listener
        holder.radioButton.setOnCheckedChangeListener(this)
        holder.radioButton.setTag(R.id.tag_index, DeviceConfiguration.DisturbanceThreshold.values()[position])

        // The label is looked up by the threshold, not the position; the !! needs THRESHOLD_NAMES
        // to hold an entry for every constant bound here.
        holder.titleTextView.setText(THRESHOLD_NAMES[DeviceConfiguration.DisturbanceThreshold.values()[position]]!!)
    }

    override fun getItemCount(): Int {
        return DeviceConfiguration.DisturbanceThreshold.values().size
    }

    /**
     * Null means no row is checked.
     */
    private var selectedSensitivity: DeviceConfiguration.DisturbanceThreshold? = null

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val tag = buttonView.getTag(R.id.tag_index) as DeviceConfiguration.DisturbanceThreshold
        selectedSensitivity = tag
        listener!!.onSensitivityItemSelected(tag)
        // Rebinding refreshes every row, which unchecks the previously selected radio.
        notifyDataSetChanged()
    }

    private var listener: OnItemSelectedListener? = null

    override fun onClick(v: View) {
        val indexTag = v.getTag(R.id.tag_index)
        // Only the item view carries an Int tag, set in onBindViewHolder; for position 1,
        // values()[1] gives the second constant.
        if (null != indexTag && indexTag is Int) {
            val selectedSensitivity = DeviceConfiguration.DisturbanceThreshold.values()[indexTag]
            this.selectedSensitivity = selectedSensitivity
            listener!!.onSensitivityItemSelected(selectedSensitivity)
            notifyDataSetChanged()

            // A HIGH threshold is shown as low sensitivity and vice versa
            when (selectedSensitivity) {
                // Only HIGH and LOW produce an analytics event; MEDIUM falls to the empty branch.
                DeviceConfiguration.DisturbanceThreshold.HIGH -> Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_LOW_SENSITIVITY_TAPPED.track(context)
                DeviceConfiguration.DisturbanceThreshold.LOW -> Event.CAR_DEVICE_CONFIGURE_NOTIFICATIONS_DISTURBANCES_HIGH_SENSITIVITY_TAPPED.track(context)
                else -> {}
            }
        }
    }

    /**
     * Used to show a stored value; unlike a tap, it does not call the listener.
     */
    fun populateSelectedSensitivity(sensitivity: DeviceConfiguration.DisturbanceThreshold?) {
        selectedSensitivity = sensitivity
        notifyDataSetChanged()
    }

    internal fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    interface OnItemSelectedListener {
        fun onSensitivityItemSelected(sensitivity: DeviceConfiguration.DisturbanceThreshold)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.radio)

        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    }

    companion object {
        private val TAG = "SettingsNotificationDisturbanceSensitivityAdapter"
        private val THRESHOLD_NAMES = SettingsNotificationDisturbanceSensitivityThreshold()
    }
}
