/*
 * Supplies the row for TimelineItemDriverScoreModel items to a delegating RecyclerView adapter,
 * inflating item_driver_score and handing the item, its position, a state listener and the
 * timeline view model to the row's binding. The view model is fetched lazily from the Koin scope
 * with id "filter" and the timeline qualifier, so adapters asking for that scope share one
 * instance. The listener is fixed at construction and given to every row.
 */
package io.moj.motion.timeline.view.adapterdelegate

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.timeline.R
import io.moj.motion.timeline.databinding.ItemDriverScoreBinding
import io.moj.motion.timeline.di.TIMELINE_QUALIFIER
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.android.ext.android.getKoin

/** Draws a completed trip with its driver score, the default card while driver scoring is on. */
class BizExpensingDriverScoreAdapter(
    context: Context,
    private val itemStateChangeListener: OnItemStateChangedListener
) : AdapterDelegate(context) {

    /** Shared with the other rows through the "filter" scope. */
    val viewModel: TimelineHomeViewModel by lazy {
        (context.applicationContext as Application).getKoin()
            .getOrCreateScope("filter", TIMELINE_QUALIFIER)
            .get<TimelineHomeViewModel>()
    }

    /**
     * Chooses rows by the item's class alone; position is ignored.
     */
    override fun isForViewType(item: ItemModel, position: Int): Boolean =
        item is TimelineListItemModel.TimelineItemDriverScoreModel

    /**
     * The layout id doubles as the view type, keeping it apart from other delegates.
     */
    override fun getViewType(): Int = R.layout.item_driver_score

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ItemDriverScoreBinding>(
            LayoutInflater.from(parent.context),
            getViewType(),
            parent,
            false
        )
        return DriverScoreViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        // A recycled holder is rebound here, so all four variables are set again for the new item.
        with((viewHolder as DriverScoreViewHolder).binding) {
            this.item = item
            itemStateListener = itemStateChangeListener
            // The position lets the state listener tell which row changed.
            itemPosition = position
            // The first bind triggers the lazy Koin lookup.
            viewModel = this@BizExpensingDriverScoreAdapter.viewModel
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables without looking it up again.
     */
    class DriverScoreViewHolder(val binding: ItemDriverScoreBinding) : RecyclerView.ViewHolder(binding.root)
}
