package io.moj.mobile.android.motion.data.model

import io.moj.motion.base.core.model.Asset

/**
 * An asset, its device and how far the device got in connecting.
 */
data class DeviceConnection(val asset: Asset?, val device: Device?, val connectionState: ConnectionState) {

    enum class ConnectionState {
        CONNECTED,
        CONNECTING,
        ACQUIRING_LOCATION,
        UNPLUGGED,
        STOLEN
    }
}
