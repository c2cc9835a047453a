/*
 * Shows a list of document categories as rows, each with a title and a tinted icon, and reports
 * taps back through Listener. Each holder reads its category from the shared items list by its
 * current adapter position, both when binding and when clicked. The adapter keeps no other state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.ItemGloveboxLandingMenuBinding
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.core.adapterDelegate.ViewHolderBindable
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getIconRes
import io.moj.motion.base.core.model.enums.title

/**
 * items is fixed when the adapter is created, and getItemCount reports its size, so each position
 * maps to exactly one category.
 */
class DocumentCategoriesAdapter(
    val items: List<DocumentCategory>,
    private val listener: Listener
) : RecyclerView.Adapter<DocumentCategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_glovebox_landing_menu, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder looks up its own item, so the position argument isn't passed on.
        holder.bind()
    }

    inner class ViewHolder(itemView: View) : ViewHolderBindable<ItemGloveboxLandingMenuBinding>(itemView, ItemGloveboxLandingMenuBinding::class) {

        init {
            // The listener is set once per holder, and the category is read at tap time, so a
            // recycled holder reports the row it shows now, not the one it was created for.
            itemView.setOnClickListener { listener.onMenuItemClick(items[adapterPosition]) }
        }

        fun bind() {
            val item = items[adapterPosition]
            with(binding) {
                title.text = item.title(itemView.context)
                icon.setImageResource(item.getIconRes())
                // Every icon gets the same tint, resolved from the theme attribute
                // gloveBoxIconColor each time a row is bound.
                icon.setColorFilter(itemView.context.resolveColorAttr(R.attr.gloveBoxIconColor))
            }
        }
    }

    interface Listener {
        fun onMenuItemClick(category: DocumentCategory)
    }
}
