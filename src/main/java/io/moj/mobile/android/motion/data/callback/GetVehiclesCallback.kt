/*
 * Relays the outcome of a vehicle list request to a fragment that implements Listener. On success
 * it unwraps the ListResponse, so the listener gets only the data list. On error it passes the
 * call and response through untouched. The timeout event defaults to Event.TIMEOUT and goes to
 * BaseCallback with the other arguments.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

class GetVehiclesCallback<T>(
    private val listener: T,
    requestCode: Int,
    isUserTriggered: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) :
    BaseCallback<ListResponse<Vehicle>>(
        listener,
        requestCode,
        isUserTriggered,
        timeoutEvent
    ) where T : BaseFragment, T : GetVehiclesCallback.Listener {
    interface Listener {
        fun onApiGetVehiclesSuccess(vehicles: List<Vehicle>?)
        fun onApiGetVehiclesError(call: Call<ListResponse<Vehicle>>?, response: Response<ListResponse<Vehicle>>?)
    }

    override fun onResponseSuccess(call: Call<ListResponse<Vehicle>>?, response: Response<ListResponse<Vehicle>>?) {
        // The list is null when either the response or its body is null.
        listener.onApiGetVehiclesSuccess(response?.body()?.data)
    }

    override fun onResponseError(call: Call<ListResponse<Vehicle>>?, response: Response<ListResponse<Vehicle>>?) {
        listener.onApiGetVehiclesError(call, response)
    }
}
