/*
 * A notification detail screen for a newly added car that asks the user to enter a licence plate.
 * Each time it resumes it hides the bottom area and fetches the vehicle. The reply sets the
 * toolbar title through a callback that holds the fragment weakly, and it also stores the vehicle
 * on a Room coroutine scope. Once the asset loads, the plate prompt and its button appear only
 * when the plate is missing. Pressing the button opens CarActivity for that vehicle.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.details

import android.os.Bundle
import android.view.View
import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.R
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.mobile.android.motion.data.model.Device
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.mobile.android.motion.ui.AuthenticatedActivity
import io.moj.mobile.android.motion.ui.settings.cars.edit.CarActivity
import io.moj.mobile.android.motion.util.VehicleUtils
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.extension.visible
import io.moj.motion.base.core.model.Asset
import io.moj.motion.base.util.extension.wrap
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import retrofit2.Call
import retrofit2.Response
import java.lang.ref.WeakReference

class NewCarNotificationDetailFragment : BaseVehicleNotificationDetailFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnNotification.setOnClickListener { btnNotificationClicked() }
    }

    /**
     * Show container and button only if the vehicle's `licensePlate` is `null` OR empty
     */
    override fun onAssetLoaded(asset: Asset?, device: Device?) {
        super.onAssetLoaded(asset, device)
        // A plate of null or "" shows both views; a plate like "ABC123" hides them.
        containerBottomView.visible(
            vehicle?.licensePlate.isNullOrEmpty()
        )
        btnNotification.visible(
            vehicle?.licensePlate.isNullOrEmpty()
        )
    }

    fun btnNotificationClicked() {
        // Does nothing if the fragment is detached or the vehicle has not loaded yet.
        context?.let {
            vehicle?.let { vehicle ->
                it.startActivity(CarActivity.newIntent(it, vehicle.getId(), true))
            }
        }
    }

    override fun getButtonText(): Int {
        return R.string.notification_details_enter_license
    }

    override fun onResume() {
        super.onResume()
        // The bottom area is hidden on every resume; onAssetLoaded can show it again.
        containerBottomView.visibility = View.GONE

        // If the API or the call is null, no request is made and the title keeps its current text.
        get<MojioClient>().v2Api?.getVehicle(assetId)?.apply {
            enqueue(
                DataPersistingCallback.wrap(
                    requireContext(),
                    GetVehicleForNameCallback(this@NewCarNotificationDetailFragment)
                ).wrap({ _, response ->
                    response.body()?.let { vehicle ->
                        // Store the loaded vehicle on the Room helper coroutine scope
                        val scopeComponent = object : KoinComponent {}
                        // The anonymous object implements only KoinComponent, so the scope is
                        // always taken from Koin's root scope.
                        val roomScope = (if (scopeComponent is KoinScopeComponent) scopeComponent.scope
                        else scopeComponent.getKoin().scopeRegistry.rootScope)
                            .get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                        // The vehicle is stored off the UI path, on the Room helper scope, so the
                        // write does not depend on this fragment's lifetime.
                        roomScope.launch {
                            val updaterComponent = object : KoinComponent {}
                            val updater = (if (updaterComponent is KoinScopeComponent) updaterComponent.scope
                            else updaterComponent.getKoin().scopeRegistry.rootScope)
                                .get<VehiclesAndMojioUpdater>()
                            updater.storeVehicle(vehicle)
                        }
                    }
                })
            )
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so a pending request does not keep a closed
     * screen in memory.
     */
    private class GetVehicleForNameCallback(parent: NewCarNotificationDetailFragment) : LoggingCallback<Vehicle>(parent.context, parent.TAG) {
        private val parentRef = WeakReference(parent)

        override fun onCallbackResponse(call: Call<Vehicle>, response: Response<Vehicle>) {
            parentRef.get().let {
                // An unsuccessful response, or a fragment already collected, leaves the title
                // unchanged.
                if (response.isSuccessful && it != null) {
                    it.context?.let { context ->
                        it.setVehicleNameToTitle(VehicleUtils.normalizeVehicleName(context, response.body()))
                    }
                }
            }
        }

        override fun onCallbackFailure(call: Call<Vehicle>, t: Throwable) {
            // On a network failure the title falls back to the default vehicle name.
            parentRef.get()?.let { parent -> parent.context?.let { parent.setVehicleNameToTitle(VehicleUtils.getDefaultVehicleName(it)) } }
        }
    }

    /**
     * A null name falls back to the default; in any host activity that is not an
     * AuthenticatedActivity, the call does nothing.
     */
    private fun setVehicleNameToTitle(vehicleName: String?) {
        (activity as? AuthenticatedActivity)?.let { authenticatedActivity ->
            authenticatedActivity.setToolbarTitle(vehicleName ?: VehicleUtils.getDefaultVehicleName(
                authenticatedActivity
            ))
        }
    }

    companion object {
        private const val TAG = "NewCarNotificationDetailFragment"
        fun newInstance(
            assetId: String,
            screenTitle: String,
            assetName: String,
            timestamp: Long,
            notificationTitle: String,
            content: String
        ): NewCarNotificationDetailFragment {
            val fragment = NewCarNotificationDetailFragment()
            // Passes all six values on as the fragment's arguments, so the screen can be rebuilt
            // from them later.
            fragment.arguments = newArguments(
                assetId, screenTitle, assetName, timestamp, notificationTitle, content
            )
            return fragment
        }
    }
}
