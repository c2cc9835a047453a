package io.moj.mobile.module.utility.android.os

import android.content.Context
import android.content.Intent
import android.provider.Settings

object IntentUtils {

    /**
     * Makes the started activity the only one in a new task, so Back does not return to the
     * screens before it. Returns the same intent.
     */
    @JvmStatic
    fun addClearBackstackFlags(intent: Intent): Intent =
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * Opens the system's network settings.
     */
    @JvmStatic
    fun createNetworkSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_WIRELESS_SETTINGS).apply {
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
