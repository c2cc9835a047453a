/*
 * Shows Places autocomplete predictions as tappable rows, with the primary text as the title and
 * the secondary text as the subtitle. setHistoryAddresses replaces the whole list and redraws
 * every row. A tap on a row hands that prediction to the OnItemClickedListener supplied at
 * construction.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance.tow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import io.moj.mobile.android.motion.R

class TowAddressPickerAdapter constructor(
    private val context: Context,
    private val onItemClickedListener: OnItemClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list, filled by copying elements in, so the caller's list is not held.
     */
    private val historyAddresses = ArrayList<AutocompletePrediction>()

    /**
     * There is a single view type, so every row uses this layout and holder, and the cast in
     * onBindViewHolder relies on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_allstate_address_picker_item, parent, false)
        return HistoryPlaceItemViewHolder(
            view,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyAddress = historyAddresses[position]
        (holder as HistoryPlaceItemViewHolder).bindView(historyAddress, onItemClickedListener)
    }

    override fun getItemCount(): Int {
        return historyAddresses.size
    }

    /**
     * Replaces the contents entirely, so an empty list clears all rows. notifyDataSetChanged
     * rebinds every row with no per-item animation.
     */
    fun setHistoryAddresses(addresses: List<AutocompletePrediction>) {
        historyAddresses.clear()
        historyAddresses.addAll(addresses)
        notifyDataSetChanged()
    }

    private class HistoryPlaceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val street = itemView.findViewById<TextView>(R.id.txt_title)!!
        private val city = itemView.findViewById<TextView>(R.id.txt_subtitle)!!

        internal fun bindView(
            historyAddress: AutocompletePrediction,
            onItemClickedListener: OnItemClickedListener
        ) {
            // Passing null returns plain text with no styling of the matched parts.
            street.text = historyAddress.getPrimaryText(null)
            city.text = historyAddress.getSecondaryText(null)
            // The listener is set again on each bind, so a recycled row reports the prediction it
            // currently shows.
            itemView.setOnClickListener {
                onItemClickedListener.onAddressItemClicked(
                    historyAddress
                )
            }
        }
    }

    interface OnItemClickedListener {
        fun onAddressItemClicked(autocompletePrediction: AutocompletePrediction)
    }
}
