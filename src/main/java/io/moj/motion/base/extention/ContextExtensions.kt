/*
 * Context and Fragment helpers for resources, launching map intents, reading a manifest flag and
 * registering broadcast receivers on any Android version; the helpers are independent and share no
 * state.
 */
package io.moj.motion.base.extention

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import io.moj.java.sdk.logging.Log
import io.moj.motion.base.R
import java.util.Locale

private const val FIREBASE_CRASHLYTICS_ENABLED_META_DATA_KEY = "firebase_crashlytics_collection_enabled"

/**
 * Returns null instead of running block when the fragment has no attached context.
 */
inline fun <R> Fragment.withContext(block: Context.() -> R) = context?.block()

fun Context.getBoolean(resId: Int): Boolean = resources.getBoolean(resId)

/**
 * If no installed app handles the intent, the failure is logged under tag and shown as a short
 * toast instead of crashing.
 */
inline fun Context.startIntentForMapActivity(intent: Intent, tag: String) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.d(tag, getString(R.string.error_intent_not_handled))
        Toast.makeText(this, R.string.error_intent_not_handled, Toast.LENGTH_SHORT).show()
    }
}

fun Context.getDefaultString(@StringRes stringId: Int): String {
    // Copies the current configuration and forces Locale.ROOT, so the string comes from the
    // unqualified default resources whatever the device language.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale.ROOT)
    return createConfigurationContext(configuration).getString(stringId)
}

/**
 * Reads the Crashlytics collection flag from the application's manifest meta-data.
 */
fun Context.isFirebaseCrashlyticsEnabled(): Boolean {
    // Bundle.getBoolean yields false when the key is absent from the meta-data.
    return packageManager
        .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData.getBoolean(FIREBASE_CRASHLYTICS_ENABLED_META_DATA_KEY)
}

fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    isExported: Boolean,
    flags: Int = 0
): Intent? {
    // Before Android 13 the export constants aren't available, so isExported is ignored and flags
    // pass through unchanged; from 13 on, one export flag is OR-ed into flags.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, flags)
    } else {
        val exportOrNotExportedFlag =
            if (isExported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        registerReceiver(receiver, filter, exportOrNotExportedFlag or flags)
    }
}
