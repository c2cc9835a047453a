/*
 * Wraps a number of trips as an inline value type.
 */
package io.moj.motion.feature.app_review.domain.entity

@JvmInline
value class TripPassedCountEntity(
    val tripCount: Int,
)
