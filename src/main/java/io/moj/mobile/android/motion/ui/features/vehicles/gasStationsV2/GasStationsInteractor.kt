package io.moj.mobile.android.motion.ui.features.vehicles.gasStationsV2

import android.content.Context
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.model.opis.GasStation

interface GasStationsInteractor {
    /**
     * The station suggested for the vehicle's next fill-up, else the closest one to the vehicle.
     */
    suspend fun getSmartFuelGasStation(
        vehicleId: String,
        vehicleLat: Double,
        vehicleLng: Double,
        context: Context,
    ): BaseResult<GasStation?>
}
