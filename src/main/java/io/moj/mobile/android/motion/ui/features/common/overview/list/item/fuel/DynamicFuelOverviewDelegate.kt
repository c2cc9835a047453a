/*
 * Adapter delegate that claims DynamicFuelOverviewItem rows, inflates the fuel layout and binds it
 * through a holder that adds a linear progress bar to the base title, icon and click handling. The
 * holder's bind first runs the base bind. It then sets the bar's progress from the item's fuel
 * percentage and its color from progressColor, which subclasses override.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item.fuel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.common.overview.data.model.DynamicFuelOverviewItem
import io.moj.mobile.android.motion.ui.features.common.overview.list.item.BaseOverviewViewHolder
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class DynamicFuelOverviewDelegate(
  context: Context,
  private val clickListener: AdapterView.OnItemClickListener?
) : AdapterDelegate(context) {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    // getViewType doubles as the layout resource, so the view type and the inflated layout always
    // match. attachToRoot is false because RecyclerView adds the view itself.
    val layout = LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)
    return ViewHolder(layout, clickListener)
  }

  /**
   * Both casts hold only when the item passed isForViewType and the holder came from
   * onCreateViewHolder; otherwise they throw ClassCastException.
   */
  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) =
    (viewHolder as ViewHolder).bind(item as DynamicFuelOverviewItem)

  override fun isForViewType(item: ItemModel, position: Int): Boolean {
    return item is DynamicFuelOverviewItem
  }

  override fun getViewType(): Int {
    return R.layout.item_overview_fuel
  }

  /**
   * The class is open so a subclass can reuse these view lookups and override bind, progressColor
   * and colorList.
   */
  open class ViewHolder(
    itemView: View,
    clickListener: AdapterView.OnItemClickListener?
  ) : BaseOverviewViewHolder<DynamicFuelOverviewItem>(itemView, clickListener) {

    override val title: TextView = itemView.findViewById(R.id.item_title)
    override val icon: AppCompatImageView = itemView.findViewById(R.id.item_decorated_icon)
    override val clickablePlaceholder: View =
        itemView.findViewById(R.id.item_background_circle_outline)
    val linearProgressIndicator: LinearProgressIndicator =
        itemView.findViewById(R.id.linearProgressIndicator)

    override fun bind(item: DynamicFuelOverviewItem) {
      super.bind(item)
      this.linearProgressIndicator.progress = item.fuelPercentage
      this.linearProgressIndicator.setIndicatorColor(progressColor(item))
      // Always color the icon, the ring/progressbar will be adapted by #progressColor
      ImageViewCompat.setImageTintList(this.icon, colorList(item.tintColor))

    }

    /**
     * This version resolves the same tint attribute as the icon, so the bar and the icon share one
     * color. Subclasses can choose another color, for example from the item's state.
     */
    open fun progressColor(item: DynamicFuelOverviewItem): Int {
      return itemView.context.resolveColorAttr(item.tintColor)
    }
  }
}
