/*
 * Runs a horizontal, one-card-at-a-time carousel of gas stations under the map. When a user swipe
 * settles, the first fully visible station is reported as selected. When the map picks a station,
 * setGasStation scrolls to it, and scrollFromMap suppresses that echo until the user drags again.
 * Card taps go straight to onGasStationClicked. Events reach nobody until setListener is called.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.PriceSummary
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryGasStation
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.extension.fastSmoothScrollToPosition
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter

class GasStationsMapBottomSheetPresenterV2(_root: View) : GasStationBottomClickListener {

    interface OnSelectionListener {
        fun onGasStationSelected(gasStation: GasStation)
        fun onGasStationClicked(gasStation: HistoryGasStation)
    }

    /**
     * It stays null until setListener is called. Every call goes through ?., so events before then
     * are dropped.
     */
    private var listener: OnSelectionListener? = null
    private val context: Context = _root.context
    private val recycler = _root.findViewById<RecyclerView>(R.id.recycler)
    private val adapter = GasStationBottomSheetAdapterV2(this)


    // Set while the list is scrolled to a station chosen on the map, so that no selection is reported back
    private var scrollFromMap = false
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    private val gasStations = ArrayList<GasStation>()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    with(layoutManager) {
                        if (!scrollFromMap) {
                            // The method returns -1 when no card is fully visible, and the code
                            // then falls back to position 0. getItem still returns null for an
                            // empty list, so nothing is reported.
                            adapter.getItem(if (findFirstCompletelyVisibleItemPosition() >= 0) {
                                findFirstCompletelyVisibleItemPosition()
                            } else {
                                0
                            })?.let {
                                listener?.onGasStationSelected(it)
                            }
                        }
                    }
                }
                // A user drag clears the flag, so the next settle reports a selection again.
                RecyclerView.SCROLL_STATE_DRAGGING -> scrollFromMap = false
            }
        }
    }

    init {
        // The snap helper makes each fling stop on a single card.
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.adapter = adapter
        recycler.addOnScrollListener(scrollListener)
        recycler.layoutManager = layoutManager
    }

    override fun onGasStationCardClicked(gasStation: HistoryGasStation) {
        listener?.onGasStationClicked(gasStation)
    }


    fun setGasStation(gasStation: GasStation) {
        scrollFromMap = true
        // The position is -1 if the station is not in the adapter. The scroll is posted so that it
        // runs after any pending layout.
        val position =  adapter.getAdapterPositionOfGasStation(gasStation)
        recycler.post {
            recycler.fastSmoothScrollToPosition(position, 3)
        }
    }

    fun setListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    fun setGasStations(gasStations: List<GasStation>, filter: GasStationsFilter, priceSummary: PriceSummary) {
        this.gasStations.addAll(gasStations)
        if (this.gasStations.size > 1) {
            this.gasStations.sortBy { it.distanceToStation }
        }

        // The adapter sorts and stores its own copy of the stations.
        adapter.setGasStations(gasStations, filter,  priceSummary)
    }

    fun clearGasStations() {
        this.gasStations.clear()
        adapter.clearGasStations()
    }

}
