/*
 * Extends the generic review contract with a step that recomputes the account-ready flag from a
 * vehicle's trips, given its ID.
 */
package io.moj.motion.feature.app_review.domain.interactor.vehicle

import io.moj.motion.feature.app_review.domain.entity.VehicleEntity
import io.moj.motion.feature.app_review.domain.interactor.AppReviewInteractor

interface VehicleAppReviewInteractor : AppReviewInteractor<VehicleEntity> {
    suspend fun refreshAccountReadyForReview(
        vehicleId: String
    )
}
