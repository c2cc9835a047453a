/*
 * Delegate that inflates and binds checkbox rows for NotificationOption items. Because the
 * checkbox is not clickable, the whole row is the touch target. A row click flips the item's flag,
 * updates the checkbox at once, and then reports the item to the listener, which is the adapter.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class NotificationOptionAdapterDelegate(
    context: Context,
    private val selectListener: OnItemStateChangedListener
) : AdapterDelegate(context) {

    override fun isForViewType(item: ItemModel, position: Int): Boolean = item is NotificationOption

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selector_check_box, parent, false)
        return NotificationOptionViewHolder(view, selectListener)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int
    ) {
        // These casts hold because isForViewType accepts only NotificationOption items.
        val data = item as NotificationOption
        (viewHolder as NotificationOptionViewHolder).bind(data)
    }

    override fun getViewType(): Int = R.layout.item_selector_radio

    class NotificationOptionViewHolder(
        view: View, private val listener: OnItemStateChangedListener
    ) : RecyclerView.ViewHolder(view) {

        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        private val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
        fun bind(data: NotificationOption) {
            titleTextView.text = data.title
            checkBox.isChecked = data.selected
            checkBox.setTag(R.id.tag_index)
            // Taps on the checkbox itself are ignored, so toggling happens only through the row
            // listener and the flag and view stay in step.
            checkBox.isClickable = false
            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // it currently shows.
            itemView.setOnClickListener {
                data.selected = !data.selected
                checkBox.isChecked = data.selected
                listener.onSelected(data)
            }
        }
    }

    /**
     * Implemented by the adapter and called after the item's flag has already changed.
     */
    interface OnItemStateChangedListener {
        fun onSelected(data: NotificationOption)
    }
}
