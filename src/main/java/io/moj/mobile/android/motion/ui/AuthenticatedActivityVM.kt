/*
 * Watches the asset-to-device map and, when the selected vehicle's Bluetooth radio is not
 * connected during an active incident, emits an event carrying the data for an error dialog. The
 * init block collects the map's LiveData as a flow on the IO dispatcher. Each emission runs
 * checkIfBluetoothConnectedDuringIncident, which records the radio state with
 * BluetoothStateManager and asks it whether the error was already shown for that asset before
 * posting.
 */
package io.moj.mobile.android.motion.ui

import android.app.Application

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.base.core.BaseVM
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.livedata.ConsumableEvent
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.emergency.data.BluetoothStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthenticatedActivityVM(
    private val app: Application,
    private val bluetoothStateManager: BluetoothStateManager,
    private val emergencyServiceManager: EmergencyServiceManager,
    assetDeviceInteractor: AssetDeviceInteractor,
) : BaseVM() {

    private val _assetDeviceMap = assetDeviceInteractor.getAssetDeviceMapLive()
    val assetDeviceMap: LiveData<AssetDeviceMap>
        get() = _assetDeviceMap

    private val _showErrorDialogEvent = MutableLiveData<ConsumableEvent<BluetoothErrorPayload>>()
    val showErrorDialogEvent: LiveData<ConsumableEvent<BluetoothErrorPayload>>
        get() = _showErrorDialogEvent

    init {
        viewModelScope.launch(Dispatchers.IO) {
            assetDeviceInteractor.getAssetDeviceMapLive().asFlow().collect { assetDeviceMap ->
                checkIfBluetoothConnectedDuringIncident(assetDeviceMap)
            }
        }
    }

    @WorkerThread
    internal fun checkIfBluetoothConnectedDuringIncident(
        assetDeviceMap: AssetDeviceMap
    ) {
        // Nothing happens until an asset is selected.
        val selectedAsset = Preference.SELECTED_ASSET.getValue(app) ?: return
        val type = emergencyServiceManager.getCurrentStatus().type
        // Only critical crash, light crash and roadside assistance count as an incident; any other
        // status type suppresses the dialog.
        val isDuringIncident = type == IncidentType.CRITICAL_CRASH ||
                type == IncidentType.ROADSIDE_ASSISTANCE ||
                type == IncidentType.LIGHT_CRASH

        // The radio state is stored on every emission for a selected asset that has a radio,
        // whether or not a dialog follows.
        assetDeviceMap.getDeviceWithAssetId(selectedAsset)?.mojio?.bluetoothRadio?.let { bluetoothRadio ->
            bluetoothStateManager.setBluetoothState(selectedAsset, bluetoothRadio)
            val bluetoothDialogShown = bluetoothStateManager.isBluetoothErrorShown(selectedAsset)
            // Example: a light crash is active, the radio is not connected and no error has been
            // recorded for this asset yet, so the dialog event is posted.
            if (!bluetoothRadio.isConnectedState && isDuringIncident && !bluetoothDialogShown) {
                val vehicleName = VehicleUtils.normalizeVehicleName(
                    app,
                    assetDeviceMap.getAsset(selectedAsset)?.vehicle?.vehicle
                )
                // postValue, not setValue, because this runs on a worker thread.
                _showErrorDialogEvent.postValue(
                    ConsumableEvent(
                        BluetoothErrorPayload(
                            timestamp = bluetoothRadio.timestamp,
                            incidentType = type,
                            vehicleName = vehicleName
                        )
                    )
                )
                // Records the error as shown for this asset, which the bluetoothDialogShown check
                // above reads on later emissions.
                bluetoothStateManager.bluetoothErrorShown(selectedAsset)
            }
        }
    }

    data class BluetoothErrorPayload(
        val timestamp: String,
        val incidentType: IncidentType,
        val vehicleName: String
    )
}
