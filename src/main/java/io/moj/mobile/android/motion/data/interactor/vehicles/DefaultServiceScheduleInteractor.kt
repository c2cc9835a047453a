/*
 * Forwards both service schedule queries to ServiceScheduleRepository by vehicle id, with no
 * caching or error handling added.
 */
package io.moj.mobile.android.motion.data.interactor.vehicles

import io.moj.mobile.android.motion.data.repository.vehicles.ServiceScheduleRepository

class DefaultServiceScheduleInteractor(private val repository: ServiceScheduleRepository) : ServiceScheduleInteractor {
    override suspend fun getCompletedServices(vehicleId: String) = repository.getCompletedServices(vehicleId)

    override suspend fun getVehicle(vehicleId: String) = repository.getVehicle(vehicleId)
}
