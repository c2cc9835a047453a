/*
 * Shows one gas station as a row in a RecyclerView and reports taps on the row to the onItemClick
 * callback given to the constructor. onCreateViewHolder inflates the row layout and looks up its
 * six TextViews once, keeping them in Holder. onBindViewHolder then copies the model's ready-made
 * strings into those views and styles the price label from the model's indicator resources.
 * isForViewType accepts only GasStationItemModel instances, and the row's layout id also serves as
 * the view type.
 */
package io.moj.motion.feature.gasStations.presentation.status.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.feature.gasStations.R

internal class GasStationItemAdapterDelegate(
    context: Context,
    private val onItemClick: (GasStationItemModel) -> Unit
) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_gas_station_brand_new, parent, false
        )
        return Holder(view)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: ItemModel,
        position: Int
    ) {
        // Both casts assume this delegate receives only holders it created and items it accepted
        // in isForViewType; any other type throws ClassCastException.
        val holder = viewHolder as Holder

        val model =  (item as GasStationItemModel)

        holder.name.text = model.name
        // The label's text, background and text color all come from resource ids on
        // priceIndicatorVD, so each indicator value fully sets the label's look.
        holder.priceLabel.text = context.getString(model.priceIndicatorVD.nameRes)
        holder.priceLabel.background = ContextCompat.getDrawable(context, model.priceIndicatorVD.backgroundRes)
        holder.priceLabel.setTextColor(ContextCompat.getColor(context, model.priceIndicatorVD.nameColorRes))
        holder.address.text = model.formattedAddress
        holder.price.text = model.formattedPrice
        holder.distance.text = model.formattedDistance
        holder.updatedTime.text = model.formattedUpdatedTime

        // The listener is set again on every bind, so a recycled row always reports the model it
        // was last bound to.
        holder.itemView.setOnClickListener { onItemClick.invoke(model) }
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is GasStationItemModel
    }

    /**
     * The layout id differs from item_see_more_nearby, which the see-more delegate returns, so the
     * two row kinds get distinct view types.
     */
    override fun getViewType(): Int =
        R.layout.item_gas_station_brand_new

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val priceLabel: TextView = view.findViewById(R.id.priceLabel)
        val address: TextView = view.findViewById(R.id.address)
        val price: TextView = view.findViewById(R.id.price)
        val distance: TextView = view.findViewById(R.id.distance)
        val updatedTime: TextView = view.findViewById(R.id.updatedTime)
    }
}
