/*
 * Lists the two gas station location choices, each with name and display string resources, and
 * keeps the current one, loaded from preferences when the companion first initializes.
 */
package io.moj.motion.data.model.vehicles.gasStationsV2

import android.content.Context

import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

enum class GasStationLocation(val nameRes: Int, val displayedRes: Int) {
    /**
     * Declaration order fixes the stored ordinals; 0 is the fallback.
     */
    VEHICLE(R.string.my_car_location, R.string.car_location),
    USER(R.string.my_phone_location, R.string.phone_location);

    companion object : KoinComponent {
        // Restored from the stored ordinal in preferences
        var selectedLocation: GasStationLocation = values()[
            Preference.GAS_STATION_LOCATION_PREF.getIntValue(get<Context>(), 0)
        ]
    }
}
