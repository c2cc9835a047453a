/*
 * Forwards a vehicle fetch answer to the fragment that asked for it. A success hands over the
 * response body, and an error hands over the raw call and response. The where clause requires the
 * listener to be both the BaseFragment that BaseCallback receives and a Listener.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Vehicle
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * Tells the listener the vehicle fetched.
 */
class GetVehicleCallback<T>(
    private val listener: T,
    requestCode: Int,
    showAdvisoryDialog: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<Vehicle>(listener, requestCode, showAdvisoryDialog, timeoutEvent)
        where T : BaseFragment, T : GetVehicleCallback.Listener {

    interface Listener {
        fun onApiGetVehicleSuccess(vehicle: Vehicle?)
        fun onApiGetVehicleError(call: Call<Vehicle>?, response: Response<Vehicle>?)
    }

    override fun onResponseSuccess(call: Call<Vehicle>?, response: Response<Vehicle>?) {
        // A null response or a null body both reach the listener as a null vehicle.
        listener.onApiGetVehicleSuccess(response?.body())
    }

    override fun onResponseError(call: Call<Vehicle>?, response: Response<Vehicle>?) {
        listener.onApiGetVehicleError(call, response)
    }
}
