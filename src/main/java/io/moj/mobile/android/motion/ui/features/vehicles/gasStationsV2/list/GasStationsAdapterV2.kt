/*
 * Binds a list of gas stations to RecyclerView rows showing name, price for the current fuel
 * filter, distance, last-update time, address and a price indicator. Assigning stations recomputes
 * priceSummary from each station's price for the filter in force at that moment, and every row
 * ranks its own price against that summary. Assigning filter only rebinds rows, so the summary
 * keeps reflecting the filter used when stations was last assigned. Tapping a row hands the
 * listener the station and the price text shown in that row.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.moj.java.sdk.model.enums.DistanceUnit
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.databinding.ItemGasStationBinding
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.priceFormatted
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.date
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.price
import io.moj.mobile.android.motion.util.extension.app
import io.moj.mobile.module.utility.android.common.TimeUtils
import io.moj.mobile.module.utility.android.extension.resolveColorRes
import io.moj.motion.base.core.adapterDelegate.ViewHolderBindable
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.UnitConversionManager
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import org.koin.android.ext.android.defaultScope
import java.text.DecimalFormat
import kotlin.math.pow
import kotlin.math.sqrt

class GasStationsAdapterV2(private val listener: (station: GasStation, price: String) -> Unit) :
    RecyclerView.Adapter<GasStationsAdapterV2.ViewHolder>() {
    var stations: List<GasStation> = emptyList()
        set(value) {
            // The summary is recomputed before notifyDataSetChanged so rebound rows rank prices
            // against the new list.
            field = value
            priceSummary = calcPriceSummary(value)
            notifyDataSetChanged()
        }
    var filter: GasStationsFilter = GasStationsFilter.Unleaded
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var priceSummary: PriceSummary = PriceSummary()
    /**
     * At most one decimal, with no trailing zero, e.g. 12.34 becomes "12.3" and 3.0 becomes "3".
     */
    private val distanceFormat: DecimalFormat by lazy {
        DecimalFormat("#.#")
    }

    inner class ViewHolder(itemView: View) :
        ViewHolderBindable<ItemGasStationBinding>(itemView, ItemGasStationBinding::class) {
        private val context: Context = itemView.context

        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the row is being removed or a layout is
                // pending; indexing with it would fail.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val station = stations[position]
                // The listener gets the rendered price text, not the raw numeric price.
                listener.invoke(station, binding.priceTextView.text.toString())
            }
        }

        fun bind() {
            // The position comes from adapterPosition rather than an argument passed from
            // onBindViewHolder.
            val station = stations[adapterPosition]
            binding.nameTv.text = station.stationName
            binding.priceTextView.text = station.priceFormatted(filter)
            binding.priceTextView.contentDescription =
                context.getString(R.string.accessibility_price_is, station.priceFormatted(filter))
            binding.distanceTextView.text = station.distanceToStation?.getFormattedDistance(context)
            binding.distanceTextView.contentDescription = station.distanceToStation?.let {
                context.getString(R.string.accessibility_away, it.getFormattedDistance(context))
            }
            binding.timeTextView.text = TimeUtils.getRelativeTimeSpanString(context, station.date(filter))
            binding.timeTextView.contentDescription = context.getString(
                R.string.accessibility_last_updated,
                TimeUtils.getRelativeTimeSpanString(context, station.date(filter)),
            )
            // Appends a comma so the first address line reads as the lead-in to city and state; a
            // null address1 stays null.
            val address1 = station.address1?.let { "$it," }
            binding.address1TextView.text = address1
            binding.address1TextView.contentDescription = context.getString(R.string.accessibility_address, address1)
            val city = station.city
            val state = station.state
            // City and state are shown only together; if either is null or empty the line is
            // blanked.
            binding.address2TextView.text =
                if (city.isNullOrEmpty() || state.isNullOrEmpty()) "" else "$city, $state"
            bindPriceIndicator(station.price(filter))
        }

        /**
         * A null price hides the indicator with INVISIBLE, which keeps its layout space so rows
         * stay aligned.
         */
        private fun bindPriceIndicator(price: Float?) {
            if (price != null) {
                val indicator = PriceIndicator.valueOf(price, priceSummary)
                binding.priceIndicatorTextView.apply {
                    visibility = View.VISIBLE
                    contentDescription = context.getString(
                        R.string.accessibility_price_indicator,
                        context.getString(indicator.nameRes),
                    )
                    setText(indicator.nameRes)
                    setBackgroundResource(indicator.backgroundRes)
                    setTextColor(context.resolveColorRes(indicator.nameColorRes))
                }
                return
            }
            binding.priceIndicatorTextView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gas_station, parent, false),
        )
    }

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind()
    }

    private fun calcPriceSummary(stations: List<GasStation>) = stations.calcPriceSummaryV2(filter)

    private fun Double.getFormattedDistance(context: Context): String {
        // Only the unit label follows the user's distance setting; the number is formatted as
        // given, without conversion.
        val isInMiles = context.app.defaultScope.get<UnitConversionManager>().distanceUnit == DistanceUnit.MILES
        val unit = if (isInMiles) context.getString(R.string.mi) else context.getString(R.string.km)
        return "${distanceFormat.format(this)} $unit"
    }
}

/**
 * Collects one price per station for the filter; a null filter falls back to the unleaded price.
 */
fun List<GasStation>.calcPriceSummaryV2(filter: GasStationsFilter? = null): PriceSummary {
    var count = 0
    val prices = mutableListOf<Float>()
    for (station in this) {
        prices.add(
            when (filter) {
                GasStationsFilter.Unleaded -> station.unleadedPrice
                GasStationsFilter.Diesel -> station.dieselPrice
                GasStationsFilter.Midgrade -> station.midGradePrice
                GasStationsFilter.Premium -> station.premiumPrice
                else -> station.unleadedPrice
            },
        )
        ++count
    }
    // Worked example: prices 3.0, 4.0 and 5.0 give mean 4.0, population variance (1+0+1)/3 ≈ 0.667
    // and std ≈ 0.816, so normal is about 3.18..4.82.
    return if (count > 0) {
        val min = prices.minByOrNull { it }
        val max = prices.maxByOrNull { it }
        val mean = prices.sum() / count
        val variance = prices.map { (it - mean).pow(2.0f) }.sum() / count
        val std = sqrt(variance)
        // One standard deviation around the mean
        val normal = mean - std..mean + std
        // count > 0 means prices is non-empty, so min and max are non-null here.
        PriceSummary(min!!, max!!, count, normal)
    } else {
        // An empty station list yields the default PriceSummary.
        PriceSummary()
    }
}
