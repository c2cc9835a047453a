/*
 * Shows a list of days, each row pairing a day label with its working hours, using the immutable
 * list passed to the constructor. Rows are inflated from one layout, and each bind copies both
 * strings of the item at that position into the holder's cached views.
 */
package io.moj.mobile.android.motion.ui.dealers.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R

class WorkingDaysAdapter(private val workingSchedule: List<DayItemViewData>) :
    RecyclerView.Adapter<WorkingDaysAdapter.ViewHolder>() {

    /**
     * Both fields are private and exposed only through the getters, so callers read but never
     * change an item after it is built.
     */
    data class DayItemViewData(private val day: String, private val daySchedule: String?) {
        fun getDay() = day
        fun getDaySchedule() = daySchedule
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the returned view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_working_days_layout, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.dayOfWeek.text = workingSchedule[position].getDay()
        // The hours view is cleared when daySchedule is null.
        holder.hoursTextView.text = workingSchedule[position].getDaySchedule() ?: ""
    }

    override fun getItemCount() = workingSchedule.size

    /**
     * Looks up both text views once per inflated row, so rebinding a recycled row does no view
     * searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayOfWeek: TextView = itemView.findViewById(R.id.txt_day_name)
        val hoursTextView: TextView = itemView.findViewById(R.id.txt_working_hours)
    }
}
