/*
 * Fuel grade filter for gas stations, with the selected grade restored from a stored preference
 * ordinal, plus extensions that pick a station's price, formatted price or date for a grade.
 */
package io.moj.motion.data.model.vehicles.gasStationsV2

import android.content.Context

import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.util.ContentUtils

enum class GasStationsFilter(val nameRes: Int) {
    Unleaded(R.string.gas_stations_sort_filter_regular),
    Midgrade(R.string.gas_stations_sort_filter_midgrade),
    Premium(R.string.gas_stations_sort_filter_premium),
    Diesel(R.string.gas_stations_sort_filter_diesel);

    companion object : KoinComponent {
        /**
         * The stored value indexes values(), so it must be 0 to 3, and Koin must already provide a
         * Context when the companion initializes.
         */
        var selectedFilter: GasStationsFilter = values()[Preference.GAS_STATION_FILTER_PREF.getIntValue(get<Context>(), 0)]
    }
}

/**
 * A null filter and Unleaded both reach the else branch and return the unleaded price.
 */
fun GasStation.price(filter: GasStationsFilter?) =
    when (filter) {
        GasStationsFilter.Midgrade -> midGradePrice
        GasStationsFilter.Premium -> premiumPrice
        GasStationsFilter.Diesel -> dieselPrice
        else -> unleadedPrice
    }

fun GasStation.priceFormatted(filter: GasStationsFilter?) = ContentUtils.getFormattedDollarSignPrice(price(filter))

/**
 * Same grade mapping as price, but filter cannot be null here.
 */
fun GasStation.date(filter: GasStationsFilter) = when (filter) {
        GasStationsFilter.Midgrade -> midGradeDate
        GasStationsFilter.Premium -> premiumDate
        GasStationsFilter.Diesel -> dieselDate
        else -> unleadedDate
    }
