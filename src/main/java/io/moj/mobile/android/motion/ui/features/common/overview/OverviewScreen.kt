package io.moj.mobile.android.motion.ui.features.common.overview

/**
 * The vehicle overview (status tiles) as the home sliding panel drives it.
 */
interface OverviewScreen {
    /** Another asset (vehicle or device) was selected on the home screen. */
    fun onAssetChanged(assetId: String, deviceId: String?)

    /** A trip of the vehicle just ended, so its data changed. */
    fun onTripCompleted(vehicleId: String)

    /** The sliding panel holding the overview was expanded. */
    fun onPanelExpanded()
}
