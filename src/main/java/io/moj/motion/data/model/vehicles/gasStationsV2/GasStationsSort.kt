/*
 * Gas station sort modes, price or nearby, with name and display string resources; the selected
 * mode is restored by ordinal from preferences, with 0, PRICE, passed as the fallback.
 */
package io.moj.motion.data.model.vehicles.gasStationsV2

import android.content.Context

import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

enum class GasStationsSort(val nameRes: Int, val displayedRes: Int) {
    PRICE(R.string.gas_stations_sort_price, R.string.gas_stations_sort_by_price),
    NEARBY(R.string.gas_stations_sort_nearby, R.string.gas_stations_sort_by_nearby);

    companion object : KoinComponent {
        var selectedSort: GasStationsSort = values()[Preference.GAS_STATION_SORT_PREF.getIntValue(get<Context>(), 0)]
    }
}
