/*
 * Adapter delegate that claims StaticFuelOverviewItem rows and inflates the icon-and-text square
 * layout. It binds that layout with only the base title, icon, tint and click handling, with no
 * progress bar.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.StaticFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.BaseOverviewViewHolder
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class StaticFuelOverviewDelegate(
  context: Context,
  private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    // This layout must contain item_title, item_decorated_icon and item_background_circle_outline.
    // The holder assigns the findViewById results to non-null properties, so a missing id fails
    // with a NullPointerException while the holder is being built.
    val layout = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_overview_icon_text_square, parent, false)

    return StaticFuelIconViewHolder(layout, clickListener)
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) =
    (viewHolder as StaticFuelIconViewHolder).bind(item as StaticFuelOverviewItem)

  override fun isForViewType(item: ItemModel, position: Int): Boolean {
    return item is StaticFuelOverviewItem
  }

  override fun getViewType(): Int {
    return R.layout.item_pager_photo_by_url_layout
  }

  /**
   * The class is open so variants can extend bind, as SvlStaticFuelOverviewDelegate does.
   */
  open class StaticFuelIconViewHolder(
    itemView: View,
    clickListener: AdapterView.OnItemClickListener?
  ) : BaseOverviewViewHolder<StaticFuelOverviewItem>(itemView, clickListener) {

    override val title: TextView = itemView.findViewById(R.id.item_title)
    override val icon: AppCompatImageView = itemView.findViewById(R.id.item_decorated_icon)
    override val clickablePlaceholder: View =
        itemView.findViewById(R.id.item_background_circle_outline)

    override fun bind(item: StaticFuelOverviewItem) {
      super.bind(item)
    }
  }
}
