package io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.svl

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.DynamicFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel.DynamicFuelOverviewDelegate
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

/**
 * Variant of the dynamic fuel delegate that also shows a row as disabled when its item is not
 * enabled, and it matches the same item type as DynamicFuelOverviewDelegate. Its holder reuses the
 * parent's bind and view lookups, then copies item.isEnabled onto the row, its title and its icon
 * and circle views. The overridden colorList gives the icon a tint that switches to
 * statusFourColor in the disabled state, and progressColor picks that same color for the bar.
 */
class SvlDynamicFuelOverviewDelegate(
    context: Context,

    private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)

        return ViewHolder(layout, clickListener)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) =
        (viewHolder as ViewHolder).bind(item as DynamicFuelOverviewItem)

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is DynamicFuelOverviewItem
    }

    override fun getViewType(): Int {
        return R.layout.item_overview_fuel
    }

    class ViewHolder(
        itemView: View,
        clickListener: AdapterView.OnItemClickListener?
    ) : DynamicFuelOverviewDelegate.ViewHolder(itemView, clickListener) {

        /**
         * These look up the same ids as the inherited icon and clickablePlaceholder, so they are
         * the same views, typed as image views.
         */
        private val itemDecoratedIcon: AppCompatImageView = itemView.findViewById(R.id.item_decorated_icon)
        private val itemBackgroundCircleOutline: AppCompatImageView =
            itemView.findViewById(R.id.item_background_circle_outline)
        private val itemBackgroundCircle: AppCompatImageView = itemView.findViewById(R.id.item_background_circle)

        override fun bind(item: DynamicFuelOverviewItem) {
            super.bind(item)

            val enabled = item.isEnabled
            // Setting enabled on a parent view does not change its children, which is why each
            // child is set separately below.
            itemView.isEnabled = enabled
            // And pass-through the enabled-state to all sub-views...
            title.isEnabled = enabled
            // super.bind has already applied the two-state list from colorList, so toggling
            // enabled here switches the icon tint between its two colors.
            itemDecoratedIcon.isEnabled = enabled
            // This is also the inherited click target. A disabled view still takes touches but
            // does not run its click listener, so disabled rows report no clicks.
            itemBackgroundCircleOutline.isEnabled = enabled
            itemBackgroundCircle.isEnabled = enabled
        }

        override fun progressColor(item: DynamicFuelOverviewItem): Int {
            // For example, a disabled item resolves statusFourColor whatever its tintColor is,
            // which matches the disabled icon tint.
            val tintColor = if (item.isEnabled) item.tintColor else R.attr.statusFourColor
            return itemView.context.resolveColorAttr(tintColor)

        }

        /**
         * The first matching state set wins, so enabled views take index 0 and disabled views take
         * index 1 of the colors array built in colorList. The two arrays must stay in the same
         * order.
         */
        private val iconTintStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        override fun colorList(tintColor: Int): ColorStateList {
            val colors = intArrayOf(
                itemView.context.resolveColorAttr(tintColor),
                itemView.context.resolveColorAttr(R.attr.statusFourColor)
            )
            return ColorStateList(iconTintStates, colors)
        }
    }
}
