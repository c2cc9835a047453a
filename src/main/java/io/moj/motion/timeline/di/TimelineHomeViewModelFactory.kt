/*
 * Builds a TimelineHomeViewModel inside a Koin scope. It reads four positional injection
 * parameters and resolves TimelineDataSource, Application and VehicleInfoRepository from the same
 * scope, then passes them all to the constructor.
 */
package io.moj.motion.timeline.di

import android.app.Application
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.timeline.viewmodel.TimelineHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimelineHomeViewModelFactory :
    ((Scope, DefinitionParameters) -> TimelineHomeViewModel) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimelineHomeViewModel {
        // Injection parameters are read before the scoped dependencies are resolved
        val vehicleId = parameters.elementAt<String>(0, String::class)
        // Position 1 is requested as Long, unlike the String parameters around it, so the vehicle
        // creation timestamp must be passed as a Long value.
        val vehicleCreationTimestamp = parameters.elementAt<Long>(1, Long::class)
        val vehicleName = parameters.elementAt<String>(2, String::class)
        // The full parameter order is vehicleId, vehicleCreationTimestamp, vehicleName and
        // userEmail at indices 0 to 3.
        val userEmail = parameters.elementAt<String>(3, String::class)
        return TimelineHomeViewModel(
            scope.get<TimelineDataSource>(),
            vehicleId,
            vehicleCreationTimestamp,
            vehicleName,
            userEmail,
            scope.get<Application>(),
            scope.get<VehicleInfoRepository>()
        )
    }
}
