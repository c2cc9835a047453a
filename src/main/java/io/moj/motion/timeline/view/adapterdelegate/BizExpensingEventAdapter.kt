/*
 * Supplies rows for EventItemModel items, inflating item_timeline_event and binding each with the
 * item, the vehicle given at construction and the timeline view model. The view model comes lazily
 * from the Koin scope with id "filter" and the timeline qualifier, the same scope the driver score
 * rows use, so both kinds of row work against one instance. The vehicle may be null, and the same
 * value goes to every row.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemTimelineEventBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.EventItemModel
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.android.ext.android.getKoin

/** Draws the timeline entries other than completed trips (alerts, fuel, geofences ...) of [vehicle]. */
class BizExpensingEventAdapter(context: Context, private val vehicle: Vehicle?) : AdapterDelegate(context) {

    /** Shared with the other rows through the "filter" scope; a tap goes to its item listener. */
    val viewModel: TimelineHomeViewModel by lazy {
        (context.applicationContext as Application).getKoin()
            .getOrCreateScope("filter", TIMELINE_QUALIFIER)
            .get<TimelineHomeViewModel>()
    }

    /**
     * Matches on the item's class only; position plays no part.
     */
    override fun isForViewType(item: ItemModel, position: Int): Boolean = item is EventItemModel

    /**
     * The layout id serves as the view type.
     */
    override fun getViewType(): Int = R.layout.item_timeline_event

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Not attached to parent; the RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ItemTimelineEventBinding>(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        // Recycled holders get all three variables set again for the new item.
        with((viewHolder as EventViewHolder).binding) {
            this.item = item
            // A null vehicle is passed through unchanged to the row.
            vehicle = this@BizExpensingEventAdapter.vehicle
            viewModel = this@BizExpensingEventAdapter.viewModel
        }
    }

    /**
     * Holds the binding for reuse across binds.
     */
    class EventViewHolder(val binding: ItemTimelineEventBinding) : RecyclerView.ViewHolder(binding.root)
}
