package io.moj.mobile.android.motion.ui

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.data.MojioClient
import io.moj.mobile.android.motion.data.StandInServerRule
import io.moj.mobile.android.motion.service.update.MojioUpdateService
import io.moj.mobile.android.motion.service.update.VehicleUpdateService
import io.moj.motion.emergency.poller.EmergencyStatusService
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.Query
import io.moj.mobile.android.motion.data.callback.GetVehiclesDataPersistingCallback
import io.moj.mobile.android.motion.data.callback.LoggingCallback
import io.moj.motion.data.api.V2Api
import io.moj.motion.base.preferences.Preference
import io.moj.mobile.android.motion.data.DataPersistenceManager
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Response
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Already instrumented; naming it gives these tests a sandbox of their own, where [ServicesTestApp]
 * sets the VM name before Retrofit picks its platform (a sandbox shared with tests that start the
 * plain App would keep Retrofit answering on OkHttp's threads).
 */
const val SERVICES_SANDBOX = "io.moj.mobile.android.motion.ui"

/**
 * The app as on a device: Retrofit answers on the main thread (it tells Android by the VM name) and
 * bound services connect with their binder (Robolectric hands a connection none unless told).
 */
class ServicesTestApp : App() {
    override fun onCreate() {
        System.setProperty("java.vm.name", "Dalvik")
        shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        super.onCreate()
        listOf(EmergencyStatusService::class.java, MojioUpdateService::class.java, VehicleUpdateService::class.java).forEach { cls ->
            val intent = Intent(this, cls)
            val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, cls), binder)
        }
    }
}

/** Loads the user's vehicles into the app's database as the start screen does (Home's data). */
fun syncVehicles(standIn: StandInServerRule) {
    var done = false
    val call = GlobalContext.get().get<V2Api>().getVehicles(Query())
    call.enqueue(GetVehiclesDataPersistingCallback(standIn.app, object : LoggingCallback<ListResponse<Vehicle>>(standIn.app, "test") {
        override fun onCallbackResponse(call: Call<ListResponse<Vehicle>>, response: Response<ListResponse<Vehicle>>) { done = true }
        override fun onCallbackFailure(call: Call<ListResponse<Vehicle>>, t: Throwable) { done = true }
    }))
    standIn.awaitMain { done }
}

/**
 * Signs the seeded user in through the app's own client and keeps the user as the start screen does
 * (the primary user's id in the settings, the user in the database).
 */
fun signIn() {
    val koin = GlobalContext.get()
    koin.get<MojioClient>().login(StandInServerRule.USER_NAME, StandInServerRule.PASSWORD).execute()
    val user = koin.get<V2Api>().getUser().execute().body()!!
    val app = koin.get<android.app.Application>()
    Preference.PRIMARY_USER.setValue(app, user.id, true)
    DataPersistenceManager(app).write(user)
}

/** Row [position] of the list as its adapter binds it (the row's views and click listeners). */
fun RecyclerView.row(position: Int): View {
    val adapter = adapter!!
    @Suppress("UNCHECKED_CAST")
    val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return typed.createViewHolder(this, typed.getItemViewType(position)).also { typed.bindViewHolder(it, position) }.itemView
}
