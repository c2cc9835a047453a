package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.model.vehicles.VehiclesStorage

/**
 * What the glove box shows about the selected vehicle.
 */
interface GloveBoxInteractor {
    /**
     * The image the user chose for the selected vehicle, if any.
     */
    suspend fun storedVehicleImage(): BaseResult<VehiclesStorage.Vehicle.VehicleImage?>
}
