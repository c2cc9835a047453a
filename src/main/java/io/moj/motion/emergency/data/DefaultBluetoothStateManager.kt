/*
 * Keeps Bluetooth state and shown-error flags in memory, keyed by vehicle id, so nothing persists
 * beyond this object. Once set, a vehicle's error flag is never cleared.
 */
package io.moj.motion.emergency.data

import io.moj.java.sdk.model.values.BluetoothRadio

class DefaultBluetoothStateManager : BluetoothStateManager {

    /**
     * A stored null and an absent key both read back as null from getBluetoothState.
     */
    private val vehicleBluetoothState = hashMapOf<String, BluetoothRadio?>()

    private val shownErrorForVehicles = hashSetOf<String>()

    override fun setBluetoothState(vehicleId: String, bluetoothRadio: BluetoothRadio?) {
        vehicleBluetoothState[vehicleId] = bluetoothRadio
    }

    override fun getBluetoothState(vehicleId: String): BluetoothRadio? {
        return vehicleBluetoothState[vehicleId]
    }

    override fun bluetoothErrorShown(vehicleId: String) {
        shownErrorForVehicles.add(vehicleId)
    }

    override fun isBluetoothErrorShown(vehicleId: String): Boolean {
        return shownErrorForVehicles.contains(vehicleId)
    }
}
