/*
 * Holds squishVin plus boolean flags for GPS, network and drive-sync status.
 */
package io.moj.mobile.android.motion.service.ble.drive

data class MdiInfo (
    val squishVin: String,
    val gpsStatus: Boolean,
    val networkStatus: Boolean,
    val syncUpDriveStatus: Boolean
)
