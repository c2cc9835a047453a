/*
 * Delivers the result of an add-or-update phone request that sends a PIN to a fragment that is
 * also its Listener. A successful body, possibly null, goes to the success callback, and non-500
 * error responses go to the error callback. HTTP 500 responses and transport failures are handled
 * by BaseCallback.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.values.PhoneNumber
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

class AddUpdatePhoneSendPinCallback<T>(private val listener: T, requestCode:Int, isUserTriggered:Boolean, timeoutEvent: Event = Event.TIMEOUT)
    : BaseCallback<PhoneNumber>(listener, requestCode, isUserTriggered, timeoutEvent) where T : BaseFragment, T : AddUpdatePhoneSendPinCallback.Listener {

    override fun onResponseSuccess(call: Call<PhoneNumber>?, response: Response<PhoneNumber>?) {
        listener.onApiAddUpdatePhoneSendPinSuccess(response?.body())
    }

    override fun onResponseError(call: Call<PhoneNumber>?, response: Response<PhoneNumber>?) {
        listener.onApiAddUpdatePhoneSendPinError(call, response)
    }

    interface Listener {
        fun onApiAddUpdatePhoneSendPinSuccess(result: PhoneNumber?)
        fun onApiAddUpdatePhoneSendPinError(call: Call<PhoneNumber>?, response: Response<PhoneNumber>?)
    }
}
