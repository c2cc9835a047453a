package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Response

/**
 * Callback for a vehicle sync response.
 * Syncs the returned vehicle on the Room helper coroutine scope.
 */
internal object VehicleSyncCallback : (Call<Vehicle>, Response<Vehicle>) -> Unit {

    override fun invoke(call: Call<Vehicle>, response: Response<Vehicle>) {
        // A response without a body is dropped, so nothing is synced.
        val vehicle = response.body() ?: return
        // Resolved through a throwaway KoinComponent, since this callback isn't one
        val coroutineScope = object : KoinComponent {}.get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
        // Launched, not awaited, so invoke returns without waiting for the sync.
        coroutineScope.launch { vehicle.syncVehicle() }
    }
}
