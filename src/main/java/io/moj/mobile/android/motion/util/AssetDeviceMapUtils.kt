/*
 * Builds one ordered list of DeviceConnection entries from an AssetDeviceMap by classifying assets
 * and devices separately. An asset with a GPS-locked location is CONNECTED; any other asset is
 * STOLEN or ACQUIRING_LOCATION, depending on whether its vehicle has a status. Only devices whose
 * isMojio is true are considered. A device without GPS lock is CONNECTING, a locked device with no
 * matching asset is UNPLUGGED, and a locked device that has an asset is left out, because that
 * asset is already listed. The four groups are then joined in a fixed order.
 */
package io.moj.mobile.android.motion.util

import android.content.Context
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.data.model.DeviceConnection
import io.moj.motion.base.core.model.Asset

fun AssetDeviceMap.getDeviceConnectionList(context: Context): MutableList<DeviceConnection> {
    val changeList: MutableList<DeviceConnection> = ArrayList()
    val connectedAssets: MutableList<DeviceConnection> = ArrayList()
    val noTelemetryAssets: MutableList<DeviceConnection> = mutableListOf()
    val connectingAssets: MutableList<DeviceConnection> = ArrayList()
    val unpluggedDevices: MutableList<DeviceConnection> = ArrayList()

    for (asset in assets) {

        val device: Device? = getDeviceWithAssetId(asset.id)
        val location = asset.location

        //Connected
        if (location?.lat != null && location.lng != null) {
            // Coordinates that are present but not GPS-locked fall through to the status check
            // below, just as a missing location does.
            if (LocationUtils.isGPSLocked(location)) {
                connectedAssets.add(DeviceConnection(asset,
                        device,
                        DeviceConnection.ConnectionState.CONNECTED))
                continue
            }
        }

        // no telemetry, stolen or acquiring location
        val vehicleStatus = asset.vehicle?.vehicle?.vehicleStatus
        // Any non-null vehicleStatus counts as STOLEN, whatever its value.
        val state = when (vehicleStatus) {
            null -> DeviceConnection.ConnectionState.ACQUIRING_LOCATION
            else -> DeviceConnection.ConnectionState.STOLEN
        }
        noTelemetryAssets.add(DeviceConnection(asset, device, state))
    }

    for (device in devices) {
        if (!device.isMojio) continue

        val location = device.location

        //Connected
        if (location?.lat != null && location.lng != null) {
            if (LocationUtils.isGPSLocked(location)) {
                // A matched asset adds nothing here, so the same vehicle does not appear twice.
                val asset: Asset? = getAsset(device.assetId)
                if (asset == null) {
                    unpluggedDevices.add(DeviceConnection(null,
                            device,
                            DeviceConnection.ConnectionState.UNPLUGGED))
                }
                continue
            }
        }

        // no GPS lock yet, still connecting
        connectingAssets.add(DeviceConnection(null,
                device,
                DeviceConnection.ConnectionState.CONNECTING))
    }

    // Connected first, then no telemetry, connecting and unplugged
    for (c in connectedAssets) {
        changeList.add(c)
    }

    for (nt in noTelemetryAssets) {
        changeList.add(nt)
    }

    for (cg in connectingAssets) {
        changeList.add(cg)
    }

    for (up in unpluggedDevices) {
        changeList.add(up)
    }

    return changeList
}
