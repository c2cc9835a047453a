package io.moj.mobile.android.motion.ui.shared.addressPicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.PlaceWrapper
import java.util.concurrent.LinkedBlockingDeque

/**
 * Takes a copy of the given entries at construction; the starting state is COLLAPSED.
 */
class HistorySearchAdapter constructor(
    private val context: Context,
    historyAddresses: List<HistorySearchable>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onHistoryItemClickedListener: OnHistoryItemClicked? = null
    private var onMoreItemClickedListener: OnMoreItemClicked? = null

    /**
     * Holds the adapter's own copy, so later changes to a caller's list do not show until
     * setHistoryAddresses runs.
     */
    private val historyAddresses = ArrayList<HistorySearchable>()

    private var state: HistoryState = HistoryState.COLLAPSED
    enum class HistoryState {
        COLLAPSED, EXPANDED
    }

    init {
        this.historyAddresses.clear()
        this.historyAddresses.addAll(historyAddresses)
    }

    /**
     * Changes state without notifyDataSetChanged, so the RecyclerView keeps its old row count
     * until something refreshes it; setState does both.
     */
    fun setHistoryState(state: HistoryState) {
        this.state = state
    }

    /**
     * Maps each view-type constant to its layout and holder; for any other value the when yields
     * null and the !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HISTORY_PLACE_ITEM_VIEW_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_history_picker_item, parent, false)
                HistoryPlaceItemViewHolder(
                    view
                )
            }

            HISTORY_GAS_STATION_ITEM_VIEW_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_history_gas_station_picker_item, parent, false)
                HistoryGasStationItemViewHolder(
                    view
                )
            }

            HISTORY_MORE_VIEW_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.view_history_picker_more_item, parent, false)
                HistoryMoreItemViewHolder(
                    view
                )
            }

            else -> null
        }!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts follow detectType: Gas entries must be HistoryGasStation and every other entry
        // must be a PlaceWrapper, or the cast throws.
        when (getItemViewType(position)) {
            HISTORY_PLACE_ITEM_VIEW_TYPE -> {
                if (historyAddresses.size > 0) {
                    val itemViewHolder = holder as HistoryPlaceItemViewHolder
                    itemViewHolder.bindView(historyAddresses[position] as PlaceWrapper, onHistoryItemClickedListener)
                }
            }

            HISTORY_GAS_STATION_ITEM_VIEW_TYPE -> {
                if (historyAddresses.size > 0) {
                    val itemViewHolder = holder as HistoryGasStationItemViewHolder
                    itemViewHolder.bindView(historyAddresses[position] as HistoryGasStation, onHistoryItemClickedListener)
                }
            }

            HISTORY_MORE_VIEW_TYPE -> {
                // The listener is read at bind time, so a listener set later only reaches rows
                // bound after that.
                if (onMoreItemClickedListener != null) {
                    holder.itemView.setOnClickListener {
                        onMoreItemClickedListener!!.onMoreItemClicked(holder.itemView)
                    }
                }
            }
        }
    }


    override fun getItemCount(): Int {
        // Example: 5 entries while collapsed give 3 rows (2 entries and a more row), 2 entries
        // give 2 rows with no more row, and the expanded state gives 5.
        return if (historyAddresses.size == 0){
            0
        }else{
            if (state == HistoryState.COLLAPSED) {
                // collapsed: the visible items plus one "more" row
                if (historyAddresses.size > COLLAPSED_MAX_ITEMS_VISIBLE) 3 else historyAddresses.size
            } else {
                historyAddresses.size
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (state == HistoryState.COLLAPSED) {
            // Reads getItemCount, so the row type depends on the same state and size as the row
            // count.
            val itemCount = itemCount
            // A count of 3 while collapsed comes only from having more than
            // COLLAPSED_MAX_ITEMS_VISIBLE entries, so in that case the last position is the more
            // row and not an entry.
            if (itemCount == 3 && position == itemCount - 1) {
                HISTORY_MORE_VIEW_TYPE
            } else {
                detectType(position)
            }
        } else {
            detectType(position)
        }
    }

    fun setState(state: HistoryState) {
        this.state = state
        notifyDataSetChanged()
    }

    /**
     * Replaces all entries in the deque's iteration order and refreshes the list, keeping the
     * current state.
     */
    fun setHistoryAddresses(addresses: LinkedBlockingDeque<HistorySearchable>) {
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

    /**
     * Any type other than Gas, which here means Place, maps to the place row.
     */
    private fun detectType(position: Int): Int {
        return when (historyAddresses[position].getType()) {
            HistorySearchable.SearchHistoryType.Gas -> HISTORY_GAS_STATION_ITEM_VIEW_TYPE
            else -> HISTORY_PLACE_ITEM_VIEW_TYPE
        }
    }

    private class HistoryPlaceItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val street: TextView = itemView.findViewById(R.id.txt_title)
        private val city: TextView = itemView.findViewById(R.id.txt_subtitle)
        internal fun bindView(address: PlaceWrapper, onHistoryItemClicked: OnHistoryItemClicked?) {
            street.text = address.streetAddress
            city.text = address.stateAddress

            // A click passes the bound PlaceWrapper out; with a null listener the click does
            // nothing.
            itemView.setOnClickListener {
                onHistoryItemClicked?.onAddressItemClicked(address)
            }
        }
    }

    private class HistoryGasStationItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stationName: TextView = itemView.findViewById(R.id.txt_gas_station_name)
        private val stationAddress: TextView = itemView.findViewById(R.id.txt_gas_station_address)
        private val stationPrice: TextView = itemView.findViewById(R.id.txt_gas_station_price)
        internal fun bindView(station: HistoryGasStation, onHistoryItemClicked: OnHistoryItemClicked?) {
            stationName.text = station.gasStation.stationName
            stationAddress.text = station.address
            // The price may be null, and then the price text shows empty.
            stationPrice.text = station.price

            itemView.setOnClickListener {
                onHistoryItemClicked?.onAddressItemClicked(station)
            }
        }
    }

    /**
     * Has no views of its own; onBindViewHolder attaches its click handler.
     */
    private class HistoryMoreItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnHistoryItemClicked {
        fun onAddressItemClicked(searchable: HistorySearchable?)
    }

    interface OnMoreItemClicked {
        fun onMoreItemClicked(view: View)
    }

    companion object {
        /**
         * Number of entries shown while collapsed, before the extra more row.
         */
        const val COLLAPSED_MAX_ITEMS_VISIBLE = 2
        const val HISTORY_PLACE_ITEM_VIEW_TYPE = 0
        const val HISTORY_GAS_STATION_ITEM_VIEW_TYPE = 1
        const val HISTORY_MORE_VIEW_TYPE = 2
    }
}
