/*
 * Adapter for the option list, with one delegate for option rows. By the time a row click arrives
 * through the delegate listener, the item's flag has already been flipped. The adapter then either
 * clears the previously recorded option (single selection) or redraws the row, and finally
 * forwards the item to onSelected.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2.base.adapter

import android.content.Context
import io.moj.motion.base.core.adapterDelegate.ItemModel
import io.moj.motion.base.core.adapterDelegate.RecyclerDelegationAdapter

class NotificationOptionAdapter(
    context: Context,
    private val singleSelection: Boolean = true,
    onSelected: ((NotificationOption) -> Unit)? = null,
) : RecyclerDelegationAdapter<ItemModel>(context) {

    init {
        addDelegate(serviceItemAdapterDelegate(context, onSelected))
    }

    /**
     * The option last recorded in single-selection mode; it is null until the first pick.
     */
    private var selectedOption: NotificationOption? = null
    private fun serviceItemAdapterDelegate(context: Context,onSelected: ((NotificationOption) -> Unit)? = null) =
        NotificationOptionAdapterDelegate(
            context, object : NotificationOptionAdapterDelegate.OnItemStateChangedListener {
                override fun onSelected(data: NotificationOption) {
                    if (singleSelection) toggleSelected(data)
                    else notifyItemChanged(items.indexOf(data))
                    onSelected?.invoke(data)
                }

            })


    /**
     * Sets the selection from code: it marks and redraws the item, and in single mode records it
     * so the next pick clears it. It does not call onSelected.
     */
    fun select(data: NotificationOption) {
        data.selected = true
        notifyItemChanged(items.indexOf(data))
        if (singleSelection) {
            toggleSelected(data)
        }
    }

    /**
     * Clears the previous option's flag, whether or not it is still selected. Picking the recorded
     * option again changes nothing.
     */
    private fun toggleSelected(data: NotificationOption) {
        if (selectedOption != data) {
            selectedOption?.apply {
                selected = false
                notifyItemChanged(items.indexOf(this))
            }
            selectedOption = data
        }
    }
}
