/*
 * Routes a password-reset answer to the screen that sent it and passes back the identifier and
 * whether it is a phone number, so the screen does not have to keep them. The request is always
 * marked user-triggered. A successful body counts as success only if its errors are null or empty;
 * otherwise it goes to onApiForgotPasswordError, as client errors do. Server errors also go there
 * when showServerEmailSupport is set, and otherwise to BaseCallback's default handling.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.response.RegistrationResponse
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * A password-reset request for an e-mail address or phone number ([identifier]). An answer that
 * lists errors, and (with [showServerEmailSupport]) a server failure, go to the listener's error
 * method so the screen can explain or offer support.
 */
class ForgotPasswordCallback<T>(
    private val callback: T,
    requestCode: Int,
    private val identifier: String,
    private val isIdentifierPhone: Boolean,
    private val showServerEmailSupport: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<RegistrationResponse>(callback, requestCode, true, timeoutEvent)
        where T : BaseFragment, T : ForgotPasswordCallback.Listener {

    interface Listener {
        fun onApiForgotPasswordSuccess(devices: RegistrationResponse?, identifier: String, isIdentifierPhone: Boolean)
        fun onApiForgotPasswordError(
            call: Call<RegistrationResponse>?,
            response: Response<RegistrationResponse>?,
            identifier: String,
            isIdentifierPhone: Boolean
        )
    }

    override fun onResponseSuccess(call: Call<RegistrationResponse>?, response: Response<RegistrationResponse>?) {
        val body = response?.body()
        // A null response or body also makes isNullOrEmpty true, so success is then reported with
        // a null body. For example, a body whose errors list has one entry takes the error branch.
        if (body?.errors.isNullOrEmpty()) {
            callback.onApiForgotPasswordSuccess(body, identifier, isIdentifierPhone)
        } else {
            callback.onApiForgotPasswordError(call, response, identifier, isIdentifierPhone)
        }
    }

    override fun onResponseError(call: Call<RegistrationResponse>?, response: Response<RegistrationResponse>?) {
        callback.onApiForgotPasswordError(call, response, identifier, isIdentifierPhone)
    }

    override fun onResponseServerError(call: Call<RegistrationResponse>?, response: Response<RegistrationResponse>?) {
        if (showServerEmailSupport) {
            callback.onApiForgotPasswordError(call, response, identifier, isIdentifierPhone)
        } else {
            super.onResponseServerError(call, response)
        }
    }
}
