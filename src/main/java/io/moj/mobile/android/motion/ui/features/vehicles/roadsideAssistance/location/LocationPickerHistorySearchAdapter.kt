/*
 * Lists recent search addresses. While COLLAPSED it shows at most two of them plus a "show more"
 * row; once EXPANDED it shows every address. getItemCount and getItemViewType derive the rows from
 * the current state and the address count, and onBindViewHolder attaches the listeners that report
 * address and "more" clicks to the owner. setHistoryAddresses replaces the address list wholesale,
 * and both it and setState call notifyDataSetChanged so every row is recomputed.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingDeque

class LocationPickerHistorySearchAdapter(private val context: Context,
                                         private val historyAddresses: ArrayList<PlaceWrapper>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HISTORY_ITEM_VIEW_TYPE = 0
        private const val HISTORY_MORE_VIEW_TYPE = 1

        /**
         * The maximum number of items to allow at one time with the current collapsed state.
         * Example: View will show two items at most and "Show more" view at the bottom
         * if that amounts to 3 items
         */
        private const val COLLAPSED_MAX_ITEMS_VISIBLE = 2
    }

    /**
     * Starts COLLAPSED; setState changes it and redraws every row.
     */
    private var state: HistoryState = HistoryState.COLLAPSED

    private var onHistoryItemClickedListener: OnHistoryItemClicked? = null

    private var onMoreItemClickedListener: OnMoreItemClicked? = null

    /**
     * Maps the two view types to their layouts; getItemViewType only ever returns these two.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            HISTORY_ITEM_VIEW_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_allstate_history_picker_item, parent, false)
                viewHolder = HistoryPlaceItemViewHolder(view)
            }
            HISTORY_MORE_VIEW_TYPE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_history_picker_more_item, parent, false)
                viewHolder = HistoryMoreItemViewHolder(view)
            }
        }

        return viewHolder!!
    }

    /**
     * The "more" row only gets a click listener and binds no data. An address row is bound to the
     * address at the same position, which lines up because the "more" row is always last. Address
     * rows stay unbound while no address listener is set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == HISTORY_MORE_VIEW_TYPE && onMoreItemClickedListener != null) {
            holder.itemView.setOnClickListener { onMoreItemClickedListener!!.onMoreItemClicked(holder.itemView) }

        }

        if (historyAddresses.size > 0 && viewType == HISTORY_ITEM_VIEW_TYPE && onHistoryItemClickedListener != null) {

            val historyItem = historyAddresses[position]

            (holder as HistoryPlaceItemViewHolder).bindView(historyItem, onHistoryItemClickedListener!!)
        }
    }

    /**
     * Example: five addresses give 3 rows while collapsed (two addresses and the "more" row) and 5
     * when expanded. Two addresses give 2 rows in either state, with no "more" row, and an empty
     * list gives none.
     */
    override fun getItemCount(): Int {
        if (historyAddresses.isNotEmpty()) {
            return if (state == HistoryState.COLLAPSED) {
                if (historyAddresses.size > COLLAPSED_MAX_ITEMS_VISIBLE) {
                    COLLAPSED_MAX_ITEMS_VISIBLE + 1
                } else {
                    historyAddresses.size
                }
            } else {
                historyAddresses.size
            }
        }

        return 0
    }

    /**
     * The last row is the "more" row only when COLLAPSED with exactly COLLAPSED_MAX_ITEMS_VISIBLE
     * + 1 rows. With three or more addresses, position 2 is "more" and positions 0 and 1 are
     * addresses.
     */
    override fun getItemViewType(position: Int): Int {

        return if (state == HistoryState.COLLAPSED) {
            val itemCount = itemCount

            if (itemCount == COLLAPSED_MAX_ITEMS_VISIBLE + 1
                    && position == itemCount - 1) {
                HISTORY_MORE_VIEW_TYPE
            } else HISTORY_ITEM_VIEW_TYPE

        } else HISTORY_ITEM_VIEW_TYPE

    }

    fun setState(state: HistoryState) {
        this.state = state
        notifyDataSetChanged()
    }

    /**
     * Copies the deque in its iteration order, so the deque's head becomes the first row.
     */
    fun setHistoryAddresses(addresses: LinkedBlockingDeque<PlaceWrapper>) {
        historyAddresses.clear()
        historyAddresses.addAll(addresses)
        notifyDataSetChanged()
    }

    fun setOnHistoryItemClickedListener(onHistoryItemClickedListener: OnHistoryItemClicked) {
        this.onHistoryItemClickedListener = onHistoryItemClickedListener
    }

    fun setOnMoreItemClickedListener(onMoreItemClickedListener: OnMoreItemClicked) {
        this.onMoreItemClickedListener = onMoreItemClickedListener
    }

    interface OnMoreItemClicked {
        fun onMoreItemClicked(view: View)
    }

    interface OnHistoryItemClicked {
        fun onAddressItemClicked(s: PlaceWrapper)
    }

    enum class HistoryState {
        COLLAPSED,
        EXPANDED
    }

    private class HistoryPlaceItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val street: TextView = itemView.findViewById(R.id.txt_title)

        private val city: TextView = itemView.findViewById(R.id.txt_subtitle)


        /**
         * Shows streetAddress as the title and stateAddress as the subtitle, and reports this
         * address when the row is tapped.
         */
        internal fun bindView(address: PlaceWrapper, onHistoryItemClicked: OnHistoryItemClicked) {
            street.text = address.streetAddress
            city.text = address.stateAddress

            itemView.setOnClickListener { onHistoryItemClicked.onAddressItemClicked(address) }
        }
    }

    private class HistoryMoreItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
}
