/*
 * Small UI helpers that hide the soft keyboard and set the support action bar's title or subtitle;
 * the bar setters do nothing when the host is not an AppCompatActivity or has no bar.
 */
package io.moj.mobile.module.utility.android.extension

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

@Suppress("MemberVisibilityCanBePrivate")
fun Activity.hideKeyboard(): Boolean {
    val inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token comes from the decor root view, so the caller need not know which view holds
    // focus.
    return inputMethodManager.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
}

fun Fragment.setTitleSupport(title: CharSequence?) {
    (activity as? AppCompatActivity)
            ?.supportActionBar
            ?.setTitle(title)
}

fun Fragment.setSubtitle(subtitle: CharSequence?) {
    (activity as? AppCompatActivity)
            ?.supportActionBar
            ?.setSubtitle(subtitle)
}
