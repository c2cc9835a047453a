package io.moj.motion.feature.app_review.data.asset

import io.moj.motion.base.core.model.Asset
import io.moj.motion.feature.app_review.domain.entity.VehicleEntity
import io.moj.motion.feature.app_review.domain.interactor.vehicle.VehicleAppReviewInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor is responsible for defining [AssetAppReviewInteractor] for specific [VehicleAppReviewInteractor].
 * Interactor gather all external data needed for processing concrete (specific) [VehicleAppReviewInteractor].
 */
class DefaultAssetAppReviewInteractor(private val interactor: VehicleAppReviewInteractor) :
    AssetAppReviewInteractor {

    override suspend fun canShowAppReview(input: Asset): Boolean {
        // A missing vehicle or creation time becomes 0, and the VIN may stay null.
        val entity = VehicleEntity(
            createdDate = input.vehicle?.vehicle?.createdOn ?: 0,
            vin = input.vehicle?.vehicle?.vinDetails?.vin,
        )

        // The vehicle rule check is moved onto the IO dispatcher, so callers may invoke this from
        // the main thread.
        return withContext(Dispatchers.IO) {
            // The account becomes ready once the vehicle has driven enough trips; nothing else
            // refreshes the stored flag, so it is gathered here before the rule is checked.
            input.id?.let { interactor.refreshAccountReadyForReview(it) }
            interactor.canShowAppReview(entity)
        }
    }

    override suspend fun appReviewDisplayed() {
        interactor.appReviewDisplayed()
    }
}
