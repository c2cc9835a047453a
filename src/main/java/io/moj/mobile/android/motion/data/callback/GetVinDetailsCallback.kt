/*
 * Hands the result of a VIN details request to a fragment that implements Listener. On success it
 * passes the parsed body, which may be null; on error it passes the call and response on
 * unchanged. isUserTriggered defaults to false, while the other listener callbacks here require
 * it.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.values.VinDetails
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

class GetVinDetailsCallback<T>(
    private val listener: T,
    requestCode: Int,
    isUserTriggered: Boolean = false
) :
    BaseCallback<VinDetails?>(
        listener,
        requestCode,
        isUserTriggered
    ) where T : BaseFragment, T : GetVinDetailsCallback.Listener {
    interface Listener {
        fun onApiGetVinDetailsSuccess(vinDetails: VinDetails?)
        fun onApiGetVinDetailsError(call: Call<VinDetails?>?, response: Response<VinDetails?>?)
    }

    override fun onResponseSuccess(call: Call<VinDetails?>?, response: Response<VinDetails?>?) {
        listener.onApiGetVinDetailsSuccess(response?.body())
    }

    override fun onResponseError(call: Call<VinDetails?>?, response: Response<VinDetails?>?) {
        listener.onApiGetVinDetailsError(call, response)
    }
}
