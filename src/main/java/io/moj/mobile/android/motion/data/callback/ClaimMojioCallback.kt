/*
 * Passes the result of a Mojio claim request to a fragment that is also its Listener. On success
 * it passes the body, which may be null, and on non-500 errors it passes the call and response.
 * Other outcomes fall back to BaseCallback.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.Mojio
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

class ClaimMojioCallback<T>(private val listener: T, requestCode:Int, isUserTriggered:Boolean, timeoutEvent: Event = Event.TIMEOUT)
    : BaseCallback<Mojio>(listener, requestCode, isUserTriggered, timeoutEvent) where T : BaseFragment, T : ClaimMojioCallback.Listener {

    override fun onResponseSuccess(call: Call<Mojio>?, response: Response<Mojio>?) {
        listener.onClaimSuccess(response?.body())
    }

    override fun onResponseError(call: Call<Mojio>?, response: Response<Mojio>?) {
        listener.onClaimError(call, response)
    }

    interface Listener {
        fun onClaimSuccess(result: Mojio?)
        fun onClaimError(call: Call<Mojio>?, response: Response<Mojio>?)
    }
}
