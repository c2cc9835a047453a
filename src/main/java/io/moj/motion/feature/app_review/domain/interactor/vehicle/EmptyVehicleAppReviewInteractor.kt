/*
 * No-op implementation that never allows a review and ignores display and refresh calls.
 */
package io.moj.motion.feature.app_review.domain.interactor.vehicle

import io.moj.motion.feature.app_review.domain.entity.VehicleEntity

class EmptyVehicleAppReviewInteractor : VehicleAppReviewInteractor {

    override suspend fun canShowAppReview(input: VehicleEntity): Boolean {
        return false
    }

    override suspend fun appReviewDisplayed() = Unit

    override suspend fun refreshAccountReadyForReview(vehicleId: String) = Unit
}
