/*
 * Shows a date header row in the timeline list. The delegate claims DateItemModel items and
 * inflates the data-bound date layout, whose resource id doubles as its view type. On bind, it
 * copies the model's preformatted date string straight into the title text view. It keeps no state
 * beyond the context passed to the base delegate.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemTimelineDateBinding
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.DateItemModel

/** Adapter used to display a date item */
class DateAdapter(context: Context) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val dataBinding = DataBindingUtil.inflate<ItemTimelineDateBinding>(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )
        return DateTimelineHolder(
            dataBinding
        )
    }

    /**
     * The text appears exactly as DateItemModel.formattedDate supplies it, because this method
     * does no date formatting of its own. The cast relies on isForViewType having routed only
     * DateItemModel items here.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        (viewHolder as DateTimelineHolder).binding.txtTimelineTitle.text =
            (item as DateItemModel).formattedDate
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is DateItemModel
    }

    override fun getViewType(): Int {
        return R.layout.item_timeline_date
    }

    /** The view holder for the [DateItemModel]. */
    class DateTimelineHolder(val binding: ItemTimelineDateBinding) :
        RecyclerView.ViewHolder(binding.root)
}
