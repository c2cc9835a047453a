/*
 * Implements the gas stations navigator with GasStationsActivityV2 intents, one for a single
 * station's details and one for the station list, started from the given context. Calls missing
 * the context, vehicle id, vehicle name or location return without opening anything.
 */
package io.moj.mobile.android.motion.navigation.navigator.gasStations

import android.content.Context
import android.location.Location
import io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2.GasStationsActivityV2
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.library.navigation.navigator.gasStations.GasStationsNavigator

class DefaultGasStationsNavigator : GasStationsNavigator {
    override fun navigateToGasStationDetails(
        context: Context?,
        vehicleId: String?,
        vehicleName: String?,
        gasStation: GasStation?,
        priceFormatted: String?,
        location: Location?
    ) {
        // The screen needs the vehicle and the place searched from; without them nothing opens.
        if (context == null || vehicleId == null || vehicleName == null || location == null) return
        // gasStation is passed on even when null; only the other four arguments are checked.
        val intent = GasStationsActivityV2.newIntentForSmartFuel(context, vehicleId, vehicleName, gasStation, location = location)
        context.startActivity(intent)
    }

    override fun navigateToGasStationList(context: Context?, vehicleId: String?, vehicleName: String?, location: Location?) {
        // Same guard as the details call: any null argument returns without opening the list.
        if (context == null || vehicleId == null || vehicleName == null || location == null) return
        val intent = GasStationsActivityV2.newIntent(context, vehicleId, vehicleName, location)
        context.startActivity(intent)
    }
}
