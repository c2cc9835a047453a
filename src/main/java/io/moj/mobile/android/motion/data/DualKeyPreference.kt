package io.moj.mobile.android.motion.data

import android.content.Context
import io.moj.motion.base.preferences.Preference

/**
 * Preferences kept per item: the stored key is the preference's key followed by the item's id.
 */
enum class DualKeyPreference(val key: String) {
    /**
     * A vehicle changed on the server (e.g. merged) whose local copy must be refreshed.
     */
    DIRTY_VEHICLE("data.dirtyVehicle.");

    fun setValue(context: Context?, secondKey: String?, value: Boolean) {
        Preference.getPrefs(context)?.edit()?.putBoolean(key + secondKey, value)?.apply()
    }

    fun getValue(context: Context?, secondKey: String?, defaultValue: Boolean): Boolean =
        Preference.getPrefs(context)?.getBoolean(key + secondKey, defaultValue) ?: defaultValue
}
