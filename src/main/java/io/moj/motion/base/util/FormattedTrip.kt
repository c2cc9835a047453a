package io.moj.motion.base.util

/**
 * A trip's ends as shown to the user.
 */
data class FormattedTrip(
    val startAddress: String,
    val endAddress: String,
    val startDate: String,
    val endDate: String
)
