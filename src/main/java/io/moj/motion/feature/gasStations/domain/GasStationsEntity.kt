/*
 * Holds gas stations sorted by distance or by the price of the chosen fuel type, plus the minimum,
 * maximum, count and a one-standard-deviation band of that fuel's positive prices. Each
 * construction re-sorts the list and computes the summary unless one is passed in. The with*
 * methods go through copy, so each new setting builds a new instance.
 */
package io.moj.motion.feature.gasStations.domain

import com.google.android.gms.maps.model.LatLng
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsFilter
import io.moj.motion.data.model.vehicles.gasStationsV2.GasStationsSort
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.ranges.ClosedFloatingPointRange

class GasStationsEntity(
    gasStations: List<GasStation>,
    val preferredFuelType: GasStationsFilter,
    val sorting: GasStationsSort,
    val searchLatLng: LatLng,
    priceSummary: PriceSummary? = null
) {
    /**
     * Sorting reads the sorting and preferredFuelType constructor properties, so copy re-sorts an
     * already sorted list for the new settings.
     */
    val gasStations = gasStations.sortGasStations()

    /**
     * Null means compute the summary from the incoming stations for the current preferredFuelType.
     */
    val priceSummary = priceSummary ?: calculatePriceSummary(gasStations)

    fun withSorting(sorting: GasStationsSort) = copy(sorting = sorting)

    /**
     * With recalculatePriceSummary false, the summary computed for the previous fuel type is kept.
     */
    fun withPreferredFuelType(preferredFuelType: GasStationsFilter, recalculatePriceSummary: Boolean) =
        copy(
            preferredFuelType = preferredFuelType,
            priceSummary = if (recalculatePriceSummary) null else priceSummary
        )

    fun copy(
        gasStations: List<GasStation> = this.gasStations,
        preferredFuelType: GasStationsFilter = this.preferredFuelType,
        sorting: GasStationsSort = this.sorting,
        searchLatLng: LatLng = this.searchLatLng,
        priceSummary: PriceSummary? = this.priceSummary
    ) = GasStationsEntity(gasStations, preferredFuelType, sorting, searchLatLng, priceSummary)

    private fun calculatePriceSummary(gasStations: List<GasStation>): PriceSummary {
        val prices = gasStations.mapNotNull {
            when (preferredFuelType) {
                GasStationsFilter.Midgrade -> it.midGradePrice
                GasStationsFilter.Premium -> it.premiumPrice
                GasStationsFilter.Diesel -> it.dieselPrice
                else -> it.unleadedPrice
            }.takeIf { it > 0f }
        }

        return if (prices.isNotEmpty()) {
            val min = prices.minOrNull()!!
            val max = prices.maxOrNull()!!
            val average = prices.sum() / prices.size
            // Divides by size, not size minus one. E.g. prices 3, 4, 5: average 4, variance 2/3,
            // deviation about 0.82, band about 3.18..4.82.
            val standardDeviation = sqrt(prices.map { (it - average).pow(2) }.sum() / prices.size)
            PriceSummary(min, max, prices.size, (average - standardDeviation)..(average + standardDeviation))
        } else {
            // With no priced stations, every field is zero.
            PriceSummary(0f, 0f, 0, 0f..0f)
        }
    }

    // Stations without a price (0) are sorted last
    private fun List<GasStation>.sortGasStations(): List<GasStation> =
        when (sorting) {
            // Every station needs a non-null distance, or this throws.
            GasStationsSort.NEARBY -> sortedBy { it.distanceToStation!! }
            GasStationsSort.PRICE -> {
                when (preferredFuelType) {
                    // A zero price maps to Float.MAX_VALUE, and the sort is stable, so equal
                    // prices keep their incoming order.
                    GasStationsFilter.Midgrade -> sortedBy { it.midGradePrice.takeIf { it != 0f } ?: Float.MAX_VALUE }
                    GasStationsFilter.Premium -> sortedBy { it.premiumPrice.takeIf { it != 0f } ?: Float.MAX_VALUE }
                    GasStationsFilter.Diesel -> sortedBy { it.dieselPrice.takeIf { it != 0f } ?: Float.MAX_VALUE }
                    GasStationsFilter.Unleaded -> sortedBy { it.unleadedPrice.takeIf { it != 0f } ?: Float.MAX_VALUE }
                }
            }
        }

    data class PriceSummary(val min: Float, val max: Float, val count: Int, val averageRange: ClosedFloatingPointRange<Float>)
}
