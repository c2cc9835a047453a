/*
 * Delegate that shows an ErrorItemModel row: it inflates the error layout, fills its message and
 * button text, and shows or hides the button from the model's flag. A button click returns the
 * bound model to the callback supplied at construction.
 */
package io.moj.motion.base.core.adapterDelegate.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.motion.base.R
import io.moj.motion.base.core.adapterDelegate.AdapterDelegate
import io.moj.motion.base.core.adapterDelegate.ItemModel

class ErrorItemAdapterDelegate(context: Context, private val onButtonClick: (ErrorItemModel) -> Unit) :
    AdapterDelegate(context) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout id returned by getViewType is the same value the adapter uses as this
        // delegate's view type.
        val view = LayoutInflater.from(parent.context).inflate(getViewType(), parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ItemModel, position: Int) {
        // These casts hold because the adapter only routes ErrorItemModel items and holders
        // created here to this delegate.
        val holder = viewHolder as Holder
        val errorItemModel = item as ErrorItemModel

        holder.text.text = errorItemModel.text

        holder.button.visibility = if (errorItemModel.displayButton) View.VISIBLE else View.GONE
        // The text is set even when the button is hidden.
        holder.button.text = errorItemModel.buttonText
        // Replaced on every bind so a recycled holder reports the item it now shows.
        holder.button.setOnClickListener { onButtonClick(errorItemModel) }
    }

    override fun isForViewType(item: ItemModel, position: Int) = item is ErrorItemModel

    override fun getViewType() = R.layout.item_error

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
        val button: Button = view.findViewById(R.id.button)
    }
}
