package io.moj.mobile.android.motion.data.model

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.values.Location

/**
 * A device the user owns, as the app lists it next to the assets (vehicles). [orderId] is its place in the
 * account's device list as the server returns it (oldest first).
 */
class Device(val mojio: Mojio?, val orderId: Int = 0) {

    val id: String?
        get() = mojio?.id

    val imei: String?
        get() = mojio?.imei

    /**
     * Whether this device is one of the platform's telematics devices.
     */
    val isMojio: Boolean
        get() = mojio != null

    val location: Location?
        get() = mojio?.gpsRadio?.location

    /**
     * The id of the vehicle the device is plugged into.
     */
    val assetId: String?
        get() = mojio?.vehicleId

    val name: String?
        get() = mojio?.imei

    val lastContactTimeAsLong: Long
        get() = mojio?.lastContactTime ?: 0L
}
