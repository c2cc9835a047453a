/*
 * Toast helpers: fragment overloads forward to the fragment's context, resource-id overloads
 * resolve the string and then show a short or long toast. JvmName exposes them to Java as static
 * Toaster methods.
 */
@file:JvmName("Toaster")

package io.moj.motion.base.extention

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * When the fragment has no context, nothing is shown and the call returns null.
 */
fun Fragment.showToast(@StringRes stringResource: Int) =
    context?.showToast(stringResource)

fun Fragment.showToast(message: String) =
    context?.showToast(message)

fun Context.showToast(@StringRes stringResource: Int) =
    showToast(getString(stringResource))

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.showLongToast(@StringRes stringResource: Int) =
    context?.showLongToast(stringResource)

fun Fragment.showLongToast(message: String) =
    context?.showLongToast(message)

fun Context.showLongToast(@StringRes stringResource: Int) =
    showLongToast(getString(stringResource))

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
