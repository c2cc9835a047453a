/*
 * Renders a trip-completed timeline row in its event variant: a data-bound card with a nested list
 * of the trip's activities. The delegate claims TimelineItemEventModel rows and inflates the
 * layout into a holder that owns a sub-adapter. On each bind it hands the row model, the state
 * listener and the position to the binding, then converts the trip's activities into models for
 * the sub-adapter.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.data.cache.timeline.TimelineItem
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemBizEventModeBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.TimelineItemEventModel
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.android.ext.android.getKoin

class BizExpensingTripCompletedEventAdapter(
    context: Context,
    private val onItemStateChangedListener: OnItemStateChangedListener
) : AdapterDelegate(context) {

    val mContext = context
    /**
     * Resolved on first access from the Koin scope with id "filter", which is created if it does
     * not exist yet.
     */
    val viewModel: TimelineHomeViewModel by lazy { (context.applicationContext as Application).getKoin().getOrCreateScope("filter", TIMELINE_QUALIFIER).get<TimelineHomeViewModel>() }

    override fun isForViewType(item: ItemModel, position: Int): Boolean =
        item is TimelineItemEventModel
    override fun getViewType(): Int = R.layout.item_biz_event_mode

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            DataBindingUtil.inflate<ItemBizEventModeBinding>(
                LayoutInflater.from(parent.context),
                getViewType(),
                parent,
                false
            )
        // The holder gets mContext rather than parent.context to build its sub-adapter.
        return TripCompletedEventsViewHolder(binding, mContext)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        val holder = viewHolder as TripCompletedEventsViewHolder
        val timelineItem = (item as TimelineItemEventModel).timelineItem

        holder.binding.item = item
        // The pager adapter passes itself as this listener, so the layout can call its
        // notifyViewStateChanged with this row's position.
        holder.binding.itemStateListener = onItemStateChangedListener
        holder.binding.itemPosition = position

        holder.eventListAdapter.setTimeline(getItemModelFrom(timelineItem.result?.tripActivities))
    }

    fun getItemModelFrom(timelineItemList: ArrayList<TimelineItem>?): ArrayList<ItemModel>? {
        // A null activity list passes through as null; each activity is wrapped in an event model,
        // and a null element throws at the !!.
        if (timelineItemList == null) return null
        return arrayListOf<ItemModel>().apply {
            timelineItemList.forEach {
                    add(TimelineItemEventModel(it!!))
            }
        }
    }


    class TripCompletedEventsViewHolder(
        val binding: ItemBizEventModeBinding,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        val mBinding = binding
        val eventListAdapter =
            BizExpensingEventsSublistAdapter(context)

        /**
         * The layout manager and adapter are set once per holder; later binds only replace the
         * data through setTimeline.
         */
        init {
            binding.recyclerTimelineEvents.layoutManager = LinearLayoutManager(itemView.context)
            binding.recyclerTimelineEvents.adapter = eventListAdapter
        }
    }
}
