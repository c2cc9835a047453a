/*
 * Rates a fuel price as high, average or good. Each level carries the label string, the label
 * color and the background drawable used to show it. valueOf picks the level by comparing the
 * price with a price summary's average range.
 */
package io.moj.motion.feature.gasStations.presentation.common

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.moj.motion.feature.gasStations.R
import io.moj.motion.feature.gasStations.domain.GasStationsEntity

enum class GasStationPriceIndicatorVD(
    @StringRes val nameRes: Int,
    @ColorRes val nameColorRes: Int,
    @DrawableRes val backgroundRes: Int
) {
    HIGH(
        R.string.gas_stations_price_high,
        R.color.red,
        R.drawable.background_gas_station_price_high
    ),
    AVERAGE(
        R.string.gas_stations_price_average,
        R.color.pumpkin_orange,
        R.drawable.background_gas_station_price_average
    ),
    GOOD(
        R.string.gas_stations_price_good,
        android.R.color.white,
        R.drawable.background_gas_station_price_good
    );

    companion object {

        /**
         * Both ends of averageRange count as AVERAGE. With a range of 3.0..3.5, a price of 3.6
         * gives HIGH, 2.9 gives GOOD, and 3.0 or 3.5 give AVERAGE.
         */
        fun valueOf(value: Float?, priceSummary: GasStationsEntity.PriceSummary?): GasStationPriceIndicatorVD =
            if (value != null && priceSummary?.averageRange?.endInclusive != null) {
                when {
                    value > priceSummary.averageRange.endInclusive -> HIGH
                    value < priceSummary.averageRange.start -> GOOD
                    else -> AVERAGE
                }
            } else {
                // A missing price, summary, range or range end falls back to AVERAGE rather than
                // guessing high or good.
                AVERAGE
            }
    }
}
