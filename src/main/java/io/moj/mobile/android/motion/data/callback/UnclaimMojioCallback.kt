/*
 * Tells the fragment that a device unclaim request finished. A success carries no data and the
 * returned Mojio body is ignored, while an error forwards the raw call and response. The where
 * clause requires the listener to be both a BaseFragment and a Listener.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * Tells the listener the device was released from the user's account.
 */
class UnclaimMojioCallback<T>(
    private val listener: T,
    requestCode: Int,
    showAdvisoryDialog: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<Mojio>(listener, requestCode, showAdvisoryDialog, timeoutEvent)
        where T : BaseFragment, T : UnclaimMojioCallback.Listener {

    interface Listener {
        fun onUnclaimSuccess()
        fun onUnclaimError(call: Call<Mojio>?, response: Response<Mojio>?)
    }

    override fun onResponseSuccess(call: Call<Mojio>?, response: Response<Mojio>?) {
        // The Mojio body is dropped, so the listener learns only that the call succeeded.
        listener.onUnclaimSuccess()
    }

    override fun onResponseError(call: Call<Mojio>?, response: Response<Mojio>?) {
        listener.onUnclaimError(call, response)
    }
}
