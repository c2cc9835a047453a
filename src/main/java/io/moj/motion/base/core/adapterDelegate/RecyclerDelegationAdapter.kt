/*
 * RecyclerView adapter that hands each row to the first registered delegate whose isForViewType
 * accepts the item. Each delegate's getViewType value is both the view type reported to
 * RecyclerView and the key used to find that delegate again. getItemViewType records the delegate
 * under that key, and the create, bind and recycle calls then look it up there. The item setters
 * replace, change or append the backing list and notify RecyclerView.
 */
package io.moj.motion.base.core.adapterDelegate

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class RecyclerDelegationAdapter<T : ItemModel>(protected val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * List of delegates for creation [ViewHolder]. AdapterDelegates is util class for decoupling adapters
     */
    protected val delegates: MutableList<AdapterDelegate> = mutableListOf()
    /**
     * Filled lazily by getItemViewType; a later delegate with the same view type replaces the
     * earlier one.
     */
    private val itemTypeToDelegatesMap = SparseArray<AdapterDelegate>()
    protected val items: MutableList<T> = mutableListOf()

    /**
     * Relies on RecyclerView asking getItemViewType for this type first, which stores the
     * delegate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        itemTypeToDelegatesMap[viewType].onCreateViewHolder(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemTypeToDelegatesMap[holder.itemViewType].onBindViewHolder(holder, items[position], position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        itemTypeToDelegatesMap[holder.itemViewType].onRecycled(holder)
    }

    /**
     * Delegates are tried in the order they were added. For example, an ErrorItemModel goes to
     * ErrorItemAdapterDelegate, which yields R.layout.item_error. An item no delegate accepts
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val delegate = delegates.firstOrNull {
            it.isForViewType(item, position)
        } ?: throw NullPointerException("Delegate for item in position $position not found $item")
        itemTypeToDelegatesMap.put(delegate.getViewType(), delegate)
        return delegate.getViewType()
    }

    fun addDelegate(delegate: AdapterDelegate) {
        delegates.add(delegate)
    }

    protected fun removeDelegate(delegate: AdapterDelegate) {
        delegates.remove(delegate)
    }

    open fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * atPos must be within 0 until the list size, or the list throws before any notification.
     */
    fun setItem(item: T, atPos: Int) {
        this.items[atPos] = item
        notifyItemChanged(atPos)
    }

    /**
     * Appends, but still signals a full data change rather than an insertion range.
     */
    open fun addItems(items: List<T>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    open fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
