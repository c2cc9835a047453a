package io.moj.motion.base.core

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import io.moj.mobile.module.utility.android.extension.TAG
import io.moj.mobile.module.utility.android.io.network.NetworkException
import io.moj.motion.base.analytics.Event
import io.moj.motion.libraries.log.Log
import java.util.HashSet

/**
 * Base fragment that binds a [BaseVM]'s loading progress and toast events
 * and shows default dialogs for top-level network errors.
 */
abstract class BaseMVVMFragment<VM : BaseVM>(
        @LayoutRes contentLayoutId: Int = 0
) : BaseFragment(contentLayoutId) {

    abstract val viewModel: VM

    /**
     * Bindings run here rather than in onCreate because viewLifecycleOwner exists only once the
     * view is created, and it throws when there is no view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        executeBindings(viewModel)
    }

    override fun onRetryRequest(requestCodes: HashSet<Int>) {
        return
    }

    override fun onCancelRequest(requestCodes: HashSet<Int>) {
        return
    }

    fun showProgress(text: String) {
        dialogHelper?.showProgress(text)
    }

    fun dismissProgress() {
        dialogHelper?.dismissProgress()
    }

    /**
     * Each time you extend the BaseMVVMFragment, please override
     * this to watch for other Live Data events.
     */
    open fun executeBindings(viewModel: VM) {
        // The default observer counts every request as user-triggered with DEFAULT_REQUEST_CODE
        // and ignores exceptions that are not NetworkException.
        viewModel.loadingProgress.observe(viewLifecycleOwner, ProgressObserver(true, DEFAULT_REQUEST_CODE))
        viewModel.toastEvent.observe(viewLifecycleOwner, Observer {
            // The context is null once the fragment is detached, so a late toast event is dropped.
            context?.let { ctx -> Toast.makeText(ctx, it.message, it.duration).show() }
        })
    }

    /**
     * Only the cases below get a default dialog. Any other NetworkException, or an HTTP error that
     * isServerError rejects, leaves the progress dialog showing, so subclasses override this to
     * handle those.
     */
    open fun handleNetworkException(isUserTriggered: Boolean, requestCode: Int, networkException: NetworkException) {
        // here we will catch all exceptions that we want to show in default messages
        when (networkException) {
            is NetworkException.SSLPeerException -> {
                dialogHelper?.dismissProgress()
                dialogHelper?.showSslErrorRetryError(isUserTriggered, requestCode)
            }
            is NetworkException.TimedOutException -> {
                dialogHelper?.dismissProgress()
                dialogHelper?.showTimedOutError(isUserTriggered, requestCode)
                trackEvent(Event.TIMEOUT)
            }
            is NetworkException.ServerUnreachableException -> {
                dialogHelper?.dismissProgress()
                dialogHelper?.showNetworkError(isUserTriggered, requestCode)
            }
            is NetworkException.HttpCallException -> {
                //handle all server errors
                if (networkException.isServerError()) {
                    dialogHelper?.dismissProgress()
                    dialogHelper?.showRetryError(isUserTriggered, requestCode)
                }
            }
        }
    }

    inner class ProgressObserver(
            private val triggeredByUser: Boolean,
            private val requestCode: Int,
            // exceptionHandler param ensures to handle any exception that is not of type NetworkException
            private val exceptionHandler: (exception: Throwable) -> Unit = {}) : Observer<Progress> {
        override fun onChanged(progress: Progress) {
            // A null progress matches no branch and is ignored.
            when (progress) {
                is Progress.Loading -> {
                    showProgress(progress.text)
                }
                is Progress.Error -> {
                    Log.d(TAG, "Caught Progress.Error", progress.exception)
                    when (progress.exception) {
                        is NetworkException -> {
                            handleNetworkException(triggeredByUser, requestCode, progress.exception)
                        }
                        // exception will be handled based on need from exceptionHandler,
                        // by default exception will be ignored.
                        else -> {
                            exceptionHandler.invoke(progress.exception)
                        }
                    }
                }
                is Progress.Nothing -> {
                    dismissProgress()
                }
            }
        }
    }

    companion object {
        /**
         * -1 marks a request that has no specific request code of its own.
         */
        const val DEFAULT_REQUEST_CODE: Int = -1
    }
}
