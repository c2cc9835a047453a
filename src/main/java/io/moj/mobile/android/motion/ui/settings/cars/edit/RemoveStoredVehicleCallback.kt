/*
 * Removes a vehicle from local storage once the server accepts the request: the callback keeps the
 * vehicle id, and on success it launches the removal in the Room helper coroutine scope taken from
 * Koin.
 */
package io.moj.mobile.android.motion.ui.settings.cars.edit

import io.moj.java.sdk.model.response.MessageResponse
import io.moj.mobile.android.motion.di.ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER
import io.moj.motion.data.util.VehiclesAndMojioUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Drops the stored vehicle on a successful response; a failed call leaves it stored locally.
 */
internal class RemoveStoredVehicleCallback(private val vehicleId: String) :
    (Call<MessageResponse>, Response<MessageResponse>) -> Unit {
    override fun invoke(
        call: Call<MessageResponse>,
        response: Response<MessageResponse>
    ) {
        // Any status outside 200 to 299 returns here before a coroutine is launched, so the local
        // record stays.
        if (!response.isSuccessful) return
        getKoinScope()
            .get<CoroutineScope>(ROOM_HELPER_COROUTINE_SCOPE_QUALIFIER)
            .launch {
                getKoinScope()
                    .let { scope ->
                        val updater: VehiclesAndMojioUpdater = scope.get()
                        updater.removeStoredVehicle(vehicleId)
                    }
            }
    }
}
