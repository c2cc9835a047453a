/*
 * Finds the image of the selected vehicle: it reads the primary user id and the selected asset id
 * from preferences, asks VehicleRepository for that stored vehicle and wraps its image. A missing
 * id gives Success(null) without a repository call, and any exception becomes BaseResult.Error
 * instead of being thrown.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import android.content.Context
import io.moj.mobile.android.motion.data.repository.vehicles.VehicleRepository
import io.moj.mobile.module.utility.android.arch.state.BaseResult
import io.moj.motion.base.core.model.vehicles.VehiclesStorage
import io.moj.motion.base.preferences.Preference

class DefaultGloveBoxInteractor(
    private val context: Context,
    private val vehicleRepository: VehicleRepository
) : GloveBoxInteractor {

    override suspend fun storedVehicleImage(): BaseResult<VehiclesStorage.Vehicle.VehicleImage?> = try {
        val userId: String? = Preference.PRIMARY_USER.getValue(context)
        val vehicleId: String? = Preference.SELECTED_ASSET.getValue(context)
        val vehicle = if (userId != null && vehicleId != null) {
            vehicleRepository.getStoredVehicle(userId, vehicleId, false)
        } else {
            null
        }
        BaseResult.Success(vehicle?.vehicleImage)
    } catch (e: Exception) {
        BaseResult.Error(e)
    }
}
