package io.moj.motion.base.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.moj.motion.base.R
import io.moj.motion.base.core.shared.AlertDialogFragment

/**
 * The app's standard dialogs.
 */
object DialogUtils {

    /**
     * An error with a single OK button.
     */
    fun newErrorDialog(context: Context, @StringRes titleResId: Int, message: String): AlertDialogFragment.Builder =
        AlertDialogFragment.Builder(context)
            .title(titleResId)
            .message(message)
            .positiveButton(R.string.ok)

    /**
     * An error the user can retry (positive button) or dismiss (negative button).
     */
    fun newRetryErrorDialog(context: Context, @StringRes titleResId: Int, message: String): AlertDialogFragment.Builder =
        AlertDialogFragment.Builder(context)
            .title(titleResId)
            .message(message)
            .positiveButton(R.string.retry)
            .negativeButton(R.string.cancel)

    fun newNetworkErrorDialog(context: Context): AlertDialogFragment.Builder =
        newRetryErrorDialog(context, R.string.dialog_network_error_title, context.getString(R.string.error_network))

    /**
     * A question the target fragment answers through its activity result.
     */
    fun newConfirmationDialog(
        context: Context,
        @StringRes titleResId: Int,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String
    ): AlertDialogFragment.Builder =
        AlertDialogFragment.Builder(context)
            .title(titleResId)
            .message(message)
            .positiveButton(positiveButtonText)
            .negativeButton(negativeButtonText)

    /**
     * A notice with one button that runs [positiveButtonClick]; it cannot be dismissed otherwise.
     */
    fun newConfirmationDialog(
        context: Context,
        title: String,
        message: String,
        positiveButtonText: String,
        positiveButtonClick: () -> Unit
    ): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonClick() }
}
