/*
 * Declares how other modules ask to open the gas station list or a single station's details,
 * passing the vehicle, the location and, for details, a price string already formatted by the
 * caller.
 */
package io.moj.motion.library.navigation.navigator.gasStations

import android.content.Context
import android.location.Location
import io.moj.motion.base.core.model.opis.GasStation

interface GasStationsNavigator {

    fun navigateToGasStationList(context: Context?, vehicleId: String?, vehicleName: String?, location: Location?)
    /**
     * Every argument is nullable, so implementations must cope with any of them missing.
     */
    fun navigateToGasStationDetails(
        context: Context?,
        vehicleId: String?,
        vehicleName: String?,
        gasStation: GasStation?,
        priceFormatted: String?,
        location: Location?
    )

}
