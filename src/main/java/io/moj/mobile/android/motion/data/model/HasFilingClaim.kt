package io.moj.mobile.android.motion.data.model

/**
 * A protection product that tells whom to contact to file a claim.
 */
interface HasFilingClaim {
    fun getFilingClaim(): FilingClaim?
}
