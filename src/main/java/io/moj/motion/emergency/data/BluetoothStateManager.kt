/*
 * Contract for storing each vehicle's Bluetooth radio state and a per-vehicle flag recording that
 * a Bluetooth error was shown.
 */
package io.moj.motion.emergency.data

import io.moj.java.sdk.model.values.BluetoothRadio

interface BluetoothStateManager {
    fun setBluetoothState(vehicleId: String, bluetoothRadio: BluetoothRadio?)

    fun getBluetoothState(vehicleId: String): BluetoothRadio?

    fun bluetoothErrorShown(vehicleId: String)

    fun isBluetoothErrorShown(vehicleId: String): Boolean
}
