/*
 * Declares the delay, minimum vehicle lifetime and trips count that a vehicle app review rule
 * supplies.
 */
package io.moj.motion.feature.app_review.domain.interactor.vehicle.rule

import io.moj.motion.feature.app_review.domain.entity.DayEntity

interface VehicleAppReviewRule {

    val delay: DayEntity

    val vehicleMinLifetime: DayEntity

    val tripsCount: Int
}
