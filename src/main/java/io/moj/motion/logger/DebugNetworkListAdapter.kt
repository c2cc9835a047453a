/*
 * Shows logged network calls as a list whose rows expand on tap, and lets the host sort, filter
 * and shift the time zone of that list. setData builds the full list, a filtered list and one
 * RowVisibility per log, keyed by the log's id. The sort and filter methods reorder or cut the
 * shown list and then redraw it. ViewHolder binds a row and records each expand or collapse in
 * rowVisibility, and that state is restored when the row is bound again. A long press on a row
 * title hides every row with the same screen and callback, and reports that name through Listener.
 */
package io.moj.motion.logger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.data.cache.logging.NetworkLog

import java.util.Date
import java.util.TimeZone

class DebugNetworkListAdapter(val listener: Listener) : RecyclerView.Adapter<DebugNetworkListAdapter.ViewHolder>() {

    enum class RowState {
        COLLAPSED,
        SEMI_EXPANDED,
        FULLY_EXPANDED
    }

    /**
     * Remembered per log id: how far the row is expanded, and the pager page last shown, so the
     * row comes back the same after it scrolls off screen.
     */
    data class RowVisibility(var state: RowState, var curItem: Int? = null)

    /**
     * logs is what is shown, and filters cut it; originalLogs keeps every log so clearFilter can
     * bring them all back.
     */
    private var logs = mutableListOf<DebugNetworkLog>()
    private var originalLogs = mutableListOf<DebugNetworkLog>()
    /**
     * Indexed by DebugNetworkLog.id, and setData makes ids start at 1, so slot 0 is never used by
     * a row.
     */
    private val rowVisibility = ArrayList<RowVisibility>()

    /**
     * Each sort setter reorders both lists, so clearFilter keeps the current order. On the first
     * toggle, null turns to false.
     */
    private var sortCallbackAsc: Boolean? = null
        set(value) {
            field = value
            if (field == true) {
                // sortedBy is stable, so screen name becomes the main key and method name breaks
                // ties.
                logs = logs.sortedBy { it.data.methodName }.sortedBy { it.data.screenName }.toMutableList()
                originalLogs = originalLogs.sortedBy { it.data.methodName }.sortedBy { it.data.screenName }.toMutableList()
            } else {
                logs = logs.sortedBy { it.data.methodName }.sortedByDescending { it.data.screenName }.toMutableList()
                originalLogs = originalLogs.sortedBy { it.data.methodName }.sortedByDescending { it.data.screenName }.toMutableList()
            }
            notifyDataSetChanged()
        }

    private var sortChrono: Boolean? = null
        set(value) {
            field = value
            if (field == true) {
                logs = logs.sortedByDescending { it.id }.toMutableList()
                originalLogs = originalLogs.sortedByDescending { it.id }.toMutableList()
            } else {
                logs = logs.sortedBy { it.id }.toMutableList()
                originalLogs = originalLogs.sortedBy { it.id }.toMutableList()
            }
            notifyDataSetChanged()
        }

    private var sortRoundtrip: Boolean? = null
        set(value) {
            field = value
            if (field == true) {
                logs = logs.sortedBy { it.data.roundTripTimeInMs }.toMutableList()
                originalLogs = originalLogs.sortedBy { it.data.roundTripTimeInMs }.toMutableList()
            } else {
                logs = logs.sortedByDescending { it.data.roundTripTimeInMs }.toMutableList()
                originalLogs = originalLogs.sortedByDescending { it.data.roundTripTimeInMs }.toMutableList()
            }
            notifyDataSetChanged()
        }

    /**
     * Milliseconds added to every shown timestamp; 0 shows the raw value.
     */
    private var timezoneOffset: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_debug_network, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(logs[position], rowVisibility[logs[position].id])

        holder.itemView.setBackgroundColor(
            when {
                // A code below 200 is grey and 300 or above is amber; 2xx rows alternate between
                // two whites by position.
                logs[position].data.code < 200 -> holder.itemView.context.resolveColorRes(R.color.cool_grey)
                logs[position].data.code >= 300 -> holder.itemView.context.resolveColorRes(R.color.amber)
                position % 2 == 1 -> holder.itemView.context.resolveColorRes(R.color.white_one)
                else -> holder.itemView.context.resolveColorRes(R.color.white_two)
            }
        )
    }

    /**
     * Saves the page of a fully expanded row before its holder is reused, so binding the row again
     * reopens that page.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if (holder.pager.adapter != null) {
            rowVisibility[holder.item.id].curItem = holder.pager.currentItem
        }
    }

    fun sortByTime() {
        // The first call sets false, which sorts by ascending id. Calls after that alternate the
        // order.
        sortChrono = sortChrono?.not() ?: false
    }

    fun changeTimezone() {
        // Toggles between no offset and the local offset with daylight saving. For example, a raw
        // offset of -18000000 plus 3600000 of DST gives -14400000.
        timezoneOffset = if (timezoneOffset == 0) {
            val tz = TimeZone.getDefault()
            val offset = tz.rawOffset

            offset + if (tz.inDaylightTime(Date())) tz.dstSavings else 0
        } else {
            0
        }
    }

    fun sortByCallbackName() {
        sortCallbackAsc = sortCallbackAsc?.not() ?: false
    }

    fun sortByRoundTripTime() {
        sortRoundtrip = sortRoundtrip?.not() ?: false
    }

    /**
     * Resets all rows to collapsed. Ids are index + 1, so three logs get ids 1 to 3 and
     * rowVisibility gets four entries, 0 to 3.
     */
    fun setData(data: List<NetworkLog>?, filteredList: List<String>) {
        originalLogs.clear()
        logs.clear()
        rowVisibility.clear()
        // Every entry is a new COLLAPSED state, so inserting at index 0 still leaves one slot for
        // each id.
        rowVisibility.add(0, RowVisibility(RowState.COLLAPSED))
        data?.forEachIndexed { index, log ->
            val debugItem = DebugNetworkLog(index + 1, log)
            originalLogs.add(debugItem)
            logs.add(debugItem)

            rowVisibility.add(0, RowVisibility(RowState.COLLAPSED))
        }

        // Filter out network logs that should not be shown
        logs = logs.filter { !filteredList.contains(getScreenAndCallbackName(it.data.screenName, it.data.methodName)) }
            .toMutableList()
            .asReversed()
        // Both lists end up newest-first (highest id first), so clearFilter brings back the same
        // order.
        originalLogs.reverse()
        notifyDataSetChanged()
    }

    fun addFilter(filter: String) {
        // Removes matches only from logs; originalLogs keeps them for clearFilter.
        logs = logs.filter { getScreenAndCallbackName(it.data.screenName, it.data.methodName) != filter }.toMutableList()
        notifyDataSetChanged()
    }

    fun clearFilter() {
        logs.clear()
        logs.addAll(originalLogs)
        notifyDataSetChanged()
    }

    /**
     * Returns null without a callback, the callback alone without a screen, and otherwise
     * "screen\ncallback", for example "Home\ngetUser". Filters are matched against this string.
     */
    fun getScreenAndCallbackName(screen: String?, callback: String?): String? {
        return callback?.let { c -> screen?.let { s -> "$s\n$c" } ?: c }
    }

    data class DebugNetworkLog(val id: Int, val data: NetworkLog)

    inner class ViewHolder(val root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {

        private val debugTitle: View = itemView.findViewById(R.id.txt_debug_title)
        private val rowNumber: TextView = itemView.findViewById(R.id.txt_debug_row_number)
        private val timestamp: TextView = itemView.findViewById(R.id.txt_debug_timestamp)
        private val callbackName: TextView = itemView.findViewById(R.id.txt_debug_callback_name)
        private val request: TextView = itemView.findViewById(R.id.txt_debug_request)
        private val response: TextView = itemView.findViewById(R.id.txt_debug_response)
        private val roundTripTime: TextView = itemView.findViewById(R.id.txt_debug_round_trip_time)
        val pager: WrapContentViewPager =
            root.findViewById(R.id.pager_debug_body)

        lateinit var item: DebugNetworkLog

        init {
            // A null name hides nothing and tells no one. Returning true consumes the long press.
            debugTitle.setOnLongClickListener {
                val filter = getScreenAndCallbackName(item.data.screenName, item.data.methodName)
                filter?.also { listener.onLongClick(it); addFilter(it) }
                true
            }
            debugTitle.setOnClickListener(this)
            request.setOnClickListener(this)
            response.setOnClickListener(this)
        }

        fun bind(item: DebugNetworkLog, visibility: RowVisibility) {
            this.item = item
            rowNumber.text = item.id.toString()
            // Timestamps in the form date "T" time "Z" are split over two lines, and the trailing
            // Z is dropped.
            timestamp.text = TimeUtils.convertMillisToTimestamp(item.data.timestamp + timezoneOffset).replace("T", "\n").removeSuffix("Z")
            callbackName.text = getScreenAndCallbackName(item.data.screenName, item.data.methodName)
            roundTripTime.text = "${item.data.roundTripTimeInMs}"
            // Clears any pager content left by the row this holder showed before; setVisibility
            // rebuilds it only for a fully expanded row.
            pager.adapter = null

            setVisibility(item, visibility.state)
        }

        override fun onClick(v: View?) {
            // The title toggles between collapsed and semi-expanded, and a fully expanded row
            // collapses. Request or response moves a semi-expanded row to fully expanded, and any
            // other state to semi-expanded.
            val newState = when (v?.id) {
                debugTitle.id -> {
                    if (rowVisibility[item.id].state == RowState.COLLAPSED) RowState.SEMI_EXPANDED else RowState.COLLAPSED
                }

                request.id -> if (rowVisibility[item.id].state == RowState.SEMI_EXPANDED) RowState.FULLY_EXPANDED else RowState.SEMI_EXPANDED

                response.id -> if (rowVisibility[item.id].state == RowState.SEMI_EXPANDED) RowState.FULLY_EXPANDED else RowState.SEMI_EXPANDED

                else -> RowState.COLLAPSED
            }

            setVisibility(item, newState)
        }

        private fun setVisibility(item: DebugNetworkLog, newState: RowState) {
            if (newState != RowState.COLLAPSED) {
                request.visibility = View.VISIBLE
                request.text = item.data.request
                response.visibility = View.VISIBLE
                response.text = item.data.response
            } else {
                request.visibility = View.GONE
                request.text = null
                response.visibility = View.GONE
                response.text = null
            }

            if (newState == RowState.FULLY_EXPANDED) {
                pager.adapter = WrappingTextPagerAdapter().also {
                    it.setData(item.data.body)
                }

                // Reopens the page saved for this id, or else the adapter's first page.
                pager.currentItem = rowVisibility[item.id].curItem ?: (pager.adapter as WrappingTextPagerAdapter).positionOfFirstItem
                pager.visibility = View.VISIBLE
                // Asks for layout once more after this pass, so WrapContentViewPager measures its
                // height again with the new pages in place.
                pager.post { pager.requestLayout() }
            } else {
                pager.visibility = View.GONE
            }

            // Stores the new state and, if the pager has content, its page, so onBindViewHolder
            // and onViewRecycled see the same values.
            rowVisibility[item.id].apply {
                state = newState
                if (pager.adapter != null) {
                    curItem = pager.currentItem
                }
            }
        }
    }

    interface Listener {
        fun onLongClick(nameToHide: String)
    }
}
