package io.moj.motion.base.core.adapterDelegate

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one kind of [ItemModel] for a [RecyclerDelegationAdapter]. [getViewType] must be unique
 * among the delegates of one adapter; the delegates use their layout id.
 */
abstract class AdapterDelegate(protected val context: Context) {

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int)

    abstract fun isForViewType(item: ItemModel, position: Int): Boolean

    abstract fun getViewType(): Int

    /**
     * Called when a row of this delegate is recycled; nothing to release by default.
     */
    open fun onRecycled(viewHolder: RecyclerView.ViewHolder) {}
}
