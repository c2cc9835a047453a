package io.moj.mobile.android.motion.ui.splash

import io.moj.java.sdk.model.User
import io.moj.mobile.android.motion.data.callback.BaseCallback
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import retrofit2.Call
import retrofit2.Response

/**
 * Tells the splash screen the user fetched at start. A failure is reported to the listener first,
 * then handled as by every callback (no reply while online counts as an error response).
 */
class SplashFragmentGetUserCallback(
    fragment: BaseFragment,
    private val listener: Listener,
    requestCode: Int,
    showAdvisoryDialog: Boolean,
    timeoutEvent: Event = Event.TIMEOUT
) : BaseCallback<User>(fragment, requestCode, showAdvisoryDialog, timeoutEvent) {

    interface Listener {
        fun onApiGetUserSuccess(user: User?)
        fun onApiGetUserError(call: Call<User>?, response: Response<User>?)
        fun onApiGetUserFailure(call: Call<User>?, t: Throwable?)
    }

    override fun onResponseSuccess(call: Call<User>?, response: Response<User>?) {
        listener.onApiGetUserSuccess(response?.body())
    }

    override fun onResponseError(call: Call<User>?, response: Response<User>?) {
        listener.onApiGetUserError(call, response)
    }

    override fun onCallbackFailure(call: Call<User>, t: Throwable) {
        if (getParent() != null) listener.onApiGetUserFailure(call, t)
        super.onCallbackFailure(call, t)
    }
}
