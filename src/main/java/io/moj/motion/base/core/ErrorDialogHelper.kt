/*
 * Shows progress dialogs, modal error dialogs and error snackbars for a BaseFragment, and sends
 * the user's retry, cancel or network-settings choice back to that fragment through Listener.
 * Callers pass a request code with each error. Every code other than -1 goes into failedRequests,
 * and a retry or cancel hands over the whole set and then clears it. The host must call onResume
 * and onPause from its own lifecycle. While paused, shows are queued and dismissals are recorded
 * by tag, and onResume replays both. Dialog tags are fragment-manager tags, and snackbar tags are
 * stored on the snackbar view, which is how dismiss tells the two apart.
 */
package io.moj.motion.base.core

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import io.moj.mobile.module.utility.android.extension.hideKeyboard
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.AlertDialogFragment
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.DialogUtils
import io.moj.motion.base.util.LocalTimeUtils
import io.moj.motion.libraries.log.Log
import java.lang.reflect.Field

/**
 * The fragment manager is read once at construction, so baseFragment must already be attached when
 * this helper is built. The fragment must also implement Listener, or the cast below throws
 * ClassCastException during construction.
 */
class ErrorDialogHelper(private val context: Context, private val baseFragment: BaseFragment) : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Holds a dialog and its tag while the host is paused, until onResume shows it.
     */
    private class QueuedDialog(val dialog: DialogFragment, val tag: String)

    private class QueuedSnackbar(val snackbar: Snackbar, val tag: String)

    /**
     * The retry and cancel callbacks receive the live failedRequests set, which is cleared right
     * after the call returns, so an implementation must copy it to keep it.
     */
    interface Listener {
        fun onRetryRequest(requestCodes: HashSet<Int>)
        fun onCancelRequest(requestCodes: HashSet<Int>)
        fun onCancelRequest()
        fun onRetryRequest()
        fun onNetworkSettings()
    }

    companion object {
        private const val STATUS_CODE_NETWORK_ERROR = 0
        private const val STATUS_CODE_TIMEOUT_ERROR = 1

        /**
         * The network, timed-out, server-retry and SSL snackbars all share this tag, so dismissing
         * it removes whichever of them is current.
         */
        private const val TAG_SNACKBAR = "TAG_SNACKBAR"
        private const val TAG_SNACKBAR_NO_INTERNET = "TAG_SNACKBAR_NO_INTERNET"
        private const val TAG_DIALOG_NETWORK_ERROR = "TAG_DIALOG_NETWORK_ERROR"
        private const val TAG_DIALOG_TIMED_OUT_ERROR = "TAG_DIALOG_TIMED_OUT_ERROR"
        private const val TAG_DIALOG_ERROR = "TAG_DIALOG_ERROR"

        private const val TAG = "ErrorDialogHelper"
    }

    private val fragmentManager: FragmentManager = baseFragment.parentFragmentManager
    /**
     * Tags dismissed while paused. Being a set, dismissing the same tag twice replays only one
     * dismissal.
     */
    private val dismissedDialogs = HashSet<String>()
    private val queuedDialogs = ArrayList<QueuedDialog>()
    private val queuedSnackbars = ArrayList<QueuedSnackbar>()
    /**
     * Request codes whose failure is on screen and waiting for a decision. The value -1 is never
     * stored.
     */
    private val failedRequests = HashSet<Int>()

    /**
     * Main-looper handler, used to post fragment transactions so they run after the current
     * callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isResumed = false

    private val listener: Listener = baseFragment as Listener

    /**
     * Replays recorded dismissals first, then queued dialogs and snackbars. Any pending failed
     * requests are then retried at once. So if request 7 failed while paused, its queued dialog is
     * shown and onRetryRequest({7}) also fires, leaving the dialog's own retry button with an
     * empty set.
     */
    fun onResume() {
        isResumed = true
        if (dismissedDialogs.isNotEmpty()) {
            for (tag in dismissedDialogs) {
                dismiss(tag)
            }
            dismissedDialogs.clear()
        }
        if (queuedDialogs.isNotEmpty()) {
            for (queuedDialog in queuedDialogs) {
                show(queuedDialog.dialog, queuedDialog.tag)
            }
            queuedDialogs.clear()
        }
        if (queuedSnackbars.isNotEmpty()) {
            for (queuedSnackbar in queuedSnackbars) {
                show(queuedSnackbar.snackbar, queuedSnackbar.tag)
            }
            queuedSnackbars.clear()
        }
        if (failedRequests.isNotEmpty()) {
            listener.onRetryRequest(failedRequests)
            failedRequests.clear()
        }

        // Re-registers this helper as the click listener on any of the three alert dialogs already
        // held by the fragment manager. A dialog that outlived an earlier helper then routes its
        // buttons here.
        val networkDialog = getDialog(TAG_DIALOG_NETWORK_ERROR)
        if (networkDialog is AlertDialogFragment) {
            networkDialog.setOnClickListener(this)
        }
        val timedOutDialog = getDialog(TAG_DIALOG_TIMED_OUT_ERROR)
        if (timedOutDialog is AlertDialogFragment) {
            timedOutDialog.setOnClickListener(this)
        }
        val dialog = getDialog(TAG_DIALOG_ERROR)
        if (dialog is AlertDialogFragment) {
            dialog.setOnClickListener(this)
        }
    }

    fun onPause() {
        isResumed = false
    }

    /**
     * Positive retries and neutral opens network settings, leaving the pending set intact. Every
     * other button, such as negative, cancels the pending codes.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                listener.onRetryRequest(failedRequests)
                failedRequests.clear()
            }
            DialogInterface.BUTTON_NEUTRAL -> listener.onNetworkSettings()
            else -> {
                listener.onCancelRequest(failedRequests)
                failedRequests.clear()
            }
        }
    }

    /**
     * Use for the onCancelListener. Functionality is generally the same as cancel button except
     * the dialog can be canceled by touching the background area.
     */
    override fun onCancel(dialog: DialogInterface?) {
        // Clears the set before the parameterless cancel, so the listener never sees the codes on
        // a background-tap cancel.
        failedRequests.clear()
        listener.onCancelRequest()
    }

    /**
     * Returns null when no fragment has the tag or when the fragment under it is not a
     * DialogFragment.
     */
    fun getDialog(tag: String): DialogFragment? {
        return fragmentManager.findFragmentByTag(tag) as? DialogFragment
    }

    fun showProgress(messageResId: Int): String {
        return showProgress(context.getString(messageResId))
    }

    fun showProgress(messageResId: Int, cancelable: Boolean): String {
        return showProgress(context.getString(messageResId), cancelable)
    }

    fun showProgress(message: String): String {
        return showProgress(message, false)
    }

    /**
     * Drops queued dialogs so only this progress dialog appears on resume. Queued snackbars and
     * recorded dismissals are kept.
     */
    fun showSingleProgress(messageResId: Int): String {
        queuedDialogs.clear()
        return showProgress(context.getString(messageResId))
    }

    /**
     * Hides the keyboard first, so it does not stay open behind the modal progress.
     */
    fun showProgress(message: String, cancelable: Boolean): String {
        baseFragment.activity?.hideKeyboard()

        var tag = ProgressDialogFragment.TAG
        val dialog = getDialog(tag)
        // Reads the shown progress dialog's message by reflection. If it equals the new message,
        // nothing changes and the existing tag is returned. Showing "Loading" twice keeps one
        // dialog, while "Saving" dismisses it and shows a new one. If there is no dialog, or the
        // field cannot be read, the comparison is null != message, so a new dialog is always made.
        // The dismiss and the show are both posted in that order, so the old dialog is found and
        // removed before the new one is added.
        if (dialog?.let { progressDialogMessageField?.get(it) } as? String != message) {
            dismissProgress()
            tag = show(
                ProgressDialogFragment.newInstance(
                    message = message,
                    cancelable = cancelable,
                ),
            )
        }
        return tag
    }

    fun dismissProgress() {
        dismiss(ProgressDialogFragment.TAG)
    }

    /**
     * -1 means no request code, so nothing is added to the pending set.
     */
    fun showNetworkError(modal: Boolean): String? {
        return if (modal) {
            showNetworkErrorDialog(-1)
        } else {
            showNetworkErrorSnackbar(-1)
        }
    }

    fun showNetworkError(modal: Boolean, requestCode: Int): String? {
        return if (modal) {
            showNetworkErrorDialog(requestCode)
        } else {
            showNetworkErrorSnackbar(requestCode)
        }
    }

    /**
     * An already shown network dialog is reused rather than rebuilt. Its request code still joins
     * the pending set, so one retry covers every request that failed while it was up.
     */
    private fun showNetworkErrorDialog(requestCode: Int): String {
        var dialog = getDialog(TAG_DIALOG_NETWORK_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            dialog = DialogUtils.newNetworkErrorDialog(context).build()
            dialog.setOnClickListener(this)
            dialog.setOnCancelListener(this)
        }
        return showRetryErrorDialog(dialog, TAG_DIALOG_NETWORK_ERROR, requestCode)
    }

    /**
     * Returns null when the fragment has no view. If any snackbar is already shown or queued, or
     * the network snackbar is suppressed, only the tag comes back: nothing is shown and the
     * request code is not recorded.
     */
    private fun showNetworkErrorSnackbar(requestCode: Int): String? {
        val view = baseFragment.view ?: return null

        val snackbar = baseFragment.snackbar
        if (snackbar?.isShownOrQueued == true) return TAG_SNACKBAR
        if (isNetworkSnackbarSuppressed()) return TAG_SNACKBAR

        return ThemedSnackbar.PRIMARY.make(view, R.string.error_network, Snackbar.LENGTH_INDEFINITE).apply {
            // The dismiss action records the current time, which suppresses the network snackbars
            // for the rest of the session.
            setAction(R.string.dismiss) { onNetworkSnackbarDismissed() }
            addCallback(networkSnackbarCallBack)
        }.let { showErrorSnackbar(it, TAG_SNACKBAR, requestCode) }
    }

    fun showNoInternetAvailableSnackbar(): String? {
        val view = baseFragment.view ?: return null

        val snackbar = baseFragment.snackbar
        if (snackbar?.isShownOrQueued == true) return TAG_SNACKBAR_NO_INTERNET
        if (isNetworkSnackbarSuppressed()) return TAG_SNACKBAR_NO_INTERNET

        return ThemedSnackbar.PRIMARY.make(view, R.string.error_no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.dismiss) { onNetworkSnackbarDismissed() }
            addCallback(networkSnackbarCallBack)
        }.let { showErrorSnackbar(it, TAG_SNACKBAR_NO_INTERNET, -1) }
    }

    /**
     * Resetting the dismiss time to 0 lifts the suppression, so the next network or no-internet
     * snackbar shows again.
     */
    fun hideNoInternetAvailableSnackbar() {
        dismiss(TAG_SNACKBAR_NO_INTERNET)
        resetNetworkSnackbarDismiss()
    }

    fun showTimedOutError(modal: Boolean, requestCode: Int): String? {
        return if (modal) {
            showTimedOutDialog(requestCode)
        } else {
            showTimedOutSnackbar(requestCode)
        }
    }

    private fun showTimedOutDialog(requestCode: Int): String {
        var dialog = getDialog(TAG_DIALOG_TIMED_OUT_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            val errorMessage = context.getString(R.string.dialog_timed_out_error_message)
            dialog = DialogUtils.newRetryErrorDialog(
                context,
                R.string.dialog_timed_out_error_title,
                errorMessage,
            ).build()
            dialog.setOnClickListener(this)
            dialog.setOnCancelListener(this)
        }
        return showRetryErrorDialog(dialog, TAG_DIALOG_TIMED_OUT_ERROR, requestCode)
    }

    /**
     * Unlike the network variants, this snackbar is not subject to dismiss-time suppression. It
     * only yields to a snackbar that is already shown or queued.
     */
    private fun showTimedOutSnackbar(requestCode: Int): String? {
        val view = baseFragment.view ?: return null

        val snackbar = baseFragment.snackbar
        if (snackbar?.isShownOrQueued == true) return TAG_SNACKBAR

        return ThemedSnackbar.PRIMARY.make(view, R.string.dialog_timed_out_snackbar_message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.retry) {
                listener.onRetryRequest(failedRequests)
                failedRequests.clear()
            }
            addCallback(retrySnackbarCallBack)
        }.let { showErrorSnackbar(it, TAG_SNACKBAR, requestCode) }
    }

    /**
     * The context argument is used only to resolve the message string, and the title is passed on
     * as a resource id.
     */
    fun showErrorMessageDialog(context: Context, errorTitleResId: Int, errorMessageResId: Int, cancelSameAsDismiss: Boolean): String? {
        return context.getString(errorMessageResId).let { errorMessage -> showErrorMessageDialog(errorTitleResId, errorMessage, cancelSameAsDismiss) }
    }

    /**
     * Shares TAG_DIALOG_ERROR with the server, retry and SSL dialogs, so while any of them is
     * shown this returns the tag without showing anything. No click listener is set, and with
     * cancelSameAsDismiss false no cancel listener either, so pending requests are left untouched.
     */
    fun showErrorMessageDialog(errorTitleResId: Int, errorMessage: String, cancelSameAsDismiss: Boolean): String {
        var dialog = getDialog(TAG_DIALOG_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            dialog = DialogUtils.newErrorDialog(
                context,
                errorTitleResId,
                errorMessage,
            ).build()
            if (cancelSameAsDismiss) dialog.setOnCancelListener(this)
            show(dialog, TAG_DIALOG_ERROR)
        }
        return TAG_DIALOG_ERROR
    }

    /**
     * A non-null additionalMessage is appended after a blank line. For "E42" the body becomes the
     * long server message, then "\n\nE42". For null it is the long server message alone.
     */
    fun showServerErrorMessageDialog(additionalMessage: String? = null): String? {
        var dialog = getDialog(TAG_DIALOG_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            dialog = DialogUtils.newErrorDialog(
                context,
                R.string.dialog_network_error_title,
                context.getString(R.string.error_server_long) + additionalMessage?.let { "\n\n$it" }.orEmpty(),
            ).build()
            dialog.setOnCancelListener(this)
            show(dialog, TAG_DIALOG_ERROR)
        }
        return TAG_DIALOG_ERROR
    }

    fun showRetryError(modal: Boolean): String? {
        return if (modal) {
            showRetryErrorDialog(-1)
        } else {
            showRetryErrorSnackbar(-1)
        }
    }

    fun showRetryError(modal: Boolean, requestCode: Int): String? {
        return if (modal) {
            showRetryErrorDialog(requestCode)
        } else {
            showRetryErrorSnackbar(requestCode)
        }
    }

    /**
     * Uses the generic TAG_DIALOG_ERROR, so a retry, SSL or plain error dialog already shown under
     * that tag is reused here.
     */
    private fun showRetryErrorDialog(requestCode: Int): String {
        var dialog = getDialog(TAG_DIALOG_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            val errorMessage = context.getString(R.string.error_server_long)
            dialog = DialogUtils.newRetryErrorDialog(
                context,
                R.string.dialog_network_error_title,
                errorMessage,
            ).build()
            dialog.setOnClickListener(this)
            dialog.setOnCancelListener(this)
        }
        return showRetryErrorDialog(dialog, TAG_DIALOG_ERROR, requestCode)
    }

    private fun showRetryErrorSnackbar(requestCode: Int): String? {
        val view = baseFragment.view ?: return null

        val snackbar = baseFragment.snackbar
        if (snackbar?.isShownOrQueued == true) return TAG_SNACKBAR
        if (isNetworkSnackbarSuppressed()) return TAG_SNACKBAR

        return ThemedSnackbar.PRIMARY.make(view, R.string.error_server, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.retry) {
                listener.onRetryRequest(failedRequests)
                failedRequests.clear()
            }
            addCallback(retrySnackbarCallBack)
        }.let { showErrorSnackbar(it, TAG_SNACKBAR, requestCode) }
    }

    fun showSslErrorRetryError(modal: Boolean, requestCode: Int): String? {
        return if (modal) {
            showSslErrorRetryErrorDialog(requestCode)
        } else {
            showSslErrorRetryErrorSnackbar(requestCode)
        }
    }

    private fun showSslErrorRetryErrorDialog(requestCode: Int): String {
        var dialog = getDialog(TAG_DIALOG_ERROR) as? AlertDialogFragment
        if (dialog?.isShown != true) {
            val errorMessage = context.getString(R.string.dialog_ssl_error_message)
            dialog = DialogUtils.newRetryErrorDialog(
                context,
                R.string.dialog_network_error_title,
                errorMessage,
            ).build()
            dialog.setOnClickListener(this)
            dialog.setOnCancelListener(this)
        }
        return showRetryErrorDialog(dialog, TAG_DIALOG_ERROR, requestCode)
    }

    private fun showSslErrorRetryErrorSnackbar(requestCode: Int): String? {
        val view = baseFragment.view ?: return null

        val snackbar = baseFragment.snackbar
        if (snackbar?.isShownOrQueued == true) return TAG_SNACKBAR
        if (isNetworkSnackbarSuppressed()) return TAG_SNACKBAR

        return ThemedSnackbar.PRIMARY.make(view, R.string.dialog_ssl_snackbar_message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.retry) {
                listener.onRetryRequest(failedRequests)
                failedRequests.clear()
            }
            addCallback(retrySnackbarCallBack)
        }.let { showErrorSnackbar(it, TAG_SNACKBAR, requestCode) }
    }

    /**
     * Closes any progress dialog first. Both steps are posted in order, so the progress dialog is
     * gone before the error dialog appears.
     */
    private fun showRetryErrorDialog(dialog: DialogFragment, tag: String, requestCode: Int): String {
        dismissProgress()
        if (requestCode != -1) failedRequests.add(requestCode)
        return show(dialog, tag)
    }

    private fun showErrorSnackbar(snackbar: Snackbar, tag: String, requestCode: Int): String {
        dismissProgress()
        if (requestCode != -1) failedRequests.add(requestCode)
        return show(snackbar, tag)
    }

    /**
     * The tag is the runtime class's simple name, so two dialogs of the same class share a tag and
     * dismiss together.
     */
    fun show(dialog: DialogFragment): String {
        val tag = dialog::class.java.simpleName
        return show(dialog, tag)
    }

    /**
     * Returns the tag whether the dialog is posted now or queued for onResume, so callers can
     * always dismiss by it later.
     */
    fun show(dialog: DialogFragment, tag: String): String {
        if (isResumed) {
            handler.post {
                dialog.show(fragmentManager, tag)
            }
        } else {
            enqueue(dialog, tag)
        }
        return tag
    }

    /**
     * Returns false when the fragment has no context, as happens when it is detached, or when no
     * edit dialog is found.
     */
    fun setEditDialogError(errorResId: Int): Boolean {
        val errorString = baseFragment.context?.getString(errorResId)
        return if (errorString != null && setEditDialogError(errorString)) {
            true
        } else {
            false
        }
    }

    fun setEditDialogError(errorString: String): Boolean {
        // The inner return true leaves the whole function, so the run branch runs only when no
        // dialog is found under the tag.
        return (getDialog(EditTextDialogFragment.TAG) as EditTextDialogFragment?)?.let {
            it.setError(errorString)
            return true
        } ?: run {
            Log.w(TAG, "Tried setting error on null EditTextDialogFragment")
            false
        }
    }

    /**
     * While resumed, a tag matching the current snackbar's stored status tag dismisses that
     * snackbar and clears the fragment's reference. Any other tag is treated as a dialog. While
     * paused, queued dialogs with the tag are dropped and the tag is recorded for onResume.
     */
    fun dismiss(tag: String) {
        if (isResumed) {
            val statusCode = baseFragment.snackbar?.view?.getTag(R.id.tag_statusCode)
            if (statusCode == tag) {
                baseFragment.snackbar?.dismiss()
                baseFragment.snackbar = null
            } else {
                // The dialog is looked up and dismissed in a later main-looper post, so a show
                // posted before it is found. A tag with no fragment does nothing.
                handler.post {
                    getDialog(tag)?.dismissAllowingStateLoss()
                }
            }
        } else {
            queuedDialogs.removeAll { it.tag == tag }
            dismissedDialogs.add(tag)
        }
    }

    private fun enqueue(dialog: DialogFragment, tag: String) {
        queuedDialogs.add(QueuedDialog(dialog, tag))
    }

    /**
     * The status tag written here is what dismiss compares against. Storing the snackbar on
     * baseFragment is what lets the isShownOrQueued checks above block a second snackbar.
     */
    private fun show(snackbar: Snackbar, tag: String): String {
        if (isResumed) {
            // Raises the snackbar above sibling views that have their own elevation.
            snackbar.view.translationZ = 10f
            snackbar.view.setTag(R.id.tag_statusCode, tag)
            baseFragment.snackbar = snackbar
            snackbar.show()
        } else {
            enqueue(snackbar, tag)
        }
        return tag
    }

    private fun enqueue(snackbar: Snackbar, tag: String) {
        queuedSnackbars.add(QueuedSnackbar(snackbar, tag))
    }

    /**
     * Looked up once, on first use. Any reflection failure yields null, and showProgress then
     * recreates the progress dialog on every call.
     */
    private val progressDialogMessageField: Field? by lazy {
        try {
            Class.forName("io.moj.motion.base.core.shared.ProgressDialogFragment")
                .getDeclaredField("message")
                .apply {
                    isAccessible = true
                }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resets the time at which the network error snackbar was dismissed. If zero, then the network
     * snackbar should be shown when error occurs.
     */
    private fun resetNetworkSnackbarDismiss() {
        Preference.NETWORK_ERROR_DISMISS_TIME.setValue(context, 0L)
    }

    /**
     * Called after the network error snackbar is dismissed. Dismiss time is set and compared to
     * the session start time to determine when to re-present the snackbar to the user
     * or to suppress its display
     */
    private fun onNetworkSnackbarDismissed() {
        Preference.NETWORK_ERROR_DISMISS_TIME.setValue(context, LocalTimeUtils.getCurrentLocalTime(context))
    }

    /**
     * Determine if the network error snackbar is suppressed based on dismiss time and session
     * start time.
     */
    private fun isNetworkSnackbarSuppressed(): Boolean {
        // For example, with a session start of 1000 and a dismiss time of 1500, 1500 > 1000, so
        // the snackbar is suppressed. After a reset to 0, 0 > 1000 is false and it shows.
        val sessionStart = Preference.SESSION_START_TIME.getLongValue(context)
        val networkDismissTime = Preference.NETWORK_ERROR_DISMISS_TIME.getLongValue(context)
        return networkDismissTime > sessionStart
    }

    /**
     * One callback instance is shared by every network and no-internet snackbar this helper
     * builds.
     */
    private val networkSnackbarCallBack = object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // A swipe dismiss counts the same as pressing the dismiss action
            if (event == DISMISS_EVENT_SWIPE) {
                onNetworkSnackbarDismissed()
            }
        }
    }

    /**
     * A press on the retry action already clears the set through the action lambda. This callback
     * covers the swipe case, so stale codes are not sent with a later retry.
     */
    private val retrySnackbarCallBack = object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // A swipe dismiss drops the pending retries
            if (event == DISMISS_EVENT_SWIPE) {
                failedRequests.clear()
            }
        }
    }
}
