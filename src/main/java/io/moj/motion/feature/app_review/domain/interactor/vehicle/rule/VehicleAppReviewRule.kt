package io.moj.motion.feature.app_review.domain.interactor.vehicle.rule

interface VehicleAppReviewRule {

    val delay: Int

    val vehicleMinLifetime: Int

    /**
     * Thresholds for the vehicle review rule; this interface fixes no units or ranges.
     */
    val tripsCount: Int
}
