/*
 * Builds a TimelineDetailsViewModel inside a Koin scope. It reads the vehicle id, trip id and
 * vehicle name as positional String parameters and resolves the TimelineDataSource and Application
 * from that same scope.
 */
package io.moj.motion.timeline.di

import android.app.Application
import io.moj.motion.data.datasource.TimelineDataSource
import io.moj.motion.timeline.viewmodel.TimelineDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimelineDetailsViewModelFactory :
    ((Scope, DefinitionParameters) -> TimelineDetailsViewModel) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimelineDetailsViewModel {
        // Injection parameters are read before the scoped dependencies are resolved
        val vehicleId = parameters.elementAt<String>(0, String::class)
        val tripId = parameters.elementAt<String>(1, String::class)
        // Callers must supply the parameters in exactly this order: vehicleId at 0, tripId at 1,
        // vehicleName at 2, each as a String.
        val vehicleName = parameters.elementAt<String>(2, String::class)
        // The constructor takes the data source first and the Application last, with the three
        // parameters in between in the order they were read.
        return TimelineDetailsViewModel(
            scope.get<TimelineDataSource>(),
            vehicleId,
            tripId,
            vehicleName,
            scope.get<Application>()
        )
    }
}
