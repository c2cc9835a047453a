package io.moj.mobile.android.motion.ui.settings.devices

/**
 * Connection state shown for a device; each value maps to one label string.
 */
enum class DeviceStatus {
    ACTIVE,
    OFFLINE,
    OFFLINE_SEARCHING,
    UNPLUGGED
}
