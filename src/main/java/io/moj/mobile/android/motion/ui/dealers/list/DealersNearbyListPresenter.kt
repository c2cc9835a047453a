/*
 * Drives a list of dealers: it finds its views in a container, sets up a RecyclerView with a
 * DealersListAdapter, and keeps its own copy of the shops so a selected shop can be turned into a
 * list position. Calling updateDealersList before selectDealer matters, because selection looks
 * the shop up in that copy.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.data.model.repairshops.RepairShop

class DealersNearbyListPresenter(
    private val context: Context,
    container: View,
    listener: (RepairShop) -> Unit
) {

    private val dealersAmountTextView = container.findViewById<TextView>(R.id.tv_dealers_amount)
    private val recyclerView: RecyclerView = container.findViewById(R.id.recycler_dealers)
    private val noDealersMsgTextView: TextView = container.findViewById(R.id.tv_no_dealers_msg)

    private val selectionBackground =
        context.resolveColorAttr(R.attr.assetSelectorIconTintBackgroundColor)
    private val adapter = DealersListAdapter(selectionBackground, listener)

    /**
     * Holds the shops from the last update and is used only to find positions in selectDealer.
     */
    private val dealersList: ArrayList<RepairShop> = arrayListOf()

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    fun updateDealersList(shops: List<RepairShop>) {
        switchEmptyListState(shops.isEmpty())
        dealersList.clear()
        dealersList.addAll(shops)

        adapter.dealers = shops

        // With 3 shops, the count 3 is used both as a format argument and to choose the plural
        // form of the dealer label.
        dealersAmountTextView.text = context.getString(
            R.string.dealers_amount,
            shops.size,
            context.resources.getQuantityString(R.plurals.audi_dealers, shops.size)
        )
    }

    fun selectDealer(shop: RepairShop) {
        // The position comes from the copy held since the last update, matched by RepairShop
        // equality.
        val position = dealersList.indexOf(shop)
        recyclerView.smoothScrollToPosition(position)
        adapter.selectedByPotion(position)
    }

    fun deselectDealers() {
        // Clearing the selection also scrolls the list back to its first item.
        recyclerView.smoothScrollToPosition(0)
        adapter.deselectedAnyDealer()
    }

    // Shows the "no dealers" message instead of the list when there is nothing to show
    private fun switchEmptyListState(isEmpty: Boolean) {
        noDealersMsgTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
