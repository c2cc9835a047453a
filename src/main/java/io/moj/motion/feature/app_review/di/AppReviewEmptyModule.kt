/*
 * Registers a Koin module that binds VehicleAppReviewInteractor to
 * EmptyVehicleAppReviewInteractor.
 */
package io.moj.motion.feature.app_review.di

import io.moj.motion.feature.app_review.domain.interactor.vehicle.EmptyVehicleAppReviewInteractor
import io.moj.motion.feature.app_review.domain.interactor.vehicle.VehicleAppReviewInteractor
import org.koin.dsl.module

val emptyAppReviewModule = module {
    /**
     * Provides [EmptyVehicleAppReviewInteractor] as the [VehicleAppReviewInteractor]
     */
    factory<VehicleAppReviewInteractor> {
        // Being a factory, each injection builds a new instance, so callers never share one.
        EmptyVehicleAppReviewInteractor()
    }
}
