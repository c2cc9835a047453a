/*
 * Shows a fixed list of strings as rows in a RecyclerView, one inflated repairpal_amenities_item
 * view per string. Each holder looks up its title TextView once when it is created, and binding
 * only copies the string at the given position into it.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R

class AmenitiesAdapter(private val dataSource: List<String>) : RecyclerView.Adapter<AmenitiesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.repairpal_amenities_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleTextView.text = dataSource[position]
    }

    /**
     * The row count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount() = dataSource.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    }
}
