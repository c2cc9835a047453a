package io.moj.motion.emergency

import android.content.ComponentName
import android.content.Intent
import io.moj.java.sdk.Query
import io.moj.java.sdk.auth.Authenticator
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.motion.base.preferences.Preference
import io.moj.motion.data.repository.vehicle.VehicleInfoRepository
import io.moj.motion.emergency.poller.EmergencyStatusService
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Response

/**
 * Signs Ann in through the app's client and stores her vehicles as the splash screen does, with
 * "Blue car" (v1) selected, and lets the app bind the incident poller (Robolectric connects a bound
 * service only when told which).
 */
fun StandInServerRule.signInWithPoller(): EmergencyStatusService {
    val client = GlobalContext.get().get<MojioClient>()
    check(client.login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute().isSuccessful)
    Preference.PRIMARY_USER.setValue(app, "u1", true)
    Preference.SELECTED_ASSET.setValue(app, "v1", true)
    syncVehicles()
    val service = Robolectric.buildService(EmergencyStatusService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, EmergencyStatusService::class.java),
        service.onBind(Intent(app, EmergencyStatusService::class.java))
    )
    return service
}

/** Changes Ann's vehicle v1 on the server, as the vehicle's services do. */
fun StandInServerRule.putVehicle(json: String) {
    val token = GlobalContext.get().get<Authenticator>().accessToken!!.accessToken
    (URL("${server.baseUrl()}/v2/vehicles/v1").openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"
        doOutput = true
        setRequestProperty("Authorization", "Bearer $token")
        setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray())
        check(responseCode == 200)
    }
}

/** Fetches the vehicles into the app's database, as the splash screen and the update service do. */
fun StandInServerRule.syncVehicles() {
    var answered = false
    val told = object : LoggingCallback<ListResponse<Vehicle>>(app, "Test") {
        override fun onCallbackResponse(call: Call<ListResponse<Vehicle>>, response: Response<ListResponse<Vehicle>>) {
            answered = true
        }

        override fun onCallbackFailure(call: Call<ListResponse<Vehicle>>, t: Throwable) {
            answered = true
        }
    }
    GlobalContext.get().get<MojioClient>().v2Api!!.getVehicles(Query().top(10))
        .enqueue(GetVehiclesDataPersistingCallback(app, told))
    val vehicles = GlobalContext.get().get<VehicleInfoRepository>()
    awaitMain { answered && vehicles.getVehicleById("v1") != null }
}
