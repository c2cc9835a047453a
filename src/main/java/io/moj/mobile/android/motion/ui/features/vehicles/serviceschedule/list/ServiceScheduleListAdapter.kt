/*
 * Lists service intervals in a RecyclerView, with one row per interval showing its distance label,
 * and reports row taps to a Listener with the tapped interval. Replacing serviceIntervals
 * refreshes the whole list. Each bind rereads the measurement preference to choose between
 * kilometres and the interval's own unit.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.ServiceInterval
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.MeasurementUnit
import kotlin.math.roundToInt

class ServiceScheduleListAdapter(private val listener: Listener) : RecyclerView.Adapter<ServiceScheduleListAdapter.ViewHolder>() {

    /**
     * notifyDataSetChanged redraws every row, because no diff between the old and new lists is
     * computed.
     */
    var serviceIntervals: List<ServiceInterval> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_service_schedule_interval, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = serviceIntervals.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(serviceIntervals[position])
    }

    interface Listener {

        fun onItemClicked(item : ServiceInterval)
    }

    /**
     * Declared inner so the click handler can reach the adapter's listener and its current list.
     */
    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        private val context: Context = root.context
        private val eventName: TextView = itemView.findViewById(R.id.service_schedule_event_name)

        init {
            // adapterPosition is NO_POSITION while a row is being removed or is not yet laid out.
            // Such taps are dropped rather than used to index the list.
            root.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) listener.onItemClicked(serviceIntervals[adapterPosition])
            }
        }

        fun bind(item: ServiceInterval) {
            val distanceType = MeasurementUnit.fromKey(Preference.MEASUREMENT_UNIT.getValue(context))
            // Uses the same formatting as getServiceCondition: in metric, distanceKey is converted
            // from miles to kilometres and rounded to a whole number.
            eventName.text = if (distanceType == MeasurementUnit.METRIC) {
                context.getString(R.string.service_interval_name_pattern_kms,
                        DistanceUnit.MILES.convertTo(DistanceUnit.KILOMETERS).convert(item.distanceKey).roundToInt())
            } else {
                context.getString(R.string.service_interval_name_pattern, item.distanceKey)
            }
        }
    }
}
