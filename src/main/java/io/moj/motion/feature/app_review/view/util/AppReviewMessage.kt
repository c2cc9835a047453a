/*
 * Builds an app review footer from the full app name and the installed version.
 */
package io.moj.motion.feature.app_review.view.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import io.moj.motion.feature.app_review.R

fun Context.appReviewMessage() : String {
    val info: PackageInfo? = try { packageManager.getPackageInfo(packageName, 0) } catch (e: PackageManager.NameNotFoundException) { null }
    // A failed package lookup leaves info null, so the footer then shows the word null as the
    // version.
    return "\n\n${getString(R.string.app_name_full)}\n ${info?.versionName}"
}
