/*
 * Sorts a drive device into one of four connection statuses and gives each status a string
 * resource for display. The status comes from the asset's vehicle state and connectivity, checked
 * through VehicleUtils. The enum value returned then selects its label.
 */
package io.moj.mobile.android.motion.ui.settings.devices

import android.content.Context
import androidx.annotation.StringRes
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.vehicles.VehicleState

enum class DeviceStatus {
    ACTIVE,
    OFFLINE,
    OFFLINE_SEARCHING,
    UNPLUGGED
}

@StringRes
fun DeviceStatus.displayableName(): Int {
    return when (this) {
        DeviceStatus.ACTIVE -> R.string.device_status_active
        DeviceStatus.OFFLINE -> R.string.device_status_offline
        DeviceStatus.OFFLINE_SEARCHING -> R.string.device_status_offline_searching
        DeviceStatus.UNPLUGGED -> R.string.device_status_unplugged
    }
}


/**
 * Checks run in priority order: offline-searching wins over offline, offline wins over connected,
 * and a state that matches none of them yields UNPLUGGED.
 */
fun determineDriveDeviceStatus(context: Context, asset: Asset?): DeviceStatus {
    if (VehicleUtils.isOfflineSearchingState(VehicleState.fromVehicle(asset?.vehicle?.vehicle))) {
        return DeviceStatus.OFFLINE_SEARCHING
    }

    if (VehicleUtils.isOfflineState(VehicleState.fromVehicle(asset?.vehicle?.vehicle))) {
        return DeviceStatus.OFFLINE
    }

    if (VehicleUtils.isConnected(asset?.vehicle?.vehicle)) {
        return DeviceStatus.ACTIVE
    }

    return DeviceStatus.UNPLUGGED
}
