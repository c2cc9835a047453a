/*
 * Lists five BLE drive states: NONE, SCAN, DISCOVER, CONNECT and READ.
 */
package io.moj.mobile.android.motion.service.ble.drive

enum class BleState {
    NONE,
    SCAN,
    DISCOVER,
    CONNECT,
    READ,
}
