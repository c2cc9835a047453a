/*
 * Shows the spinner row for PageLoadingItemModel entries while the next page of the timeline
 * loads. The layout is inflated directly, without data binding, because this row carries no
 * per-item values.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.timeline.R
import io.moj.motion.timeline.view.adapterdelegate.TimelineListItemModel.PageLoadingItemModel

/**
 * Adapter used to display page loading spinner for pagination of the timeline.
 *
 * */
class PageLoadingAdapter(context: Context) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)
        return PageHolder(view)
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is PageLoadingItemModel
    }

    override fun getViewType(): Int {
        return R.layout.item_paging_loading_spinner
    }

    /**
     * The model holds no data that this delegate reads, so binding, including rebinding a recycled
     * holder, needs no work.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        // Do nothing
    }

    /** The view holder for the [PageLoadingItemModel]. */
    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
