/*
 * Tracks pending roadside assistance requests in shared preferences, one Long entry per request
 * and vehicle pair. Each entry holds the time at which a dialog should be shown. Entries are
 * written either as the current time plus a configured wait or as Long.MAX_VALUE, and they are
 * read back or removed by the same composed key. The hasRequestInProgress overloads and the purge
 * step work only by scanning every preference key for the prefix. Most methods assert the
 * preferences are non-null with !! and throw otherwise, while purgeAllstateTimeout just returns.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.roadsideAssistance

import android.content.Context
import io.moj.mobile.android.motion.R
import io.moj.motion.base.preferences.Preference
import io.moj.motion.base.util.LocalTimeUtils

class AllStateUtils {
    companion object {

        /**
         * Keys are composed as prefix + requestId + "+" + vehicleId; for example, request r1 on
         * vehicle v9 gives "ui.allstateTimeout.r1+v9".
         */
        private const val ALLSTATE_REQUEST_TIMEOUT = "ui.allstateTimeout."
        /**
         * Presence of any key with the prefix counts, whatever time is stored, so Long.MAX_VALUE
         * entries also count as in progress.
         */
        fun hasRequestInProgress(context: Context) : Boolean {
            var hasRequest = false
            val prefs = Preference.getPrefs(context)
            prefs!!.all.keys.forEach {
                if (it.contains(ALLSTATE_REQUEST_TIMEOUT)) {
                    hasRequest = true
                }
            }
            return hasRequest
        }

        fun setTimeToShowDialog(context: Context, requestId: String, vehicleId: String) {
            val prefs = Preference.getPrefs(context)
            // The wait is added in whatever units getCurrentLocalTime returns and the integer
            // resource holds.
            val timeUntilComplete = LocalTimeUtils.getCurrentLocalTime(context) + context.resources.getInteger(R.integer.roadside_assistance_request_wait_time)
            prefs!!.edit().putLong(ALLSTATE_REQUEST_TIMEOUT + requestId + "+" + vehicleId, timeUntilComplete).apply()
        }

        fun setTimeToNeverShowDialog(context: Context, requestId: String, vehicleId: String) {
            val prefs = Preference.getPrefs(context)
            // Any comparison against the current time will find this value still in the future.
            val timeUntilComplete = Long.MAX_VALUE
            prefs!!.edit().putLong(ALLSTATE_REQUEST_TIMEOUT + requestId + "+" + vehicleId, timeUntilComplete).apply()
        }

        fun getTimeToShowDialog(context: Context, requestId: String, vehicleId: String): Long {
            val prefs = Preference.getPrefs(context)
            // Returns 0 when no entry exists for this pair.
            return prefs!!.getLong(ALLSTATE_REQUEST_TIMEOUT + requestId + "+" + vehicleId, 0)
        }

        fun clearTimeToShowDialog(context: Context, requestId: String, vehicleId: String) {
            val prefs = Preference.getPrefs(context)
            prefs!!.edit().remove(ALLSTATE_REQUEST_TIMEOUT + requestId + "+" + vehicleId).apply()
        }

        fun hasRequestInProgress(context: Context, vehicleId: String): Boolean {
            var hasRequest = false
            val prefs = Preference.getPrefs(context)
            prefs!!.all.keys.forEach {
                // Matching is by substring anywhere in the key, not by the part after "+".
                if (it.contains(ALLSTATE_REQUEST_TIMEOUT) && it.contains(vehicleId)) {
                    hasRequest = true
                }
            }
            return hasRequest
        }

        /**
         * Removes every timeout entry whose key contains none of listIds, and removes them all
         * when the list is empty; with ["r1"], "…r1+v9" is kept and "…r2+v9" is removed.
         */
        fun purgeAllstateTimeout(context: Context, listIds: List<String>) {
            val prefs = Preference.getPrefs(context) ?: return
            // We have a list of requests that are active but there are other preferences
            val prefsToRemove = prefs.all?.keys?.filter { it.contains(ALLSTATE_REQUEST_TIMEOUT) }
            prefsToRemove?.forEach { key ->
                val filtered = listIds.any { it -> key.contains(it) }
                if (listIds.isEmpty() || !filtered) {
                    prefs.edit().remove(key).apply()
                }
            }
        }
    }
}
