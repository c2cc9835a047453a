/*
 * Shows a fixed list of document categories as rows, each with an icon and a title inflated from
 * item_subcategory, and reports row taps to the Listener. Each ViewHolder registers itself as its
 * row's click listener once. Binding and clicking both look the item up by the holder's current
 * adapter position.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getIconRes
import io.moj.motion.base.core.model.enums.title

/**
 * The items list is only read by size and index, and the adapter has no method to replace it, so
 * showing different data needs a new adapter.
 */
class DocumentSubcategoriesAdapter(private val items: List<DocumentCategory>, private val listener: Listener): RecyclerView.Adapter<DocumentSubcategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Looked up on first use and then cached, since the same holder is rebound across
         * positions.
         */
        private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }
        private val title by lazy { itemView.findViewById<TextView>(R.id.title) }

        init {
            itemView.setOnClickListener(this)
        }

        fun bind() {
            // The position argument of onBindViewHolder is not used; the item comes from
            // adapterPosition.
            val currentItem = items[adapterPosition]

            icon.setImageResource(currentItem.getIconRes())
            title.text = currentItem.title(itemView.context)
        }

        override fun onClick(v: View?) {
            listener.onMenuItemClick(items[adapterPosition])
        }

    }

    /**
     * Implemented by the host to receive the tapped category.
     */
    interface Listener {
        fun onMenuItemClick(item: DocumentCategory)
    }

}
