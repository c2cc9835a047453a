package io.moj.mobile.module.utility.android.os

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {

    private const val META_DATA_API_KEY = "com.google.android.geo.API_KEY"

    /**
     * The Google API key declared in the manifest's meta-data, or null when absent.
     */
    @JvmStatic
    fun getApiKey(context: Context): String? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.getString(META_DATA_API_KEY)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
