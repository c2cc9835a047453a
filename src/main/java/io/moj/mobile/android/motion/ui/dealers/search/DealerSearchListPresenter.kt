/*
 * Wires a RecyclerView of repair shops and its progress bar, both found inside a given container
 * view. Callers push new results with updateDealersList, which also hides the list when it is
 * empty. They call refreshList to redraw rows in place and toggle the loader separately. Row taps
 * go straight to the listener passed in.
 */
package io.moj.mobile.android.motion.ui.dealers.search

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.data.model.repairshops.RepairShop

internal class DealerSearchListPresenter(
    context: Context,
    container: View,
    listener: (RepairShop) -> Unit
) {
    private val adapter = DealerSearchListAdapter(listener)
    private val recyclerView: RecyclerView = container.findViewById(R.id.dealer_search_list)
    private val loader: ProgressBar = container.findViewById(R.id.dealer_search_list_progress)

    private val dealersList: ArrayList<RepairShop> = ArrayList()

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Visibility is set from the new list before the adapter gets it: an empty list hides the
     * RecyclerView and a non-empty one shows it again.
     */
    fun updateDealersList(shops: List<RepairShop>) = shops.run {
        switchEmptyListState(isEmpty())
        dealersList.run {
            clear()
            addAll(shops)
        }
        adapter.dealers = shops
    }

    /**
     * Rebinds every row without new data, so values read at bind time, such as the favorite
     * marker, pick up their current stored state.
     */
    fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    fun showLoader(toShowLoader: Boolean) {
        // GONE also removes the bar from the layout, not just from view.
        loader.visibility = if (toShowLoader) View.VISIBLE else View.GONE
    }

    private fun switchEmptyListState(isEmpty: Boolean) {
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
