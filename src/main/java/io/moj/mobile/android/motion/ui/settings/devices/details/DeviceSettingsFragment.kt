/*
 * Shows one device's settings screen, driven by three arguments: a required device id, an optional
 * vehicle id and a sort index. The details first come from the shared asset–device map, whose
 * observer redraws them on each update, and then from a single server fetch handed to the same
 * presenter. Renaming opens an edit-text dialog; its result comes back in onActivityResult and
 * updates the vehicle on the server. Removing the device asks for confirmation and then unclaims
 * it through syncData, leaving the screen when that succeeds. The presenter exists only from
 * onCreateView to onDestroyView, so every use of it is null-checked.
 */
package io.moj.mobile.android.motion.ui.settings.devices.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.data.DataPersistenceManager
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataDeletionCallback
import io.moj.mobile.android.motion.data.callback.UnclaimMojioCallback
import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.ui.settings.SettingsFragment
import io.moj.mobile.android.motion.util.extension.await
import io.moj.mobile.module.utility.android.arch.coroutines.CoroutineContextProvider
import io.moj.motion.base.core.EditTextDialogFragment
import io.moj.motion.emergency.data.SVLStateManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getDefaultScope
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Response

/**
 * One device of the user: its details (from the stored devices, then the server's copy), finding
 * it on the map and removing it from the account.
 */
class DeviceSettingsFragment : SettingsFragment(),
    DeviceSettingsPresenter.OnSettingsClickListener,
    UnclaimMojioCallback.Listener {

    private val svlStateManager by inject<SVLStateManager>()
    private var presenter: DeviceSettingsPresenter? = null

    /**
     * Throws when the argument is missing; newInstance always sets it.
     */
    private val deviceId: String get() = requireArguments().getString(ARG_DEVICE_ID)!!
    private val assetId: String? get() = arguments?.getString(ARG_ASSET_ID)
    /**
     * Falls back to 0, and getInt also returns 0 for a missing key.
     */
    private val sortedId: Int get() = arguments?.getInt(ARG_SORTED_ID) ?: 0

    override fun getTitleResId(): Int = R.string.devices_settings_device_details

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_device_settings, container, false)
        presenter = DeviceSettingsPresenter(view, this, false, svlStateManager)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDefaultScope().get<AssetDeviceInteractor>().assetDeviceMapLive.observe(viewLifecycleOwner) { map ->
            val device = map?.getDevice(deviceId) ?: return@observe
            // The vehicle shown is the asset given by ARG_ASSET_ID if the map has it, otherwise
            // whichever asset the map pairs with this device. Updates that lack this device are
            // ignored.
            presenter?.displayDevice(device, map.getAsset(assetId) ?: map.getAssetWithDeviceId(deviceId), sortedId)
        }
        // Runs in the fragment's lifecycle scope. The presenter is read before the call is made,
        // so if the presenter is null at that point the server fetch is skipped entirely.
        lifecycleScope.launch {
            try {
                presenter?.displayV3MojioData(getDefaultScope().get<MojioClient>().v2Api!!.getMojio(deviceId).await())
            } catch (e: Exception) {
                // The stored details stay on screen.
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the destroyed view is no longer referenced; any callback that arrives
        // later sees null and does nothing.
        presenter = null
    }

    /** A device is known by the name of the vehicle it is plugged into: the dialog renames that vehicle. */
    override fun onNicknameClicked(currentNickname: String) {
        // target(this, REQUEST_CODE_NICKNAME) sends the entered text back to onActivityResult
        // under that request code.
        EditTextDialogFragment.Builder(requireContext())
            .title(R.string.devices_settings_registered_to)
            .text(currentNickname)
            .positiveButton(R.string.save)
            .negativeButton(R.string.cancel)
            .autoDismiss(true)
            .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            .target(this, REQUEST_CODE_NICKNAME)
            .show(parentFragmentManager, EditTextDialogFragment.TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The text is trimmed first, so a name made only of spaces counts as empty and nothing is
        // sent.
        val name = data?.getStringExtra(EditTextDialogFragment.RESULT_TEXT)?.trim()
        // The vehicle the presenter shows is preferred, with the argument as the fallback; with
        // neither, the rename is dropped.
        val vehicleId = presenter?.asset?.id ?: assetId
        if (requestCode != REQUEST_CODE_NICKNAME || resultCode != Activity.RESULT_OK || name.isNullOrEmpty() || vehicleId == null) return
        // The application context is taken now, so the storage write after the network call does
        // not need the fragment to still be attached.
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            try {
                // The request body sets only the name.
                val body = Vehicle().apply { this.name = name }
                val vehicle = getDefaultScope().get<MojioClient>().v2Api!!.updateVehicle(vehicleId, body).await()
                // The vehicle returned by the server is written to local storage on the IO
                // context, off the main thread.
                withContext(CoroutineContextProvider.io) { DataPersistenceManager(context).write(vehicle) }
            } catch (e: Exception) {
                // A failure at any step, whether network or storage, shows the network error.
                dialogHelper?.showNetworkError(true)
            }
        }
    }

    override fun onFindDeviceClicked(deviceId: String) {
        settingsActivity.onShowDeviceOnMapSelected(deviceId)
    }

    override fun onDeleteDeviceClicked(imei: String?, deviceId: String?, deviceName: String?) {
        // Without a device id no dialog appears. The title uses the IMEI when the device has no
        // name.
        deviceId ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(deviceName ?: imei)
            .setMessage(R.string.devices_settings_remove_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.remove) { _, _ -> syncData(REQUEST_CODE_UNCLAIM) }
            .show()
    }

    /**
     * Only the unclaim code is handled here; every other code goes to the base class. The request
     * uses this fragment's deviceId argument.
     */
    override fun syncData(requestCode: Int) {
        if (requestCode != REQUEST_CODE_UNCLAIM) {
            super.syncData(requestCode)
            return
        }
        dialogHelper?.showProgress(R.string.loading)
        getDefaultScope().get<MojioClient>().v2Api!!
            .unclaimMojio(deviceId)
            .enqueue(DataDeletionCallback(requireContext(), Mojio::class.java, deviceId, UnclaimMojioCallback(this, requestCode, true)))
    }

    override fun onUnclaimSuccess() {
        dialogHelper?.dismissProgress()
        // Progress is dismissed first; popping the back stack then leaves the screen of the
        // removed device.
        parentFragmentManager.popBackStack()
    }

    override fun onUnclaimError(call: Call<Mojio>?, response: Response<Mojio>?) {
        dialogHelper?.dismissProgress()
        // The unclaim code goes with the error.
        dialogHelper?.showNetworkError(true, REQUEST_CODE_UNCLAIM)
    }

    companion object {
        private const val ARG_DEVICE_ID = "ARG_DEVICE_ID"
        private const val ARG_ASSET_ID = "ARG_ASSET_ID"
        private const val ARG_SORTED_ID = "ARG_SORTED_ID"
        /**
         * The two request codes must differ: the unclaim code goes through syncData, and the
         * nickname code comes back through the dialog's target.
         */
        private const val REQUEST_CODE_UNCLAIM = 1
        private const val REQUEST_CODE_NICKNAME = 2

        /**
         * sortedId is stored exactly as given and later passed to the presenter with the device.
         */
        fun newInstance(deviceId: String, assetId: String?, sortedId: Int): DeviceSettingsFragment =
            DeviceSettingsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DEVICE_ID, deviceId)
                    putString(ARG_ASSET_ID, assetId)
                    putInt(ARG_SORTED_ID, sortedId)
                }
            }
    }
}
