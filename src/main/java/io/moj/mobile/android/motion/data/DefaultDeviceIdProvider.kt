package io.moj.mobile.android.motion.data

import android.content.Context
import io.moj.java.sdk.auth.DeviceIdProvider
import io.moj.motion.base.preferences.Preference
import java.util.UUID

/**
 * Default implementation of [DeviceIdProvider] that generates one on demand and keeps it in preferences.
 */
class DefaultDeviceIdProvider(context: Context) : DeviceIdProvider {

    /**
     * Keeps the application context, so the provider never holds on to an Activity or other
     * short-lived context.
     */
    private val context: Context = context.applicationContext

    override fun getId(): String {
        var deviceId = Preference.DEVICE_ID.getValue(context)
        // The first call generates a random UUID and stores it, and later calls return that same
        // stored id.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString()
            Preference.DEVICE_ID.setValue(context, deviceId)
        }
        return deviceId
    }
}
