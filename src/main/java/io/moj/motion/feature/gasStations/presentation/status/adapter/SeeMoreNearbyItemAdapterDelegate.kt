/*
 * Shows a "see more nearby" entry as a single MaterialButton row and passes the tapped model to
 * the onItemClick callback given to the constructor. onCreateViewHolder inflates the see-more
 * layout and caches the button. onBindViewHolder casts the holder and item, sets the button text,
 * and attaches the listener. The callback receives the whole model, so the receiver gets the sort,
 * filter and search location together with the label.
 */
package io.moj.motion.feature.gasStations.presentation.status.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.feature.gasStations.R

internal class SeeMoreNearbyItemAdapterDelegate(
    context: Context,
    private val onItemClick: (SeeMoreNearbyItemModel) -> Unit
) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_see_more_nearby, parent, false
        )
        return Holder(view)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        val holder = viewHolder as Holder

        val model =  (item as SeeMoreNearbyItemModel)

        holder.text.text = model.text

        // The listener is attached to the button rather than to itemView, unlike the gas station
        // delegate, so the callback fires from the button's own clicks.
        holder.text.setOnClickListener { onItemClick.invoke(model) }
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is SeeMoreNearbyItemModel
    }

    override fun getViewType(): Int =
        R.layout.item_see_more_nearby

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<MaterialButton>(R.id.text)
    }
}
