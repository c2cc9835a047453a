/*
 * Renders the same IconOverviewItem rows as StaticIconOverviewDelegate, using the same layout id
 * as its view type, and adds support for each item's enabled flag. After the base binding, the
 * holder subclass copies isEnabled onto the row, the title, the icon and both background circles,
 * so state-aware drawables and tints switch appearance. It also overrides colorList to return a
 * two-state tint: the resolved tint attribute when enabled and the statusFourColor theme attribute
 * when disabled.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item.icon

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.IconOverviewItem
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class SvlStaticIconOverviewDelegate(
    context: Context,
    private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SvlStaticIconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_overview_icon_text_square, parent, false),
            this.clickListener
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        (viewHolder as SvlStaticIconViewHolder).bind(item as IconOverviewItem)
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is IconOverviewItem
    }

    override fun getViewType(): Int {
        return R.layout.item_overview_icon_text_square
    }

    open class SvlStaticIconViewHolder(itemView: View, clickListener: AdapterView.OnItemClickListener?) :
        StaticIconOverviewDelegate.StaticIconViewHolder(itemView, clickListener) {
        /**
         * These views are looked up again as AppCompatImageView: the decorated icon and outline
         * circle use the same ids as the parent's icon and clickablePlaceholder, and
         * item_background_circle is used only here.
         */
        val itemDecoratedIcon = itemView.findViewById<AppCompatImageView>(R.id.item_decorated_icon)
        val itemBackgroundCircleOutline = itemView.findViewById<AppCompatImageView>(R.id.item_background_circle_outline)
        val itemBackgroundCircle = itemView.findViewById<AppCompatImageView>(R.id.item_background_circle)

        /**
         * The enabled state is applied after the base binding has set the title and icon.
         */
        override fun bind(item: IconOverviewItem) {
            super.bind(item)

            // For example, an item with isEnabled false disables all five views, so any tint built
            // by colorList on them resolves to its second, statusFourColor entry.
            val isEnabled = item.isEnabled
            itemView.isEnabled = isEnabled
            title.isEnabled = isEnabled
            itemDecoratedIcon.isEnabled = isEnabled
            itemBackgroundCircleOutline.isEnabled = isEnabled
            itemBackgroundCircle.isEnabled = isEnabled
        }

        /**
         * ColorStateList picks the first state set that matches, and a negated attribute requires
         * that state to be absent; entries are matched by index, so this array must stay aligned
         * with the colors array in colorList.
         */
        private val iconTintStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        /**
         * tintColor is a theme attribute id, not a color value, because it goes through
         * resolveColorAttr; an enabled view takes colors[0] and a disabled view takes colors[1].
         */
        override fun colorList(tintColor: Int): ColorStateList {
            val colors = intArrayOf(
                itemView.context.resolveColorAttr(tintColor),
                itemView.context.resolveColorAttr(R.attr.statusFourColor)
            )
            return ColorStateList(iconTintStates, colors)
        }
    }
}
