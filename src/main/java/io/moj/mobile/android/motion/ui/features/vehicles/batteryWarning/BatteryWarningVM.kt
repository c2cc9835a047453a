/*
 * Supplies the battery-warning screen with the asset-device map, passing the interactor's live
 * data through unchanged and exposing it only as read-only LiveData.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.batteryWarning

import androidx.lifecycle.LiveData

import io.moj.mobile.android.motion.data.interactor.AssetDeviceInteractor
import io.moj.mobile.android.motion.data.model.AssetDeviceMap
import io.moj.motion.base.core.BaseVM

/*
    ViewModel for Battery Warning data
 */
class BatteryWarningVM(
    assetDeviceInteractor: AssetDeviceInteractor
) : BaseVM() {

    private val _assetDeviceMap = assetDeviceInteractor.assetDeviceMapLive

    val assetDeviceMap: LiveData<AssetDeviceMap> get() = _assetDeviceMap

}
