/*
 * Lists every NotificationSound as a radio row in the enum's declaration order and tracks which
 * one is chosen. Each row's adapter position is used directly as the index into
 * NotificationSound.values(), so the row count and that order always stay in step. A tap on the
 * row or its radio sets selectedSound, rebinds all rows so only the matching radio stays checked,
 * and reports the choice to the listener.
 */
package io.moj.mobile.android.motion.ui.settings.geofence

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.shared.NotificationSound

/**
 * Adapter for all notification sound options.
 */
class GeofenceNotificationSoundsAdapter(private val listener: OnItemSelectedListener) : RecyclerView.Adapter<GeofenceNotificationSoundsAdapter.ViewHolder>() {

    /**
     * Until populateSelectedSound or a tap sets this, it is null and no radio is checked.
     */
    var selectedSound: NotificationSound? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selector_radio, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click listener is replaced on every bind, and it resolves the sound from
        // adapterPosition when clicked rather than from the bound position.
        holder.itemView.setTag(R.id.tag_index, position)
        holder.itemView.setOnClickListener {
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val clickedSound = NotificationSound.values()[clickedPosition]
            selectedSound = clickedSound
            // The full rebind is what unchecks the previously chosen radio, since the rows are not
            // grouped in a single RadioGroup.
            notifyDataSetChanged()
            listener.onItemSelected(clickedSound)
        }

        val sound = NotificationSound.values()[position]
        // Detaching the old listener before setting isChecked keeps this programmatic change from
        // reporting a selection and starting another rebind.
        holder.radioButton.setOnCheckedChangeListener(null)
        holder.radioButton.isChecked = sound == selectedSound
        holder.radioButton.setOnCheckedChangeListener { _, _ ->
            val checkedSound = NotificationSound.values()[holder.adapterPosition]
            selectedSound = checkedSound
            notifyDataSetChanged()
            listener.onItemSelected(checkedSound)
        }
        holder.radioButton.setTag(R.id.tag_index, sound)
        holder.titleTextView.setText(sound.nameResId)
    }

    override fun getItemCount(): Int {
        // Every enum constant gets one row, so adding a sound adds a row automatically.
        return NotificationSound.values().size
    }

    /**
     * Sets the initial selected sound.
     */
    fun populateSelectedSound(sound: NotificationSound) {
        this.selectedSound = sound
        notifyDataSetChanged()
    }

    /**
     * Callback for when a notification sound is selected.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(sound: NotificationSound)
    }

    /**
     * View holder for a radio selector row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.radio)
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    }
}
