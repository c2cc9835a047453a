package io.moj.mobile.android.motion.ui.settings.devices.list

import android.view.View
import io.moj.mobile.android.motion.data.model.AssetDeviceMap

/**
 * Shows the user's devices (and their vehicles) in a list inside root; clicks go to the listener
 * through the adapter.
 */
abstract class BaseDevicesListPresenter(
    root: View,
    listener: BaseDevicesListAdapter.DeviceListListener
) {
    abstract val adapterDevices: BaseDevicesListAdapter

    /** Whether the list ends with an "add a vehicle" button. */
    var enableAdd: Boolean = false

    abstract fun displayDevices(data: AssetDeviceMap?)
}
