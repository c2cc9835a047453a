/*
 * Turns each IconOverviewItem into a square icon-and-text row in a RecyclerView that uses the
 * AdapterDelegate scheme. The delegate inflates a single layout, accepts any IconOverviewItem, and
 * leaves binding to StaticIconViewHolder. That holder gives BaseOverviewViewHolder the title, icon
 * and clickable placeholder views it looks up. The layout resource id also serves as the view
 * type, so the layout and the view type cannot drift apart.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item.icon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.IconOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.BaseOverviewViewHolder
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class StaticIconOverviewDelegate(
    context: Context,
    private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

    /**
     * Every holder created here gets the same optional click listener; inflating with attachToRoot
     * false leaves attaching the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return StaticIconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_overview_icon_text_square, parent, false),
            this.clickListener
        )
    }

    /**
     * Both casts rely on isForViewType having matched, so only holders from onCreateViewHolder and
     * IconOverviewItem models may be routed here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        (viewHolder as StaticIconViewHolder).bind(item as IconOverviewItem)
    }

    override fun isForViewType(item: ItemModel, position: Int): Boolean {
        return item is IconOverviewItem
    }

    override fun getViewType(): Int {
        return R.layout.item_overview_icon_text_square
    }

    open class StaticIconViewHolder(itemView: View, clickListener: AdapterView.OnItemClickListener?) :
        BaseOverviewViewHolder<IconOverviewItem>(itemView, clickListener) {

        /**
         * All three ids must exist in item_overview_icon_text_square, because holders of this
         * class are only built from that layout.
         */
        override val title: TextView = itemView.findViewById(R.id.item_title)
        override val icon: ImageView = itemView.findViewById(R.id.item_decorated_icon)
        /**
         * The outline circle, not the whole row, is the view the base class receives as its
         * clickable placeholder.
         */
        override val clickablePlaceholder: View = itemView.findViewById(R.id.item_background_circle_outline)
    }
}
