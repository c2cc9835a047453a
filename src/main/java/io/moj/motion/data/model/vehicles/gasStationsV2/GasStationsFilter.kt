package io.moj.motion.data.model.vehicles.gasStationsV2

import android.content.Context

import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

enum class GasStationsFilter(val nameRes: Int) {
    Unleaded(R.string.gas_stations_sort_filter_regular),
    Midgrade(R.string.gas_stations_sort_filter_midgrade),
    Premium(R.string.gas_stations_sort_filter_premium),
    Diesel(R.string.gas_stations_sort_filter_diesel);

    companion object : KoinComponent {
        /**
         * Read on first access using Koin's Context; defaults to ordinal 0 (Unleaded), and the
         * stored int must index values().
         */
        var selectedFilter: GasStationsFilter = values()[Preference.GAS_STATION_FILTER_PREF.getIntValue(get<Context>(), 0)]
    }
}
