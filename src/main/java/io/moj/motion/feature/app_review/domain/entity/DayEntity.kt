package io.moj.motion.feature.app_review.domain.entity

/**
 * Wraps a count of whole days, converted to milliseconds by toMillis.
 */
@JvmInline
value class DayEntity(
    val days: Int,
)
