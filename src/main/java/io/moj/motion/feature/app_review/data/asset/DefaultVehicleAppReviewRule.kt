/*
 * Supplies fixed vehicle app review thresholds: a 120-day delay, three trips and a five-day
 * minimum vehicle lifetime.
 */
package io.moj.motion.feature.app_review.data.asset

import io.moj.motion.feature.app_review.domain.entity.DayEntity
import io.moj.motion.feature.app_review.domain.interactor.vehicle.rule.VehicleAppReviewRule

class DefaultVehicleAppReviewRule : VehicleAppReviewRule {

    override val delay = DayEntity(days = 120)
    override val tripsCount = 3
    override val vehicleMinLifetime = DayEntity(days = 5)
}
