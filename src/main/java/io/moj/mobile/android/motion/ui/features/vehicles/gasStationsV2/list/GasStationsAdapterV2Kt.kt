@file:JvmName("GasStationsAdapterV2Kt")

package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.list

import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import kotlin.math.pow
import kotlin.math.sqrt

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
    // An empty list returns the default PriceSummary, and count > 0 makes the non-null assertions
    // on min and max hold.
    return if (count > 0) {
        val min = prices.minByOrNull { it }
        val max = prices.maxByOrNull { it }
        val mean = prices.sum() / count
        // Population variance, e.g. prices 3, 4, 5 give mean 4, variance 0.667, std 0.816 and
        // normal about 3.18..4.82.
        val range = prices.map { (it - mean).pow(2.0f) }.sum() / count
        val std = sqrt(range)
        // One standard deviation around the mean
        val normal = mean - std..mean + std
        PriceSummary(min!!, max!!, count, normal)
    } else {
        PriceSummary()
    }
}
