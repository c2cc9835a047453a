/*
 * Wraps a millisecond timestamp as an inline value type.
 */
package io.moj.motion.feature.app_review.domain.entity

@JvmInline
value class TimestampEntity(val timeInMillis: Long)
