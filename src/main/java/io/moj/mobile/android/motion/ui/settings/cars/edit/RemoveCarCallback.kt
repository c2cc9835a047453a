/*
 * Turns a Retrofit vehicle response into a local write: when the response carries a vehicle, a
 * coroutine is launched in the Room helper scope from Koin, and the updater stores that vehicle
 * there.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.model.Vehicle
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

internal object RemoveCarCallback : (Call<Vehicle>, Response<Vehicle>) -> Unit {
    override fun invoke(call: Call<Vehicle>, response: Response<Vehicle>) {
        // Retrofit gives a null body for unsuccessful responses, so failed calls and empty bodies
        // store nothing.
        response.body()?.let { vehicle ->
            getKoinScope()
                .get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
                .launch {
                    getKoinScope()
                        .let { scope ->
                            val updater: VehiclesAndMojioUpdater = scope.get()
                            updater.storeVehicle(vehicle)
                        }
                }
        }
    }

}
