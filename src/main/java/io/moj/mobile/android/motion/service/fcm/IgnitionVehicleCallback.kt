/*
 * Handles a Retrofit Vehicle response: when a body is present, it launches a coroutine on the
 * Koin-provided Room-helper scope and stores the vehicle through VehiclesAndMojioUpdater.
 */
package io.moj.mobile.android.motion.service.fcm

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Response

/**
 * A callback for storing Vehicles obtained from Ignition to Room.
 */
internal class IgnitionVehicleCallback : (Call<Vehicle>, Response<Vehicle>) -> Unit {

    override fun invoke(call: Call<Vehicle>, response: Response<Vehicle>) {
        val vehicle = response.body()
        // A response without a body, such as an unsuccessful one, is ignored.
        if (vehicle != null) {
            val coroutineScope =
                object : KoinComponent {}.get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)

            coroutineScope.launch {
                // The updater is resolved from Koin inside the coroutine, when that coroutine
                // runs.
                val vehiclesAndMojioUpdater = object : KoinComponent {}.get<VehiclesAndMojioUpdater>()
                vehiclesAndMojioUpdater.storeVehicle(vehicle)
            }
        }
    }
}
