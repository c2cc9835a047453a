/*
 * Exposes toolbar-to-action-bar setup both as Toolbar extensions and as plain functions that take
 * the toolbar first. Every overload ends in the first extension, which hands the work to
 * ToolbarSetup.
 */
package io.moj.motion.base.util

import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.moj.mobile.module.utility.android.view.ToolbarUtils as ToolbarSetup

/**
 * Makes the toolbar the activity's action bar, with an up button when [toHome] is set. A title
 * resource of 0 means no title.
 */
@JvmName("toolbarSetupActionBar")
fun Toolbar.setupActionBar(
    activity: AppCompatActivity,
    toHome: Boolean,
    title: CharSequence? = null,
    subtitle: CharSequence? = null
): ActionBar? = ToolbarSetup.setupActionBar(activity, this, toHome, title, subtitle)

/**
 * A title id of 0 becomes a null title, so no resource lookup happens for it; any other id is
 * resolved through the activity.
 */
@JvmName("toolbarSetupActionBar")
fun Toolbar.setupActionBar(activity: AppCompatActivity, toHome: Boolean, @StringRes titleResId: Int, subtitle: CharSequence? = null): ActionBar? =
    setupActionBar(activity, toHome, if (titleResId == 0) null else activity.getString(titleResId), subtitle)

/**
 * The same as the extension, with the toolbar passed as an argument.
 */
fun setupActionBar(
    toolbar: Toolbar,
    activity: AppCompatActivity,
    toHome: Boolean,
    title: CharSequence? = null,
    subtitle: CharSequence? = null
): ActionBar? = toolbar.setupActionBar(activity, toHome, title, subtitle)

/**
 * The resource-id form with the toolbar as an argument; the 0-means-no-title rule still applies.
 */
fun setupActionBar(toolbar: Toolbar, activity: AppCompatActivity, toHome: Boolean, @StringRes titleResId: Int, subtitle: CharSequence? = null): ActionBar? =
    toolbar.setupActionBar(activity, toHome, titleResId, subtitle)
