package io.moj.mobile.android.motion.util.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.widget.Toast
import androidx.annotation.BoolRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.App
import io.moj.mobile.android.motion.R
import java.util.Locale

/**
 * Throws ClassCastException if the application context is not an App.
 */
val Context.app: App
    get() = applicationContext as App

/**
 * Returns null without running block while the fragment has no context.
 */
fun <R> Fragment.withContext(block: Context.() -> R): R? = context?.block()

/**
 * Calls [android.content.res.Resources.getBoolean] from [Context]
 *
 * @param resId Must be a resource in the [R.bool] class
 * @return the boolean value of the resource
 */
fun Context.getBoolean(@BoolRes resId: Int) = resources.getBoolean(resId)

/**
 * Start intent using [android.content.Context.startActivity], show message
 * if no activity can be found
 *
 * @param intent the intent to launch
 * @param tag tag used for log
 */
fun Context.startIntentForMapActivity(intent: Intent, tag: String) {
    try {
        // Only ActivityNotFoundException is caught; it is logged and shown as a short toast. Other
        // exceptions propagate.
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        Log.d(tag, getString(R.string.error_intent_not_handled))
        Toast.makeText(this, R.string.error_intent_not_handled, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Get a string from the default resources - regardless of the locale set in the device.
 * Caution: Do NOT use this for strings displayed to the user in the UI.
 */
fun Context.getDefaultString(@StringRes stringId: Int): String {
    // Copied so the context's own configuration is left unchanged.
    val configuration = Configuration(resources.configuration)
    // The ROOT locale resolves to the unqualified default resources.
    configuration.setLocale(Locale.ROOT)
    return createConfigurationContext(configuration).getString(stringId)
}

/**
 * Determines if Firebase Crashlytics is enabled, as it can be disabled in AndroidManifest.xml.
 * @return `true` if Firebase Crashlytics is enabled; `false` otherwise.
 */
fun Context.isFirebaseCrashlyticsEnabled(): Boolean {
    val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    // metaData is null when the manifest declares no meta-data, and the call below then throws.
    val metadata = ai.metaData
    // An absent key reads as false.
    return metadata.getBoolean(FIREBASE_CRASHLYTICS_ENABLED_META_DATA_KEY)
}

private const val FIREBASE_CRASHLYTICS_ENABLED_META_DATA_KEY = "firebase_crashlytics_collection_enabled"
