package io.moj.mobile.android.motion.ui.shared

/**
 * An enumeration representing the statuses of the asset.
 */
enum class AssetStatus(val suffix: String) {
    /**
     * Each status carries a suffix string; OFFLINE and DRIVING begin with a hyphen.
     */
    ONLINE(""),
    OFFLINE("-offline"),
    DRIVING("-driving")
}
