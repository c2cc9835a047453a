package io.moj.mobile.android.motion.data.model

import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.core.model.DecoratedVehicle

/**
 * The user's vehicles (assets) and devices, and which device sits in which vehicle.
 */
class AssetDeviceMap(decoratedVehicles: List<DecoratedVehicle>, mojios: List<Mojio>) {

    constructor() : this(emptyList(), emptyList())

    val assets: List<Asset> = decoratedVehicles.map { Asset.Builder().withVehicle(it).build() }

    val devices: List<Device> = mojios.mapIndexed { index, mojio -> Device(mojio, index) }

    fun getAsset(assetId: String?): Asset? = assetId?.let { id -> assets.firstOrNull { it.id == id } }

    fun getDevice(deviceId: String?): Device? = deviceId?.let { id -> devices.firstOrNull { it.id == id } }

    /**
     * The device plugged into the asset: the one the vehicle names, else the one naming the vehicle.
     */
    fun getDeviceWithAssetId(assetId: String?): Device? {
        assetId ?: return null
        val mojioId = getAsset(assetId)?.vehicle?.vehicle?.mojioId
        return getDevice(mojioId) ?: devices.firstOrNull { it.assetId == assetId }
    }

    fun getAssetWithDeviceId(deviceId: String?): Asset? {
        deviceId ?: return null
        return assets.firstOrNull { it.vehicle?.vehicle?.mojioId == deviceId } ?: getAsset(getDevice(deviceId)?.assetId)
    }
}
