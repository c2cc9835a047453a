/*
 * Builds the device settings list: the recycler is wired to the picker adapter once at
 * construction, and each displayDevices call turns an AssetDeviceMap into ordered list items for
 * that adapter. Vehicles come first under their own header, then devices with no matching vehicle
 * under a second header, then an optional add button.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.ui.widget.DividerItemDecoration
import io.moj.motion.emergency.data.SVLStateManager

class VehiclesDevicesListPresenter(
    val root: View,
    listener: BaseDevicesListAdapter.DeviceListListener,
    svlStateManager: SVLStateManager,
) : BaseDevicesListPresenter(root, listener) {

    override val adapterDevices = VehiclesDevicesPickerAdapter(root.context, listener, svlStateManager)

    @get:StringRes
    private val vehiclesTitle get() = R.string.vehicles

    @get:StringRes
    private val unpluggedDevicesTitle get() = R.string.asset_selector_unplugged_devices

    init {
        root.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(root.context)
            addItemDecoration(
                DividerItemDecoration(
                    root.context, R.drawable.history_divider_nopadding
                ),
            )
            adapter = adapterDevices
        }
    }

    override fun displayDevices(data: AssetDeviceMap?) {
        adapterDevices.fetchImages(data)

        // Vehicles are ordered newest contact first, with a null contact time counted as 0 so it
        // sorts last; each one is paired with the device that getDeviceWithAssetId returns for its
        // id.
        val vehicles = data?.assets
            ?.sortedByDescending { it.lastContactTimeAsLong ?: 0L }
            ?.map { asset -> ListItem.Asset(data.getDeviceWithAssetId(asset.id), asset) }
            ?.toMutableList<ListItem>() ?: mutableListOf()
        // This stays empty unless there are no vehicles; the no-vehicle message is then shown only
        // as the subtitle of the unplugged header, so it appears only if unplugged devices exist.
        var subVehicleTitle = ""
        if (vehicles.isEmpty()) {
            subVehicleTitle = root.context.getString(R.string.home_empty_selector_info_no_vehicle)
        } else {
            if (vehicles.isNotEmpty()) vehicles.add(0, ListItem.HeaderItem(root.context.getString(vehiclesTitle)))
        }

        // Devices that are not attached to any known vehicle
        val unpluggedDevices = data?.devices
            ?.filterNot { it.assetId != null && data.getAsset(it.assetId) != null }
            ?.sortedByDescending { it.mojio?.gatewayTime ?: 0L }
            ?.mapIndexed { index, device -> ListItem.Device(device, null, index + 1) }
            ?.toMutableList<ListItem>() ?: mutableListOf()
        // The header is added only when there are unplugged devices. Those devices are numbered
        // from 1 in newest-gateway-time order.
        if (unpluggedDevices.isNotEmpty()) unpluggedDevices.add(
            0, ListItem.HeaderItem(root.context.getString(unpluggedDevicesTitle), subVehicleTitle),
        )

        val items = ArrayList<ListItem>()
        items.addAll(vehicles)

        items.addAll(unpluggedDevices)

        if (enableAdd) {
            items.add(ListItem.ButtonItem(R.string.home_empty_selector_add_another_vehicle))
        }
        adapterDevices.setItems(items)
    }
}
