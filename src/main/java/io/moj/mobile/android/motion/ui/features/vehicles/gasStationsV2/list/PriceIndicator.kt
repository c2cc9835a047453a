/*
 * Rates a price against a PriceSummary's average range and supplies the label text, text color and
 * background drawable resources for that rating.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R

enum class PriceIndicator(@StringRes val nameRes: Int, @ColorRes val nameColorRes: Int, @DrawableRes val backgroundRes: Int) {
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
         * For example, with averageRange 3.0..3.5, a price of 3.6 gives HIGH, 2.9 gives GOOD, and
         * 3.5 gives AVERAGE because both ends are inclusive. A missing price or summary falls back
         * to AVERAGE.
         */
        fun valueOf(value: Float?, priceSummary: PriceSummary?) : PriceIndicator {
            return when {
                value == null || priceSummary == null -> AVERAGE
                value > priceSummary.averageRange.endInclusive -> HIGH
                value < priceSummary.averageRange.start -> GOOD
                else -> AVERAGE
            }
        }
    }
}
