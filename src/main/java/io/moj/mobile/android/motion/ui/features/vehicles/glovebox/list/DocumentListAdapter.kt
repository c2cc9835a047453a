/*
 * Shows one category's glovebox documents in a RecyclerView as plain rows, checkbox rows or a
 * single placeholder row. The adapter keeps its own copy of the DocumentListItem list, and
 * setItems replaces it wholesale and refreshes every row. Holders read their item by
 * adapterPosition when they bind. Selection changes write updated copies back into that list and
 * report the selected count to the Listener. Turning isSelectMode off clears every selection
 * through setItems before all rows rebind.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.glovebox.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.enums.DocumentCategory
import io.moj.motion.base.core.model.enums.getDescriptionRes
import io.moj.motion.base.core.model.enums.getIconRes
import java.text.SimpleDateFormat
import kotlin.properties.Delegates

class DocumentListAdapter(
    val parentCategory: DocumentCategory,
    isSelectMode: Boolean,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Layout ids double as view-type ids, so onCreateViewHolder can inflate viewType directly;
         * the three constants must therefore name distinct layouts.
         */
        private const val ITEM_TYPE_DOCUMENT = R.layout.item_document
        private const val ITEM_TYPE_DOCUMENT_SELECT = R.layout.item_document_selectable
        private const val ITEM_TYPE_NO_DOCUMENTS = R.layout.item_document_placeholder
    }

    /**
     * Built once on first use from the default-locale date format and shared by every holder of
     * this adapter.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat.getDateInstance() as SimpleDateFormat }

    interface Listener {
        fun onDocumentsSelectionChanged(documentsSelected: Int)
        fun onDocumentClicked(item: DocumentListItem)
        fun onDocumentLongPress()
    }

    /**
     * Acts only on a real change. Switching off rebuilds the list with all flags cleared: for
     * example, A(selected), B becomes A, B with neither selected. Either way a full refresh
     * rebinds every row so it picks up the new view type.
     */
    var isSelectMode: Boolean by Delegates.observable(isSelectMode) { _, old, new ->
        if (old != new) {
            if (!new) setItems(items.map { if (it.isSelected) it.copy(isSelected = false) else it })
            notifyDataSetChanged()
        }
    }

    /**
     * Holders replace entries here in place when selection changes, while items exposes the same
     * list read-only.
     */
    private val _items: MutableList<DocumentListItem> = mutableListOf()
    val items: List<DocumentListItem>
        get() = _items

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list
     * don't reach the adapter.
     */
    fun setItems(value: List<DocumentListItem>) {
        _items.clear()
        _items.addAll(value)
        notifyDataSetChanged()
    }

    // An empty list still shows one placeholder row
    override fun getItemCount() = if (items.isNotEmpty()) {
        items.size
    } else {
        1
    }

    /**
     * The type depends only on emptiness and mode, never on position, so all rows use one layout
     * at any time.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            ITEM_TYPE_NO_DOCUMENTS
        } else if (isSelectMode) {
            ITEM_TYPE_DOCUMENT_SELECT
        } else {
            ITEM_TYPE_DOCUMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against parent without attaching, so the parent's layout params apply and
        // RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            ITEM_TYPE_DOCUMENT -> DocumentViewHolder(view)
            ITEM_TYPE_DOCUMENT_SELECT -> DocumentSelectViewHolder(view)
            ITEM_TYPE_NO_DOCUMENTS -> NoDocumentsViewHolder(view)
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is DocumentViewHolder -> holder.bind()
        is DocumentSelectViewHolder -> holder.bind()
        is NoDocumentsViewHolder -> holder.display()
        else -> throw IllegalStateException("Invalid view type")
    }

    private inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subtitleTextView: TextView = itemView.findViewById(R.id.txt_subtitle)
        private val date: TextView = itemView.findViewById(R.id.date)

        init {
            itemView.setOnClickListener {
                // Clicks that arrive while the row has no adapter position, such as during a
                // removal, are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) listener.onDocumentClicked(items[adapterPosition])
            }
            itemView.setOnLongClickListener {
                // Stores a selected copy so the pressed row is already checked once rows rebind in
                // select mode; this line issues no refresh itself. Returning true consumes the
                // press so no click follows.
                _items[adapterPosition] = items[adapterPosition].copy(isSelected = true)
                listener.onDocumentLongPress()

                return@setOnLongClickListener true
            }
        }

        fun bind() {
            val item = items[adapterPosition]
            icon.setImageResource(item.icon(parentCategory))
            // INVISIBLE rather than GONE keeps each row's layout space. The text is also nulled
            // when hidden, so a recycled row doesn't keep stale text.
            title.visibility = if (item.getDocumentNameVisibility()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            title.text = item.getDocumentName().takeIf { item.getDocumentNameVisibility() }
            subtitleTextView.run {
                val subtitle = item.getSubtitle(itemView.context)
                visibility = if (subtitle != null) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                text = subtitle
            }
            date.visibility = if (item.getDateVisibility()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // The date is formatted with the shared dateFormat only when it is shown.
            date.text = if (item.getDateVisibility()) item.formattedAddedDate(itemView.context, dateFormat) else null
        }
    }

    private inner class DocumentSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selector: CheckBox = itemView.findViewById(R.id.selector)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subtitleTextView: TextView = itemView.findViewById(R.id.txt_subtitle)
        private val date: TextView = itemView.findViewById(R.id.date)

        init {
            // The checkbox ignores direct taps; a tap anywhere on the row flips it, and that flip
            // reaches the change listener set in bind.
            selector.isClickable = false
            itemView.setOnClickListener {
                selector.isChecked = !selector.isChecked
            }
        }

        fun bind() {
            // The listener is detached before isChecked is restored, so rebinding a recycled row
            // doesn't report a false selection change. It is reattached at the end of bind.
            selector.setOnCheckedChangeListener(null)
            val item = items[adapterPosition]
            selector.isChecked = item.isSelected
            title.visibility = if (item.getDocumentNameVisibility()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            title.text = item.getDocumentName().takeIf { item.getDocumentNameVisibility() }
            subtitleTextView.run {
                val subtitle = item.getSubtitle(itemView.context)
                visibility = if (subtitle != null) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                text = subtitle
            }
            date.visibility = if (item.getDateVisibility()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            date.text = if (item.getDateVisibility()) item.formattedAddedDate(itemView.context, dateFormat) else null
            // Each toggle stores a copy with the new flag, then recounts the whole list. For
            // example, three items with two checked sends 2.
            selector.setOnCheckedChangeListener { _, isChecked ->
                _items[adapterPosition] = items[adapterPosition].copy(isSelected = isChecked)
                listener.onDocumentsSelectionChanged(items.count { it.isSelected })
            }
        }
    }

    private inner class NoDocumentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logo: ImageView = itemView.findViewById(R.id.logo)
        private val description: TextView = itemView.findViewById(R.id.description)

        fun display() {
            // The placeholder's icon and text come only from parentCategory, since there are no
            // items to show.
            logo.setImageResource(parentCategory.getIconRes())
            description.setText(parentCategory.getDescriptionRes())
        }
    }
}
