/*
 * Shows repair shops in a RecyclerView, each row with name, combined address, formatted distance
 * and a favorite marker. At most one row is highlighted, chosen by position. Replacing `dealers`,
 * calling selectedByPotion or calling deselectedAnyDealer rebinds every row through
 * notifyDataSetChanged. A row tap passes the shop at that position to the listener. Distance is
 * treated as kilometres and converted to miles when the injected UnitConversionManager asks for
 * miles.
 */
package io.moj.mobile.android.motion.ui.dealers.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.ContentUtils
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.repairshops.RepairShop

import java.text.DecimalFormat

import org.koin.android.ext.android.getDefaultScope

/**
 * selectionBackground is a color value passed straight to setBackgroundColor, not a resource id.
 */
class DealersListAdapter(private val selectionBackground: Int,
                         private val listener: (RepairShop) -> Unit) :
    RecyclerView.Adapter<DealersListAdapter.ViewHolder>() {

    companion object {
        /**
         * No bound row has position -1, so this value leaves every row unhighlighted.
         */
        const val DEFAULT_INDEX_NONE_SELECTED_SHOP = -1
    }

    /**
     * Any new list redraws all rows, and the selected position is kept even if it no longer fits
     * the new list.
     */
    var dealers: List<RepairShop> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Always gives exactly one decimal, so 3.456 becomes "3.5" and 2.0 becomes "2.0".
     */
    private val distanceFormat: DecimalFormat by lazy { DecimalFormat("####0.0") }

    private var selectedItemPosition: Int = DEFAULT_INDEX_NONE_SELECTED_SHOP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dealer, parent, false)
    )

    override fun getItemCount() = dealers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.name_tv)
        private val addressTextView: TextView = itemView.findViewById(R.id.address_tv)
        private val distanceTextView: TextView = itemView.findViewById(R.id.distanceTextView)
        private val favoriteImageView: ImageView = itemView.findViewById(R.id.isFavoriteImageView)

        init {
            itemView.setOnClickListener {
                // adapterPosition can be NO_POSITION while a row is being removed or changed, and
                // indexing with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) listener(dealers[adapterPosition])
            }
        }

        fun bind() {
            // The shop comes from the holder's current adapterPosition, not from the position
            // passed to onBindViewHolder.
            val shop = dealers[adapterPosition]

            nameTextView.text = shop.name

            val context = itemView.context

            // The color is set on every bind because a recycled row keeps whatever background it
            // was last given.
            itemView.setBackgroundColor(
                if (adapterPosition == selectedItemPosition) {
                    selectionBackground
                } else {
                    context.resolveColorRes(R.color.white)
                }
            )

            // When the distance is null, let returns null and the text is cleared.
            distanceTextView.text = shop.distance?.let { getFormattedDistance(it, context) }

            // City and state are joined with ", ", and then the street address is joined to that
            // result with a line break.
            var complexAddressLine = ContentUtils.getComplexAddressLine(shop.city, shop.state, ", ")
            complexAddressLine = ContentUtils.getComplexAddressLine(shop.address, complexAddressLine, "\n")
            addressTextView.text = complexAddressLine
            // The address view is hidden only when the combined line is empty.
            addressTextView.visibility = if (complexAddressLine.isNotEmpty()) View.VISIBLE else View.GONE

            // The favorite id is read again on every bind, so a changed favorite shows up on the
            // next refresh.
            val favoriteId = Preference.FAVORITE_DEALERSHIP_ID.getValue(context)
            favoriteImageView.visibility = if (shop.id != favoriteId) {
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether
                // or not they are the favorite.
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Every row is rebound so the old highlight is cleared and the new one is drawn.
     */
    fun selectedByPotion(position: Int) {
        selectedItemPosition = position
        notifyDataSetChanged()
    }

    fun deselectedAnyDealer() {
        selectedItemPosition = DEFAULT_INDEX_NONE_SELECTED_SHOP
        notifyDataSetChanged()
    }

    /**
     * For example, with miles selected, 10.0 km converts through Float to about 6.21 and formats
     * as "6.2" followed by the miles string. With kilometres selected, the value is formatted
     * unchanged.
     */
    private fun getFormattedDistance(distance: Double, context: Context): String {
        val distanceUnit: DistanceUnit = context.app.getDefaultScope().get<UnitConversionManager>().distanceUnit
        val unitTitle = if (distanceUnit == DistanceUnit.MILES) context.getString(R.string.mi) else context.getString(R.string.km)
        val distanceInUnit = if (distanceUnit == DistanceUnit.MILES) {
            DistanceUnit.KILOMETERS.convertTo(DistanceUnit.MILES).convert(distance.toFloat()).toDouble()
        } else distance
        return distanceFormat.format(distanceInUnit) + " " + unitTitle
    }
}
