/*
 * A standalone RecyclerView adapter, not a delegate, that lists the TimelineItem events of one
 * timeline entry. setTimeline replaces the whole backing list and redraws every row.
 * onBindViewHolder wraps each event in a new TimelineItemEventModel on every bind and hands it,
 * with the shared click listener, to the data-bound layout.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemTripEventBinding
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel
import io.moj.motion.timeline.view.fragment.EventListClickListener

/** Adapter used to display vehicle events that occurred during a period of time. */
class TimelineEventAdapter(listener: EventListClickListener) : RecyclerView.Adapter<TimelineEventAdapter.TripEventViewHolder>() {

    /**
     * Owned by the adapter. setTimeline copies the caller's elements into it, so later changes to
     * the caller's list are not shown.
     */
    private val events: MutableList<TimelineItem> = mutableListOf()

    private var listener: EventListClickListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripEventViewHolder {
        val dataBinding = DataBindingUtil.inflate<ItemTripEventBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_trip_event,
            parent,
            false
        )
        return TripEventViewHolder(
            dataBinding
        )
    }

    override fun onBindViewHolder(holder: TripEventViewHolder, position: Int) {
       holder.binding?.let {
            it.item = TimelineItemEventModel(events[position])
            it.clickListener = listener
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * Passing null or an empty list clears the rows. For example, setTimeline(null) leaves
     * getItemCount at 0.
     */
    fun setTimeline(timeline: List<TimelineItem>?) {
        events.clear()
        timeline?.let {
            events.addAll(it)
        }
        // Rebinds every row, with no per-item change animation.
        notifyDataSetChanged()
    }

    /** The view holder for the [TimelineItemEventModel]. */
    inner class TripEventViewHolder(val binding: ItemTripEventBinding) :
        RecyclerView.ViewHolder(binding.root)
}
