/*
 * Shows every NotificationFuelType as a radio row, tracks the selected one and reports choices to
 * the listener. A tap on either the row or its radio button sets selectedFuelOption, calls
 * onItemSelected and rebinds every row, so only the row equal to the selection shows as checked.
 * populateSelectedFuelType sets the selection from outside without notifying the listener.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R

class SettingsNotificationFuelAdapter(private var listener: OnItemSelectedListener) : RecyclerView.Adapter<SettingsNotificationFuelAdapter.ViewHolder>(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private val fuelNotificationOption: ArrayList<NotificationFuelType>
    private var selectedFuelOption: NotificationFuelType? = null


    init {
        fuelNotificationOption = ArrayList()
        fuelNotificationOption.addAll(NotificationFuelType.values())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_selector_radio, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row's tag holds its position, while the radio's tag holds its enum value. onClick
        // and onCheckedChanged each read the tag of their own view.
        holder.itemView.setTag(R.id.tag_index, position)
        holder.itemView.setOnClickListener(this)

        val item = fuelNotificationOption[position]
        // The listener is detached before setting isChecked, so rebinding a recycled row does not
        // fire onCheckedChanged and report a selection the user never made.
        holder.radioButton.setOnCheckedChangeListener(null)

        holder.radioButton.isChecked = item == selectedFuelOption
        holder.radioButton.setOnCheckedChangeListener(this)
        holder.radioButton.setTag(R.id.tag_index, item)
        holder.titleTextView.setText(item.nameResId)
    }
    override fun getItemCount(): Int {
        return fuelNotificationOption.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById<View>(R.id.radio) as RadioButton
        val titleTextView: TextView = itemView.findViewById<View>(R.id.txt_title) as TextView
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fuelType = buttonView.getTag(R.id.tag_index) as NotificationFuelType

        selectedFuelOption = fuelType
        listener.onItemSelected(fuelType)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        val tag = v.getTag(R.id.tag_index)
        // For example, tapping the second row reads tag 1 and selects SMART_FUEL, the second value
        // in NotificationFuelType.
        if (tag != null && tag is Int) {
            val fuelType = fuelNotificationOption[tag]
            selectedFuelOption = fuelType
            listener.onItemSelected(fuelType)
            notifyDataSetChanged()
        }
    }

    fun populateSelectedFuelType(type: NotificationFuelType) {
        selectedFuelOption = type
        notifyDataSetChanged()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(fuelType: NotificationFuelType)
    }
}
