/*
 * Passes the outcome of a login request to a fragment that implements Listener. The phone number
 * and email given at construction are kept and sent with the user on success, so the listener can
 * tell which credentials the result belongs to. On error only the call and response are passed.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.model.User
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * A [Callback] for Login requests.
 */
class LoginCallback<T>(
        private val listener: T,
        private val phoneNumber: String?,
        private val email: String?,
        requestCode: Int,
        isUserTriggered: Boolean,
        timeoutEvent: Event
) : BaseCallback<User?>(listener, requestCode, isUserTriggered, timeoutEvent) where T : BaseFragment, T : LoginCallback.Listener {

    interface Listener {
        fun onLoginSuccess(user: User?, phoneNumber: String?, email: String?)
        fun onLoginError(call: Call<User?>?, response: Response<User?>?)
    }

    override fun onResponseSuccess(call: Call<User?>?, response: Response<User?>?) {
        // The user is null when either the response or its body is null; the stored phone number
        // and email are passed regardless.
        listener.onLoginSuccess(response?.body(), phoneNumber, email)
    }

    override fun onResponseError(call: Call<User?>?, response: Response<User?>?) {
        listener.onLoginError(call, response)
    }
}
