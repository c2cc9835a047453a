/*
 * Decides whether a vehicle owner may be asked for an app review by combining four checks: a
 * cooldown since the last shown review, a stored account-ready flag, a present VIN and a minimum
 * vehicle age. refreshAccountReadyForReview sets that flag from the vehicle's trip count, so it
 * has to run before canShowAppReview can return true. appReviewDisplayed restarts the cooldown by
 * storing the current time.
 */
package io.moj.motion.feature.app_review.domain.interactor.vehicle

import io.moj.motion.feature.app_review.domain.entity.TimestampEntity
import io.moj.motion.feature.app_review.domain.entity.VehicleEntity
import io.moj.motion.feature.app_review.domain.entity.toMillis
import io.moj.motion.feature.app_review.domain.interactor.vehicle.rule.VehicleAppReviewRule
import io.moj.motion.feature.app_review.domain.repository.AccountReadyForReviewStorageRepository
import io.moj.motion.feature.app_review.domain.repository.LastAppReviewShownDateRepository
import io.moj.motion.feature.app_review.domain.repository.VehicleTripsCountRepository

class DefaultVehicleAppReviewInteractor(
    private val lastAppReviewShownDate: LastAppReviewShownDateRepository,
    private val accountReadyForReview: AccountReadyForReviewStorageRepository,
    private val tripsCountRepository: VehicleTripsCountRepository,
    private val rule: VehicleAppReviewRule,
) : VehicleAppReviewInteractor {

    override suspend fun canShowAppReview(input: VehicleEntity): Boolean {
        val currentTime = System.currentTimeMillis()
        val delay = rule.delay.toMillis()
        // The cooldown is checked first, so the other conditions are only evaluated once it has
        // passed.
        if (!timeoutPassed(currentTime, delay)) {
            return false
        }
        // Example: a vehicle created at 0 with a 30-day minimum lifetime qualifies from
        // 2,592,000,000 ms onward.
        return accountReadyForReview.get() &&
                input.vin != null &&
                currentTime >= (input.createdDate + rule.vehicleMinLifetime.toMillis())
    }

    override suspend fun appReviewDisplayed() {
        lastAppReviewShownDate.set(
            data = TimestampEntity(System.currentTimeMillis())
        )
    }

    override suspend fun refreshAccountReadyForReview(vehicleId: String) {
        // Once the flag is true it is never recomputed here, so trip counts are loaded only until
        // the threshold is reached.
        if (accountReadyForReview.get()) {
            return
        }
        val tripsCount = tripsCountRepository.loadTripsCount(
            vehicleId = vehicleId,
            limit = rule.tripsCount,
        )
        accountReadyForReview.set(tripsCount >= rule.tripsCount)
    }

    private suspend fun timeoutPassed(
        currentTimeMillis: Long,
        delay: Long,
    ): Boolean {
        // With no stored date, the last review counts as time 0, so the check passes once the
        // clock reaches the delay.
        val lastReviewTimestamp = lastAppReviewShownDate.get()?.timeInMillis ?: 0
        val nextReviewTimestamp = lastReviewTimestamp + delay

        return currentTimeMillis >= nextReviewTimestamp
    }
}
