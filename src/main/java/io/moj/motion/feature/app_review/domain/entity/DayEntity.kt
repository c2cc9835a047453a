/*
 * Wraps a day count and converts it to milliseconds.
 */
package io.moj.motion.feature.app_review.domain.entity

import java.util.concurrent.TimeUnit

@JvmInline
value class DayEntity(
    val days: Int,
)

fun DayEntity.toMillis(): Long {
    /**
     * For example, 2 days gives 172,800,000 ms.
     */
    return TimeUnit.MILLISECONDS.convert(days.toLong(), TimeUnit.DAYS)
}
