/*
 * Turns a NetworkException into a localized title and message and shows it in an AlertDialog built
 * by shared one- and two-button helpers. getTitleAndMessage picks strings by exception subtype
 * and, for HTTP failures, by status class; showNetworkExceptionDialog feeds that pair into a
 * non-cancelable one-button dialog. Two unrelated helpers read the snapped RecyclerView position
 * and tint a SwipeRefreshLayout with the theme's colorSecondary.
 */
package io.moj.mobile.module.utility.android.extension

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.moj.mobile.module.utility.android.R
import io.moj.mobile.module.utility.android.io.network.NetworkException

fun NetworkException.getTitleAndMessage(context: Context): Pair<String, String> {
    // This when has no else branch, so it relies on these subtypes being exhaustive; adding a
    // NetworkException subtype means adding a branch here.
    return when (this) {
        is NetworkException.TimedOutException -> {
            Pair(context.getString(R.string.dialog_timed_out_title), context.getString(R.string.dialog_timed_out_message))
        }
        is NetworkException.ServerUnreachableException -> {
            Pair(context.getString(R.string.dialog_network_title), context.getString(R.string.dialog_network_message))
        }
        is NetworkException.HttpCallException -> {
            // Server errors are tested before client errors, and a response matching neither falls
            // to the generic unknown-error pair.
            when {
                isServerError() -> {
                    Pair(context.getString(R.string.error), context.getString(R.string.error_try_again))
                }
                isClientError() -> {
                    when {
                        isUnauthorized() -> {
                            Pair(context.getString(R.string.error), context.getString(R.string.error_unauthorized))
                        }
                        isBadRequest() -> {
                            // Prefers the message parsed from the error body and falls back to the
                            // exception's message() when no body was parsed or it carried no
                            // message.
                            Pair(context.getString(R.string.error), this.errorResponse?.message
                                    ?: this.exception.message())
                        }
                        else -> {
                            Pair(context.getString(R.string.unknown_error), context.getString(R.string.error_try_again))
                        }
                    }
                }
                else -> {
                    Pair(context.getString(R.string.unknown_error), context.getString(R.string.error_try_again))
                }
            }
        }
        is NetworkException.SSLPeerException -> {
            Pair(context.getString(R.string.unknown_error), context.getString(R.string.error_try_again))
        }
    }
}

/**
 * The OK button only closes the dialog; with cancelable false, back presses and outside taps do
 * not dismiss it, and onDismissListener runs once it closes.
 */
fun Fragment.showNetworkExceptionDialog(networkException: NetworkException, onDismissListener: DialogInterface.OnDismissListener? = null) {
    val (title, message) = networkException.getTitleAndMessage(requireContext())
    showOneButtonAlertDialog(false,
            title,
            message,
            getString(R.string.ok),
            { _, _ -> },
            onDismissListener)
}

fun Fragment.showOneButtonAlertDialog(cancelable: Boolean, title: String?, message: String, buttonText: String, onButtonClick: (dialog: DialogInterface, which: Int) -> Unit, onDismissListener: DialogInterface.OnDismissListener? = null) {
    // requireContext throws IllegalStateException when the fragment is not attached, so these
    // dialogs must be shown only while attached.
    AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(buttonText, onButtonClick)
            .setOnDismissListener(onDismissListener)
            .show()
}

fun Fragment.showTwoButtonAlertDialog(cancelable: Boolean, title: String?, message: String,
                                      positiveButtonText: String,
                                      onPositiveButtonClick: (dialog: DialogInterface, which: Int) -> Unit,
                                      negativeButtonText: String,
                                      onNegativeButtonClick: (dialog: DialogInterface, which: Int) -> Unit, onDismissListener: DialogInterface.OnDismissListener? = null) {
    AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveButtonText, onPositiveButtonClick)
            .setNegativeButton(negativeButtonText, onNegativeButtonClick)
            .setOnDismissListener(onDismissListener)
            .show()
}

/**
 * Returns the adapter position of the view this helper would snap to, or NO_POSITION when the
 * RecyclerView has no layout manager or no snap view is found.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun SwipeRefreshLayout.setupSecondaryColor(context: Context) {
    val typedValue = TypedValue()
    // Passing true resolves attribute references, so data holds the final color value.
    context.theme.resolveAttribute(R.attr.colorSecondary, typedValue, true)
    setColorSchemeColors(typedValue.data)
}
