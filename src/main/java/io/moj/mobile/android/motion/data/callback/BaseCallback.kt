/*
 * Routes Retrofit outcomes for a fragment-owned request either to the fragment's error screens or
 * to subclass hooks. The fragment is held weakly, and a response or failure is dropped once the
 * fragment has been collected. A response first syncs server time, then goes to onResponseSuccess,
 * to onResponseServerError for HTTP 500, or to onResponseError. Failures are sorted by exception
 * type into timeout, SSL, network or error handling. requestCode and isUserTriggered are passed
 * through to every error display.
 */
package io.moj.mobile.android.motion.data.callback

import io.moj.java.sdk.logging.Log
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.os.DeviceUtils
import io.moj.motion.base.analytics.Event
import io.moj.motion.base.core.BaseFragment
import io.moj.motion.base.util.LocalTimeUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.Call
import retrofit2.Response

abstract class BaseCallback<T>(baseFragment: BaseFragment, private val requestCode: Int, private val isUserTriggered: Boolean, private val timeoutEvent: Event = Event.TIMEOUT) :
        LoggingCallback<T>(baseFragment.context, baseFragment.TAG) {

    companion object {
        private const val TAG = "BaseCallback"
    }

    /**
     * Weak, so a pending call does not keep a destroyed fragment alive.
     */
    private val parentRef: WeakReference<BaseFragment> = WeakReference(baseFragment)

    override fun onCallbackResponse(call: Call<T>, response: Response<T>) {
        val parent = getParent()
        if (parent != null) {
            parent.context?.let {
                LocalTimeUtils.synchronizeServerTime(it, response)
            }
            if (response.isSuccessful) {
                onResponseSuccess(call, response)
            } else if (response.code() == 500) {
                onResponseServerError(call, response)
            } else {
                onResponseError(call, response)
            }
        }
    }

    override fun onCallbackFailure(call: Call<T>, t: Throwable) {
        val parent = getParent()
        if (parent != null) {
            // The order matters: SocketTimeoutException, SSLPeerUnverifiedException,
            // SocketException and UnknownHostException are all IOException subclasses and would
            // otherwise fall into the IOException branch.
            if (t is SocketTimeoutException) {
                parent.showTimedOutError(isUserTriggered, requestCode)

                // The default TIMEOUT event is not tracked here; only a custom event passed by the
                // caller is.
                if (timeoutEvent != Event.TIMEOUT) {
                    parent.trackEvent(timeoutEvent)
                }
            } else if (t is SSLPeerUnverifiedException) {
                parent.showSslErrorRetryError(isUserTriggered, requestCode)
            } else if (t is SocketException) {
                // only logged, no error is shown to the user
                Log.d(parent.TAG, t.message)
            } else if (t is UnknownHostException) {
                parent.showNetworkError(isUserTriggered, requestCode)
            } else if (t is IOException) {
                // show a network error when offline, otherwise treat it as a response error
                Log.d(parent.TAG, t.message)

                // Without a context the failure is dropped silently.
                val context = parent.context ?: return

                if (!DeviceUtils.hasInternetConnection(context)) {
                        parent.showNetworkError(isUserTriggered, requestCode)
                } else {
                    // Subclasses receive a null response here, so onResponseError overrides must
                    // handle null.
                    onResponseError(call, null)
                }
            } else {
                // all other exceptions, show network error
                parent.showNetworkError(isUserTriggered, requestCode)
            }
        }
    }

    protected fun getParent() : BaseFragment? {
        return parentRef.get()
    }

    open fun onResponseSuccess(call: Call<T>?, response: Response<T>?) {

    }

    open fun onResponseError(call: Call<T>?, response: Response<T>?) {

    }

    open fun onResponseServerError(call: Call<T>?, response: Response<T>?) {
        val parent = getParent()
        parent?.showRetryError(isUserTriggered, requestCode)
    }
}
