/*
 * RecyclerView adapter that shows notification sounds as radio-button rows with a single
 * selection. The list is fixed at construction from the given setting. A tap on a row or on its
 * radio button sets selectedSound, reports it to the listener, and rebinds every row so only the
 * matching radio stays checked. populateSelectedSound sets the selection from outside without
 * calling the listener.
 */
package io.moj.mobile.android.motion.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.settings.notifications.vehicle.SettingsVehicleNotification
import io.moj.mobile.android.motion.ui.shared.NotificationSound
import java.util.Collections

/**
 * The adapter for notification sounds
 */
class SettingsNotificationSoundsAdapter(
    setting: SettingsNotification,
    private val listener: OnItemSelectedListener
) : RecyclerView.Adapter<SettingsNotificationSoundsAdapter.ViewHolder>(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Filled only in the init block, and not changed after that.
     */
    private val notificationSounds: MutableList<NotificationSound> = ArrayList()
    /**
     * Null means no row is checked; rows are matched by equality in onBindViewHolder.
     */
    private var selectedSound: NotificationSound? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selector_radio, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // onClick reads this index to find the row's sound.
        holder.itemView.setTag(R.id.tag_index, position)
        holder.itemView.setOnClickListener(this)
        val item = notificationSounds[position]
        // The listener is removed while isChecked is set in code, so binding does not fire
        // onCheckedChanged, which would call the listener and notifyDataSetChanged again.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = item == selectedSound
        holder.radioButton.setOnCheckedChangeListener(this)
        // The same tag key holds an Int on the row view and a NotificationSound on the radio
        // button; the two views keep separate tags.
        holder.radioButton.setTag(R.id.tag_index, item)
        holder.titleTextView.setText(item.nameResId)
    }

    override fun getItemCount(): Int {
        return notificationSounds.size
    }

    /**
     * isChecked is not read; the sound tagged on whichever button fired becomes the selection.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        selectedSound = buttonView.getTag(R.id.tag_index) as NotificationSound
        listener.onItemSelected(selectedSound!!)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        val index = v.getTag(R.id.tag_index)
        // Views without an Int index tag are ignored.
        if (index != null && index is Int) {
            val sound = notificationSounds[index]
            selectedSound = sound
            listener.onItemSelected(sound)
            notifyDataSetChanged()
        }
    }

    /**
     * The listener is not called here, so restoring a stored choice does not report it back as a
     * new selection.
     */
    fun populateSelectedSound(sound: NotificationSound) {
        this.selectedSound = sound
        notifyDataSetChanged()
    }

    /**
     * Internal view holder used for the adapter
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.radio)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    }

    /**
     * Interface used by the activity/fragment for a callback when a notification sound is selected
     */
    interface OnItemSelectedListener {
        /**
         * Called when a notification sound is selected
         *
         * @param sound the selected notification sound
         */
        fun onItemSelected(sound: NotificationSound)
    }

    /**
     * This block runs after the property initializers above it, so notificationSounds already
     * exists.
     */
    init {
        // For TRIP_COMPLETE, WARNING_BELL and ALARM_PULSE are left out; every other setting lists
        // all values in enum order.
        if (setting == SettingsVehicleNotification.TRIP_COMPLETE) {
            for (notificationSound in NotificationSound.values()) {
                if (notificationSound != NotificationSound.WARNING_BELL
                    && notificationSound != NotificationSound.ALARM_PULSE
                ) {
                    notificationSounds.add(notificationSound)
                }
            }
        } else {
            Collections.addAll(notificationSounds, *NotificationSound.values())
        }
    }
}
