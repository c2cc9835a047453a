/*
 * Decides whether the home screen warns that the selected vehicle's Bluetooth is disconnected.
 * handleState reads the stolen flag and the current emergency status, then looks up the selected
 * asset's radio. A disconnected radio disables the contextual card and shows a tappable banner.
 * When the radio check runs and finds no disconnected radio, the card is re-enabled and the banner
 * hidden.
 */
package io.moj.mobile.android.motion.helper.bluetooth

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors
import io.moj.java.sdk.model.values.BluetoothRadio
import io.moj.java.sdk.model.values.VehicleStatus
import io.moj.java.sdk.utils.TimeUtils
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.ui.SingleFragmentActivity
import io.moj.mobile.android.motion.ui.home.HomeVM
import io.moj.mobile.android.motion.ui.widget.HomeBannerView
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.emergency.data.SVLStateManager
import io.moj.motion.emergency.poller.EmergencyServiceManager
import io.moj.motion.emergency.view.fragment.bluetooth.BluetoothErrorFragment

class BluetoothConnectionHandler(
    private val context: Context,
    private val homeViewModel: HomeVM,
    private val svlStateManager: SVLStateManager,
    private val emergencyServiceManager: EmergencyServiceManager
) {

    /**
     * While this is null, state changes still toggle the contextual card, but no banner is shown.
     */
    var bannerView = null as HomeBannerView?
        set(value) {
            field = value
            // Re-evaluating here makes a newly attached banner match the current state at once.
            handleState()
        }

    fun handleState() {
        // A stolen vehicle skips all Bluetooth handling, leaving the card and banner unchanged.
        if (svlStateManager.wasVehicleStolen()) return

        val type = emergencyServiceManager.getCurrentStatus().type

        // Only active incidents count as non-idle; every other type, pending ones included, is
        // idle.
        val isIdle = when (type) {
            IncidentType.CRITICAL_CRASH,
            IncidentType.ROADSIDE_ASSISTANCE,
            IncidentType.LIGHT_CRASH -> false
            else -> true
        }

        val isPending = when (type) {
            IncidentType.LIGHT_CRASH_PENDING,
            IncidentType.MANUAL_PENDING -> true
            else -> false
        }

        // For example, MANUAL_PENDING is idle but pending, so nothing changes.
        if (isIdle && !isPending) {
            // Any null in this chain (no asset, a status other than MOVING or SYNCING, no id, no
            // radio) falls through to bluetoothConnected.
            homeViewModel.selectedAsset.value
                ?.takeIf { it.vehicle?.vehicle?.vehicleStatus?.status in setOf(VehicleStatus.Status.MOVING, VehicleStatus.Status.SYNCING) }
                ?.run { id?.let { getBluetoothRadio(it) } }
                ?.let { bluetoothRadio ->
                    handleBluetoothConnectionState(bluetoothRadio)
                } ?: bluetoothConnected()
        }
    }

    private fun handleBluetoothConnectionState(bluetoothRadio: BluetoothRadio) {
        when (bluetoothRadio.isConnectedState) {
            true -> bluetoothConnected()
            false -> bluetoothDisconnected(bluetoothRadio)
        }
    }

    private fun bluetoothDisconnected(bluetoothRadio: BluetoothRadio) {
        homeViewModel.setContextualCardAvailabilityState(false)
        // Tapping the banner opens the error screen for the radio's timestamp.
        bannerView?.showMessage(HomeBannerView.Message(
            context.getString(R.string.bluetooth_error_banner_message),
            MaterialColors.getColor(context, R.attr.statusTwoColor, 0),
            Color.BLACK
        ), textGravity = 16) {
            openBluetoothError(bluetoothRadio.timestamp)
        }
    }

    private fun bluetoothConnected() {
        homeViewModel.setContextualCardAvailabilityState(true)
        bannerView?.hideMessage()
    }

    private fun openBluetoothError(timestamp: String) {
        SingleFragmentActivity.start(context, BluetoothErrorFragment::class.java.name, BluetoothErrorFragment.buildArguments(VehicleUtils.normalizeVehicleName(context, homeViewModel.selectedAsset.value?.vehicle?.vehicle), TimeUtils.convertTimestampToMillis(timestamp)))
    }

    /**
     * Null when the asset-device map is not loaded or holds no device for this asset.
     */
    private fun getBluetoothRadio(assetId: String) = homeViewModel.assetDeviceMap.value?.getDeviceWithAssetId(assetId)?.mojio?.bluetoothRadio
}
