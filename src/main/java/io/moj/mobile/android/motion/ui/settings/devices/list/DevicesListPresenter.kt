/*
 * Turns an asset/device map into Device rows for a RecyclerView. The devices are ordered by
 * orderId, highest first, and each one is paired with the asset found for its id. The rows then
 * replace the adapter's items. The view's list is wired to the adapter once, at construction.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap

class DevicesListPresenter(root: View, val listener: BaseDevicesListAdapter.DeviceListListener)
    : BaseDevicesListPresenter(root, listener)  {

    override val adapterDevices = DevicesListAdapter(root.context, listener)

    init {
        with(root.findViewById<RecyclerView>(R.id.list_devices)) {
            layoutManager = LinearLayoutManager(root.context)
            adapter = adapterDevices
        }
    }

    override fun displayDevices(data: AssetDeviceMap?) {
        val items = mutableListOf<ListItem>()

        data?.let { deviceAssetMap ->
            val devices = deviceAssetMap.devices.sortedByDescending { it.orderId }

            // The asset may be null when no asset matches the device id.
            devices.mapTo(items) { device ->
                 ListItem.Device(
                    device,
                    data.getAssetWithDeviceId(device.id),
                    device.orderId
                )
            }
        }

        // Null data passes an empty list, which clears any rows shown before.
        adapterDevices.setItems(items)
    }
}
