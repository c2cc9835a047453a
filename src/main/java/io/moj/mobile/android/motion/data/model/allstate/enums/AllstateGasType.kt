package io.moj.mobile.android.motion.data.model.allstate.enums

/**
 * Mobile representation of Allstate Gas types
 */
enum class AllstateGasType (val serverString: String) {
    /**
     * Each serverString holds the spelling used by Allstate's API.
     */
    UNKNOWN("Unknown"),
    UNLEADED("Unleaded"),
    DIESEL("Diesel"),
}
