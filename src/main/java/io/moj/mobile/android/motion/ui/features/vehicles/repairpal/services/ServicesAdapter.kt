/*
 * Shows a list of service tiles, one per ServicesItem. Each item picks its own row layout through
 * the view type, and each row shows that item's name and image. Taps are passed to the
 * OnNavigationListener registered after construction. The item list is fixed when the adapter is
 * built.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R

class ServicesAdapter(private val dataSource: List<ServicesItem>) :
    RecyclerView.Adapter<ServicesAdapter.ViewHolder>() {

    /**
     * Stays null until setOnNavigationListener is called, so any taps before then are silently
     * ignored.
     */
    private var listener: OnNavigationListener? = null

    /**
     * The layoutRes argument is the view type from getItemViewType, so it is the item's
     * layoutResId and can be inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself when the holder is
        // laid out.
        val rowView = inflater.inflate(layoutRes, parent, false)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.serviceName.setText(dataSource[position].nameResId)
        holder.serviceImage.setImageResource(dataSource[position].imgResId)

        // The item is read from adapterPosition at click time rather than from the captured
        // position. This keeps the reported item matched to the holder even if it has been
        // rebound.
        holder.itemView.setOnClickListener {
            listener?.onNavigationItemSelected(dataSource[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    // The view type doubles as the layout resource inflated in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return dataSource[position].layoutResId
    }

    internal fun setOnNavigationListener(listener: OnNavigationListener) {
        this.listener = listener
    }

    /**
     * Every layoutResId used by an item must contain txt_service_name and img_service, because
     * both are looked up once when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serviceName: TextView = itemView.findViewById(R.id.txt_service_name)
        val serviceImage: ImageView = itemView.findViewById(R.id.img_service)
    }

    interface OnNavigationListener {
        fun onNavigationItemSelected(item: ServicesItem)
    }
}
