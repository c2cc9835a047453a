/*
 * Shows a tappable list of repair shops. Each row has the shop name, a joined address line, and a
 * marker on the shop whose id matches the stored favorite dealership preference. Assigning dealers
 * replaces the whole list and redraws every row. Rows read from that property by adapter position,
 * and a tap hands the shop at that position to the listener given at construction.
 */
package io.moj.mobile.android.motion.ui.dealers.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.model.repairshops.RepairShop

internal class DealerSearchListAdapter(private val listener: (RepairShop) -> Unit) :
    RecyclerView.Adapter<DealerSearchListAdapter.ViewHolder>() {

    /**
     * The setter reports a full data change, so any assignment rebinds all rows, including the
     * same list or an empty one; an empty list gives a count of zero.
     */
    var dealers: List<RepairShop> = emptyList()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.name_tv)
        private val addressTextView: TextView = itemView.findViewById(R.id.address_tv)
        private val favoriteImageView: AppCompatImageView = itemView.findViewById(R.id.is_favorite_iv)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // A tap that arrives while the row is being removed or not yet laid out has
                // NO_POSITION, and indexing dealers with it would throw.
                if (position != RecyclerView.NO_POSITION) listener.invoke(dealers[position])
            }
        }

        fun bind() {
            val dealer = dealers[adapterPosition]
            nameTextView.text = dealer.name
            // The line is built only when address is non-null, giving for example "12 Main St,
            // Springfield, IL"; a null address sets the text to null.
            addressTextView.text = dealer.address?.let { "$it, ${dealer.city}, ${dealer.state}" }
            // The preference is read on each bind, so a changed favorite shows after the next
            // rebind. INVISIBLE keeps the icon's space, so the row layout does not shift.
            favoriteImageView.visibility =
                if (dealer.id == Preference.FAVORITE_DEALERSHIP_ID.getValue(itemView.context)) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_dealer_search,
                parent,
                false))
    }

    override fun getItemCount(): Int {
        return dealers.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }
}
