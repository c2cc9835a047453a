/*
 * Shows the services screen as a RecyclerView list with two row kinds, a favourite dealership card
 * and regular service rows, each backed by a data-binding layout. getItemViewType returns the
 * item's own viewType, and onCreateViewHolder treats that value as a layout id to pick the binding
 * class. onBindViewHolder then sets the item on the binding and wires clicks to the listener
 * passed in.
 */
package io.moj.mobile.android.motion.ui.services.v2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.BR
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.ServiceListItemBinding
import io.moj.mobile.android.motion.databinding.ServiceListItemDealershipBinding
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceType
import io.moj.motion.base.core.BindingViewHolder

class ServicesListAdapterV2(private val serviceAdapterActionListener: ServiceAdapterActionListener) :
    ListAdapter<ServiceListItem, BindingViewHolder<*>>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match when their ids are equal, and a matched row is rebound only when the two
         * items are not equal, so ids must stay stable across rebuilt lists.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ServiceListItem>() {

            override fun areItemsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ServiceListItem, newItem: ServiceListItem): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // An item's viewType must be one of these two layout ids; any other value throws here.
        val binding: ViewDataBinding = when (viewType) {
            R.layout.service_list_item -> ServiceListItemBinding.inflate(inflater, parent, false)
            R.layout.service_list_item_dealership -> ServiceListItemDealershipBinding.inflate(inflater, parent, false)
            else -> throw IllegalArgumentException("Unknown view type, make sure you handle it correctly")
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        with(holder.binding) {
            // data-binding variable id of the list item
            setVariable(BR.item, getItem(holder.adapterPosition))
            if (this is ServiceListItemDealershipBinding) {
                favDealerView.setOnClickListener {
                    serviceAdapterActionListener.onDealershipClick()
                }
            } else if (this is ServiceListItemBinding) {
                root.setOnClickListener {
                    // The position is read at click time rather than at bind time, so a row that
                    // moved reports its current item; NO_POSITION means the row is leaving the
                    // list and the tap is dropped.
                    val clickedPosition = holder.adapterPosition
                    if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Relies on every item that inflates service_list_item being Regular; any
                    // other item type throws ClassCastException.
                    val serviceListItem = getItem(clickedPosition) as ServiceListItem.Regular
                    serviceAdapterActionListener.onServiceClick(serviceListItem.serviceType)
                }
            }
        }
        // Applies the item to the views now rather than on the next frame, so the row is measured
        // with its data.
        holder.binding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    interface ServiceAdapterActionListener {
        fun onServiceClick(serviceType: ServiceType)
        fun onDealershipClick()
        fun onRemoveDealershipClick()
    }

}
