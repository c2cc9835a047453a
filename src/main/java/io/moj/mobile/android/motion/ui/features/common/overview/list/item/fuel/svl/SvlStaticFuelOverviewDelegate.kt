/*
 * Variant of the static fuel delegate that inflates the icon-and-text square layout and runs the
 * inherited base binding. It then copies the item's enabled flag onto the row, its title and its
 * icon and circle views. It does not override colorList, so the icon tint stays the item's single
 * tintColor in both states.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.svl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.StaticFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.StaticFuelOverviewDelegate
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class SvlStaticFuelOverviewDelegate(
    context: Context,

    private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout comes from getViewType, so the view type and the inflated layout are the same
        // resource.
        val layout = LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)

        return SvlStaticFuelIconViewHolder(layout, clickListener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) =
        (viewHolder as SvlStaticFuelIconViewHolder).bind(item as StaticFuelOverviewItem)

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is StaticFuelOverviewItem
    }

    override fun getViewType(): Int {
        return R.layout.item_overview_icon_text_square
    }

    open class SvlStaticFuelIconViewHolder(
        itemView: View,
        clickListener: AdapterView.OnItemClickListener?
    ) : StaticFuelOverviewDelegate.StaticFuelIconViewHolder(itemView, clickListener) {

        /**
         * These look up the same ids as the inherited icon and clickablePlaceholder, so they refer
         * to the same views.
         */
        val itemDecoratedIcon: AppCompatImageView = itemView.findViewById(R.id.item_decorated_icon)
        val itemBackgroundCircleOutline: AppCompatImageView =
            itemView.findViewById(R.id.item_background_circle_outline)
        val itemBackgroundCircle: AppCompatImageView = itemView.findViewById(R.id.item_background_circle)

        override fun bind(item: StaticFuelOverviewItem) {
            super.bind(item)

            val enabled = item.isEnabled
            // A parent's enabled flag does not reach its children, so each child view is set
            // explicitly.
            itemView.isEnabled = enabled
            // And pass-through the enabled-state to all sub-views...
            title.isEnabled = enabled
            itemDecoratedIcon.isEnabled = enabled
            // This view is also the click target. Once it is disabled it takes touches without
            // running its click listener, so disabled rows send no clicks.
            itemBackgroundCircleOutline.isEnabled = enabled
            itemBackgroundCircle.isEnabled = enabled
        }
    }
}
