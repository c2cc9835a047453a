/*
 * Shows the vehicle-device list inside settings, loading the asset/device map and geofences
 * through two LoaderManager loaders and handing the map to a presenter for display. The latest
 * loaded map is kept so that the add-device action can check the device count against the allowed
 * maximum before starting onboarding. Row taps arrive back here through the adapter listener and
 * are forwarded to the settings activity or to onboarding. The presenter is created in
 * onCreateView, which runs before onActivityCreated starts the loaders, so it exists before any
 * load result arrives.
 */
package io.moj.mobile.android.motion.ui.settings.devices.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.loader.app.LoaderManager

import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.loader.AssetDeviceMapLoaderCallbacks
import io.moj.mobile.android.motion.data.loader.GeofencesLoaderCallback
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.data.model.Geofence
import io.moj.mobile.android.motion.ui.onboarding.devices.OnboardingDeviceActivity
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.extension.subscribeToUpdateService
import io.moj.mobile.android.motion.util.extension.unsubscribeFromUpdateService
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.helper.isBelowMaxDevicesAllowance

class DevicesListFragment : SettingsFragment(),
    BaseDevicesListAdapter.DeviceListListener,
    AssetDeviceMapLoaderCallbacks.Listener,
    GeofencesLoaderCallback.Listener {
    /**
     * Set in onCreateView; it must be assigned before the loaders deliver data, or the lateinit
     * access throws.
     */
    private lateinit var presenter: BaseDevicesListPresenter
    /**
     * Latest map from the loader, read by onAddVehicleDevice; it stays null until the first load.
     */
    private var assetDeviceMap: AssetDeviceMap? = null
    private var hasGeofences: Boolean = false

    override fun getTitleResId() = R.string.devices_title
    override fun getBackTappedEvent() = Event.DEVICES_BACK_TAPPED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_devices_list, container, false)

        presenter = DevicesListPresenter(rootView, this)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initLoader reuses an existing loader with the same ID, so the distinct IDs keep the two
        // loads apart and avoid restarting them after recreation.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_DEVICES, Bundle.EMPTY, AssetDeviceMapLoaderCallbacks(requireContext(), this))
        LoaderManager.getInstance(this).initLoader(LOADER_ID_GEOFENCES, Bundle.EMPTY, GeofencesLoaderCallback(requireContext(), this))
    }

    override fun onResume() {
        super.onResume()

        subscribeToUpdateService()
    }

    override fun onPause() {
        super.onPause()

        unsubscribeFromUpdateService()
    }

    /**
     * The presenter is updated before the empty check, so the list is cleared even when the screen
     * is about to close.
     */
    override fun onAssetDeviceMapLoaded(data: AssetDeviceMap?, isFirstLoad: Boolean) {
        assetDeviceMap = data

        presenter.displayDevices(data)

        // No more devices left - return to previous screen
        data?.let {
            // Only a loaded map with zero devices closes the screen; null data just shows an empty
            // list.
            if (it.devices.isEmpty()) {
                activity?.onBackPressed()
            }
        }
    }

    override fun onGeofenceListLoaded(geofenceList: List<Geofence>?) {
        // Both a null list and an empty list give false.
        hasGeofences = geofenceList?.isNotEmpty() ?: false
    }

    // region DeviceListListener overrides
    override fun onDeviceSelected(device: ListItem.Device, infoOnly: Boolean) {
        trackEvent(Event.DEVICES_DRIVE_DEVICE_TAPPED)

        // The device id must be non-null, since the !! assertion throws otherwise; sortedId
        // carries the orderId set by the presenter.
        settingsActivity.onDeviceSettingsSelected(device.device.id!!, device.asset?.id, device.sortedId)
    }

    override fun onOptionOneClicked(asset: ListItem.Asset?, device: ListItem.Device?) {
        trackEvent(Event.DEVICES_ADD_DEVICE_TAPPED)

        onAddVehicleDevice()
    }
    //endregion // region DeviceListListener overrides

    private fun onAddVehicleDevice() {
        // Without a loaded map the count is 0, so with three loaded devices the check gets 3, and
        // before loading it gets 0. A null context counts as below the limit.
        val isBelowMaxDevicesAllowance = context?.let { it.isBelowMaxDevicesAllowance(assetDeviceMap?.devices?.size ?: 0) } ?: run { true }
        if (!isBelowMaxDevicesAllowance) {
            // At or above the limit, only the error dialog is shown and onboarding is not started.
            dialogHelper?.showErrorMessageDialog(R.string.onboarding_disabled_dialog_title,
                getString(R.string.onboarding_disabled_dialog_message),
                true)
            return
        }

        // Onboarding starts only while a context is attached, because a null context ends the
        // chain before startActivity.
        context?.let { OnboardingDeviceActivity.newIntent(requireContext(), true) }
            ?.let { startActivity(it) }
    }

    companion object {
        const val LOADER_ID_DEVICES = 0
        const val LOADER_ID_GEOFENCES = 1
    }
}
