/*
 * Delegate for LoadingItemModel rows: it inflates the spinner layout and uses that layout's id as
 * its view type.
 */
package io.moj.motion.base.core.adapterDelegate.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.R
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class SpinnerLoadingItemAdapterDelegate(context: Context) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(getViewType(), parent, false))

    override fun isForViewType(item: ItemModel, position: Int): Boolean = item is LoadingItemModel

    override fun getViewType(): Int = R.layout.item_spinner_loading

    /**
     * Left empty because the row has no item data to show.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {}

    private class Holder(view: View) : RecyclerView.ViewHolder(view)
}
