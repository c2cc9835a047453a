/*
 * Renders analytics events as list rows. Assigning the list stores it reversed and refreshes every
 * row, so the last loaded event appears first. Each row shows a countdown number, a two-line
 * timestamp, the event key with optional properties, and the elapsed time.
 */
package io.moj.motion.logger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.core.model.AnalyticEvent

class DebugAnalyticsListAdapter : RecyclerView.Adapter<DebugAnalyticsListAdapter.ViewHolder>() {
    var analyticEvents: List<AnalyticEvent> = emptyList()
        set(value) {
            // Reversing here keeps positions in display order, which the row numbering in
            // onBindViewHolder relies on.
            field = value.reversed()
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.item_debug_analytics, parent, false))
    }

    override fun getItemCount(): Int = analyticEvents.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(analyticEvents[position])

        holder.itemView.apply {
            val rowColor = when {
                // Events with no elapsed time are always green; only the remaining rows alternate
                // between two whites by odd and even position.
                analyticEvents[position].timeElapsed == null -> context.resolveColorRes(R.color.light_green)
                position % 2 == 1 -> context.resolveColorRes(R.color.white_one)
                else -> context.resolveColorRes(R.color.white_two)
            }
            setBackgroundColor(rowColor)
        }

        // Numbers count down so each row keeps its place in the loaded order: with 5 events,
        // position 0 shows 5 and position 4 shows 1.
        holder.rowNumber.text = (itemCount - position).toString()
    }

    inner class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Public because the adapter sets the row number outside bind.
         */
        val rowNumber: TextView = itemView.findViewById(R.id.txt_debug_row_number)

        private val timestamp: TextView = itemView.findViewById(R.id.txt_debug_timestamp)
        private val analyticsKey: TextView = itemView.findViewById(R.id.txt_debug_analytics_key)
        private val timeElapsed: TextView = itemView.findViewById(R.id.txt_debug_time_elapsed)
        fun bind(item: AnalyticEvent) {
            // The date and time are split onto two lines at "T", and a trailing "Z" is dropped.
            timestamp.text = TimeUtils.convertMillisToTimestamp(item.timestamp)
                .replace("T", "\n")
                .removeSuffix("Z")

            analyticsKey.text = root.context.getString(
                R.string.analytics_info,
                item.analytics,
                if (item.properties.isNullOrEmpty()) "" else "\n\n${item.properties}"
            )

            // A null elapsed time leaves this field empty.
            timeElapsed.text = item.timeElapsed?.toString()
        }
    }
}
