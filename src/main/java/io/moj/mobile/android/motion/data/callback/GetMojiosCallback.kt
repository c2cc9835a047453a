/*
 * Gives the requesting screen the list of devices taken out of a ListResponse and passes errors on
 * unchanged. As in GetMojioCallback, showAdvisoryDialog is given as BaseCallback's third argument.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.response.ListResponse
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * Tells the listener the user's devices (mojios).
 */
class GetMojiosCallback<T>(
    private val listener: T,
    requestCode: Int,
    showAdvisoryDialog: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<ListResponse<Mojio>>(listener, requestCode, showAdvisoryDialog, timeoutEvent)
        where T : BaseFragment, T : GetMojiosCallback.Listener {

    interface Listener {
        fun onApiGetMojiosSuccess(mojios: List<Mojio>?)
        fun onApiGetMojiosError(call: Call<ListResponse<Mojio>>?, response: Response<ListResponse<Mojio>>?)
    }

    override fun onResponseSuccess(call: Call<ListResponse<Mojio>>?, response: Response<ListResponse<Mojio>>?) {
        // The ?. chain turns a null response, body or data into null, so the listener gets null
        // rather than an empty list.
        listener.onApiGetMojiosSuccess(response?.body()?.data)
    }

    override fun onResponseError(call: Call<ListResponse<Mojio>>?, response: Response<ListResponse<Mojio>>?) {
        listener.onApiGetMojiosError(call, response)
    }
}
