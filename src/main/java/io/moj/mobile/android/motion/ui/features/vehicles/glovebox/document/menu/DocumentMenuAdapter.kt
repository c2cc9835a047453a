/*
 * Base RecyclerView adapter that holds document menu items and has each holder bind itself from
 * that list. Assigning items copies the values into one backing ArrayList and redraws everything.
 * updateItem swaps a single entry, matched by type.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.document.menu

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DocumentMenuAdapter : RecyclerView.Adapter<DocumentMenuAdapter.ViewHolder>() {
    /**
     * The setter copies into the backing list instead of replacing it. The getter therefore always
     * returns that ArrayList, which updateItem and the holders mutate.
     */
    var items: List<DocumentMenuItem> = arrayListOf()
        set(value) {
            (field as MutableList<DocumentMenuItem>).let { list ->
                list.clear()
                list.addAll(value)
                notifyDataSetChanged()
            }
        }

    fun updateItem(item: DocumentMenuItem, notify: Boolean = true) {
        // Matching by type treats types as unique. If no item matches, the index is -1 and the
        // next line throws.
        val index = items.indexOfFirst { it.type == item.type }
        // Equal items cause no change and no redraw. notify = false updates the data without
        // rebinding the row.
        if (items[index] != item) {
            (items as MutableList)[index] = item
            if (notify) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position goes unused because each holder looks up its own item by adapterPosition.
        holder.bind()
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context get() = itemView.context
        abstract fun bind()
    }
}
