/*
 * Shows gas stations as cards in a RecyclerView, in order of distance, with the name, the price
 * and update time for the current fuel filter, the address, the distance and a price badge.
 * setGasStations replaces the list, the filter and the price summary together and then redraws.
 * The view holder reads filter and priceSummary from the adapter each time it binds, so new values
 * only show after a rebind. A tap resolves the card's position through getItem and sends the click
 * listener a HistoryGasStation built from the station and the texts shown on the card.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.date
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.price
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.priceFormatted
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.PriceIndicator
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list.PriceSummary
import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryGasStation
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.databinding.ViewGasStationSummaryV2Binding
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import java.math.RoundingMode
import java.text.DecimalFormat
import org.koin.android.ext.android.get

class GasStationBottomSheetAdapterV2(private val clickListener: GasStationBottomClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used by bindPriceIndicator to rank each price. It stays empty until the first setGasStations
     * call.
     */
    private var priceSummary: PriceSummary = PriceSummary()
    private var gasStations = ArrayList<GasStation>()
    /**
     * Picks which fuel's price and date each card shows. Setting it directly does not redraw the
     * cards.
     */
    var filter: GasStationsFilter = GasStationsFilter.Unleaded

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding is inflated with no parent, so the root view's XML layout attributes are not
        // applied.
        return GasStationItemViewHolder(ViewGasStationSummaryV2Binding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun getItemCount(): Int {
        return gasStations.size
    }

    /**
     * Matches with GasStation equality and returns -1 when the station is not in the list.
     */
    fun getAdapterPositionOfGasStation(gasStation: GasStation): Int {
        return gasStations.indexOf(gasStation)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as GasStationItemViewHolder
        // The cast holds because onCreateViewHolder only creates GasStationItemViewHolder.
        itemHolder.bindView(gasStations[position])

    }

    /**
     * Forces every visible card to rebind.
     */
    fun setSelectedGasStation(gasStation: GasStation) {
        notifyDataSetChanged()
    }


    fun clearGasStations() {
        gasStations.clear()
        notifyDataSetChanged()
    }

    /**
     * The adapter keeps its own copy sorted by distance. For example, distances 5.0, 1.2 and 3.4
     * are stored as 1.2, 3.4, 5.0. Kotlin's sortBy puts stations with a null distance first.
     */
    fun setGasStations(gasStations: List<GasStation>, filter: GasStationsFilter, priceSummary: PriceSummary) {
        this.gasStations.clear()
        this.gasStations.addAll(gasStations)
        if (this.gasStations.size > 1) {
            this.gasStations.sortBy { it.distanceToStation }
        }
        this.priceSummary = priceSummary
        this.filter = filter

        notifyDataSetChanged()
    }

    /**
     * Sorts a copy by the same key. The stored list is already sorted and sortedBy is stable, so
     * the index matches the card on screen. A negative position, such as RecyclerView.NO_POSITION,
     * or an index past the end returns null.
     */
    fun getItem(selectedPosition: Int): GasStation? {
        return if (selectedPosition >= 0 && gasStations.size > selectedPosition) {
            this.gasStations.sortedBy { it.distanceToStation }[selectedPosition]
        } else {
            null
        }
    }

    inner class GasStationItemViewHolder(private val binding: ViewGasStationSummaryV2Binding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Built once per holder, the first time a distance is formatted.
         */
        private val distanceFormat by lazy { createDistanceFormat() }

        private val stationNameTextView: TextView = binding.nameTv
        private val priceTextView = binding.priceTextView
        private val timeTextView = binding.timeTextView
        private val address1TextView = binding.address1TextView
        private val address2TextView = binding.address2TextView
        private val distanceTextView = binding.distanceTextView

        /**
         * adapterPosition can be NO_POSITION while the layout changes. getItem then returns null
         * and the tap is ignored. Name, address and price are read back from the views, so the
         * history entry holds exactly what the card shows.
         */
        override fun onClick(p0: View?) {
            val item = getItem(adapterPosition)
            if (item != null) {
                clickListener.onGasStationCardClicked(HistoryGasStation(gasStation = item, name = stationNameTextView.text.toString(), address = address1TextView.text.toString(), price = priceTextView.text.toString()))
            }
        }

        internal fun bindView(gasStation: GasStation) {
            itemView.setOnClickListener(this)
            // Running inside the context lets getString and the relative-time helper resolve
            // against the card's resources.
            with(stationNameTextView.context) {
                stationNameTextView.text = gasStation.stationName
                priceTextView.text = gasStation.priceFormatted(filter)
                priceTextView.contentDescription = getString(R.string.accessibility_price_is, gasStation.priceFormatted(filter))
                timeTextView.text = TimeUtils.getRelativeTimeSpanString(this, gasStation.date(filter))
                timeTextView.contentDescription = getString(R.string.accessibility_last_updated, TimeUtils.getRelativeTimeSpanString(this, gasStation.date(filter)))
                address1TextView.text = gasStation.address1
                address1TextView.contentDescription = getString(R.string.accessibility_address, gasStation.address1)
                // The second line needs both city and state. If either is null or empty, for
                // example a city with no state, the line is blank.
                address2TextView.text = if (!gasStation.city.isNullOrEmpty() && !gasStation.state.isNullOrEmpty()) {
                    "${gasStation.city}, ${gasStation.state ?: ""}"
                } else {
                    ""
                }
                // A null distance leaves both the text and its content description null.
                distanceTextView.text = gasStation.distanceToStation?.let { getFormattedDistance(it, this) }
                distanceTextView.contentDescription = gasStation.distanceToStation?.let { getString(R.string.accessibility_away, getFormattedDistance(it, this)) }

                bindPriceIndicator(gasStation.price(filter))
            }
        }

        /**
         * Uses the default locale's number pattern, with the last digit shown rounded half up.
         */
        private fun createDistanceFormat(): DecimalFormat {
            val format = DecimalFormat()
            format.roundingMode = RoundingMode.HALF_UP
            return format
        }

        private fun getFormattedDistance(distance: Double, context: Context): String {
            // Only the unit label follows the UnitConversionManager setting. The number is printed
            // as given, with no conversion.
            val unit = if (context.app.get<UnitConversionManager>().distanceUnit == DistanceUnit.MILES) {
                context.getString(R.string.mi)
            } else {
                context.getString(R.string.km)
            }

            return "${distanceFormat.format(distance)} $unit"
        }

        /**
         * INVISIBLE rather than GONE keeps the badge's space, so cards with and without a price
         * line up.
         */
        private fun bindPriceIndicator(price: Float?) {
            if (price != null) {
                val indicator = PriceIndicator.valueOf(price, priceSummary)
                val nameRes = indicator.nameRes
                with(binding.priceIndicatorTextView) {
                    visibility = View.VISIBLE
                    contentDescription = context.getString(R.string.accessibility_price_indicator, context.getString(nameRes))
                    setText(nameRes)
                    setBackgroundResource(indicator.backgroundRes)
                    setTextColor(context.resolveColorRes(indicator.nameColorRes))
                }
            } else {
                binding.priceIndicatorTextView.visibility = View.INVISIBLE

            }
        }
    }
}
