package io.moj.mobile.android.motion.ui.features.vehicles.tires

import io.moj.motion.ui.features.vehicles.tires.TireLocation

/**
 * Implemented by the tire scan host: opens the history of one tire and the details of one scan.
 * The code names the screen asked for (TireActivity.NAVIGATION_REQUEST_*_CODE).
 */
interface TireScanNavigationListener {
    fun navigateToScanHistoryScreen(navigationCode: Int, tireLocation: TireLocation)

    fun navigateToScanDetailsScreen(navigationCode: Int, tireScanId: String)
}
