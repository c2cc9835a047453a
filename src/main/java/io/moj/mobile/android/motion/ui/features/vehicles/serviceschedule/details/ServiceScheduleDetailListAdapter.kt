/*
 * Lists service items in a RecyclerView, showing one row per item from the item_service layout
 * with the item's on-screen name. Assigning list replaces the whole content and redraws every row.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.core.model.ServiceItem
import io.moj.motion.base.core.model.getOnScreenServiceName

class ServiceScheduleDetailListAdapter :
    RecyclerView.Adapter<ServiceScheduleDetailListAdapter.ViewHolder>() {

    /**
     * The setter copies into the same backing list. The cast holds because the initial value is a
     * mutableListOf and only this setter writes the field.
     */
    var list: List<ServiceItem> = mutableListOf()
        set(value) {
            (field as MutableList<ServiceItem>).apply {
                clear()
                addAll(value)
            }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_service, parent, false)
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val serviceItem = list[position]
        holder.bind(serviceItem)
    }

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        private val serviceName: TextView = itemView.findViewById(R.id.service_name)

        fun bind(serviceItem: ServiceItem) {
            // The display name comes from getOnScreenServiceName, which is given the row's own
            // context.
            serviceName.text = serviceItem.getOnScreenServiceName(serviceName.context)
        }
    }
}
