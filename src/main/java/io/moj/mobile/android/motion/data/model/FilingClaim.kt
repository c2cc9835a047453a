package io.moj.mobile.android.motion.data.model

/**
 * Whom to contact to file a claim: the product's administrator, its phone number and its hours.
 */
data class FilingClaim(
    val administrator: String?,
    val administratorPhoneNumber: String?,
    val administratorHours: String?
)
