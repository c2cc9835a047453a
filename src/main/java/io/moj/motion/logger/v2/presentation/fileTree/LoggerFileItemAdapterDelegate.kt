/*
 * Binds LoggerFileItemModel entries to rows of a delegate-based RecyclerView adapter, and each row
 * shows the entry's display name. Taps and long presses pass the bound model to the callbacks
 * given at construction, and the long-press callback also gets the row view.
 */
package io.moj.motion.logger.v2.presentation.fileTree

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.logger.R

class LoggerFileItemAdapterDelegate(
    context: Context,
    private val onClick: (LoggerFileItemModel) -> Unit,
    private val onLongPress: (View, LoggerFileItemModel) -> Unit,
) : AdapterDelegate(context) {

    override fun isForViewType(item: ItemModel, position: Int) = item is LoggerFileItemModel

    /**
     * Returns the layout resource id as the view type number.
     */
    override fun getViewType() = R.layout.item_logger_file

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_logger_file, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        // These casts throw ClassCastException if a holder or item of another type is passed in,
        // because isForViewType accepts only LoggerFileItemModel.
        val holder = viewHolder as Holder
        val loggerFileItemModel = item as LoggerFileItemModel
        holder.text.text = loggerFileItemModel.displayName
        holder.itemView.setOnClickListener { onClick(loggerFileItemModel) }
        // Returning true marks the long press as consumed, so no click follows it.
        holder.itemView.setOnLongClickListener {
            onLongPress(holder.itemView, loggerFileItemModel)
            true
        }
    }

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text)
    }
}
