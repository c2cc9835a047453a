/*
 * Base holder for overview list rows: subclasses supply the title, icon and click-target views,
 * and bind fills them from an item and forwards clicks to an optional listener. Subclasses extend
 * bind for extra views and override colorList to make the icon tint depend on view state.
 */
package io.moj.mobile.android.motion.ui.features.common.overview.list.item

import android.content.res.ColorStateList
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.ui.features.common.overview.data.model.BaseOverviewItem
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

abstract class BaseOverviewViewHolder<T : BaseOverviewItem>(
  root: View,
  private val clickListener: AdapterView.OnItemClickListener?
) : RecyclerView.ViewHolder(root) {

  abstract val title: TextView
  abstract val icon: ImageView
  abstract val clickablePlaceholder: View

  open fun bind(item: T) {
    clickablePlaceholder.setOnClickListener {
      // The position is read when the click happens, not at bind time, so it follows rows that
      // have moved. Listeners get a null parent and view and an id of 0.
      clickListener?.onItemClick(null, null, adapterPosition, 0)
    }
    this.title.setText(item.titleRes)
    this.title.contentDescription = item.descriptionForAccessibility

    ImageViewCompat.setImageTintList(this.icon, colorList(item.tintColor))
    this.icon.setImageResource(item.iconResId)
  }

  open fun colorList(@AttrRes tintColor: Int): ColorStateList {
    // The theme attribute is resolved to one color, and valueOf uses that color for every view
    // state.
    return ColorStateList.valueOf(itemView.context.resolveColorAttr(tintColor))
  }
}
