package io.moj.mobile.android.motion.ui.features.vehicles

import android.content.ComponentName
import android.content.Intent
import io.moj.java.sdk.Query
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.callback.DataPersistingCallback
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.motion.base.preferences.Preference
import io.moj.motion.emergency.poller.EmergencyStatusService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Response

/**
 * Signs Ann in through the app's client and stores what the splash screen stores (her id, the
 * selected vehicle, her vehicles and devices), as the app has it once Home opens.
 */
fun StandInServerRule.signInWithVehicles(selectedVehicle: String = "v1"): MojioClient {
    val client = GlobalContext.get().get<MojioClient>()
    client.login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
    Preference.PRIMARY_USER.setValue(app, "u1")
    Preference.SELECTED_ASSET.setValue(app, selectedVehicle)
    var answered = 0
    fun <T> told() = object : LoggingCallback<T>(app, "SignedIn") {
        override fun onCallbackResponse(call: Call<T>, response: Response<T>) {
            answered++
        }

        override fun onCallbackFailure(call: Call<T>, t: Throwable) {
            answered++
        }
    }
    client.v2Api!!.getVehicles(Query().top(10)).enqueue(GetVehiclesDataPersistingCallback(app, told<ListResponse<Vehicle>>()))
    client.v2Api!!.getMojios().enqueue(DataPersistingCallback.wrap(app, told<ListResponse<Mojio>>(), true))
    client.v2Api!!.getUser().enqueue(DataPersistingCallback.wrap(app, told<User>(), true))
    awaitMain { answered == 3 }
    // Signed-in screens bind the emergency status service, as on a device.
    val emergency = Robolectric.buildService(EmergencyStatusService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, EmergencyStatusService::class.java), emergency.onBind(Intent(app, EmergencyStatusService::class.java)))
    return client
}
