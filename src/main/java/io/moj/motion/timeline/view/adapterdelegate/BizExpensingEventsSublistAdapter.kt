/*
 * Lists the events of one trip through a RecyclerDelegationAdapter with a single delegate, which
 * turns each TimelineItemEventModel into an item_biz_event row. setTimeline replaces the whole
 * list. The delegate only sets the item on each row's binding, so no listener or view model
 * reaches these rows.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemBizEventBinding
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel

/** The events of one trip, listed inside the trip card's event view. */
class BizExpensingEventsSublistAdapter(context: Context) : RecyclerDelegationAdapter<ItemModel>(context) {

    init {
        // The only delegate, so only TimelineItemEventModel items find a row type.
        addDelegate(EventDelegate(context))
    }

    /** Replaces the events shown; null shows none. */
    fun setTimeline(events: ArrayList<ItemModel>?) {
        // null becomes an empty list, which clears all rows.
        setItems(events ?: emptyList())
    }

    private class EventDelegate(context: Context) : AdapterDelegate(context) {

        /**
         * Matches by class alone; position is unused.
         */
        override fun isForViewType(item: ItemModel, position: Int): Boolean = item is TimelineItemEventModel

        /**
         * The layout id also serves as the view type.
         */
        override fun getViewType(): Int = R.layout.item_biz_event

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // Not attached to parent; the RecyclerView adds the row.
            val binding = DataBindingUtil.inflate<ItemBizEventBinding>(
                LayoutInflater.from(parent.context),
                getViewType(),
                parent,
                false
            )
            return EventViewHolder(binding)
        }

        /**
         * Sets only the item, the one variable these rows receive, each time a holder is bound or
         * reused.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
            (viewHolder as EventViewHolder).binding.item = item
        }
    }

    /**
     * Keeps the binding so each bind can set the item directly.
     */
    private class EventViewHolder(val binding: ItemBizEventBinding) : RecyclerView.ViewHolder(binding.root)
}
