package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.map

import io.moj.mobile.android.motion.ui.shared.addressPicker.HistoryGasStation

/**
 * A tap on a station card of the map's bottom sheet.
 */
interface GasStationBottomClickListener {
    fun onGasStationCardClicked(gasStation: HistoryGasStation)
}
