package io.moj.mobile.android.motion.ui.features.vehicles.tires

/**
 * One icon state per tire. UNKNOWN is the fallback for a scan state that none of the other values
 * match.
 */
enum class TireIconStatus {
    // preparing the TireInfo To be presented, ie. still processing scan data for service provider
    // also used for when results from a tire scan are still be calc'd
    PROCESSING,

    // everything looks good and scan complete
    COMPLETED,

    // show for low health tire
    LOW_HEALTH_MEDIUM,

    // show for critically low health tire
    LOW_HEALTH_CRITICAL,

    // show for when the scan has failed to read the tire for some unknown system reason (ie. App bug)
    FAILED_SYSTEM,

    // show for when the scan has failed because no tire!
    FAILED_NO_TIRE,

    // something went south and we don't recognise the scan state (alert developer)
    UNKNOWN
}
