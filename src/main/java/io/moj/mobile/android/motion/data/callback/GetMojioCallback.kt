/*
 * Hands the fetched device to the requesting screen, or null when the body is missing, and passes
 * errors on with the raw call and response. showAdvisoryDialog goes into BaseCallback's third
 * argument, where the other callbacks pass isUserTriggered.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * Tells the listener the device (mojio) fetched; errors show an advisory dialog only when asked.
 */
class GetMojioCallback<T>(
    private val listener: T,
    requestCode: Int,
    showAdvisoryDialog: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<Mojio>(listener, requestCode, showAdvisoryDialog, timeoutEvent)
        where T : BaseFragment, T : GetMojioCallback.Listener {

    interface Listener {
        fun onApiGetMojioSuccess(mojio: Mojio?)
        fun onApiGetMojioError(call: Call<Mojio>?, response: Response<Mojio>?)
    }

    override fun onResponseSuccess(call: Call<Mojio>?, response: Response<Mojio>?) {
        // The response is nullable here, so both a null response and a null body give the listener
        // null.
        listener.onApiGetMojioSuccess(response?.body())
    }

    override fun onResponseError(call: Call<Mojio>?, response: Response<Mojio>?) {
        listener.onApiGetMojioError(call, response)
    }
}
