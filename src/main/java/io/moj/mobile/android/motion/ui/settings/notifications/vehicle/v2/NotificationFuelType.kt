/*
 * Lists the two fuel notification choices, each with a stored key and a display string, and maps a
 * key back to its choice.
 */
package io.moj.mobile.android.motion.ui.settings.notifications.vehicle.v2

import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R

enum class NotificationFuelType(val key: String, @StringRes val nameResId: Int) {
    LOW_FUEL("Low", R.string.settings_notifications_fuel),
    SMART_FUEL("Smart", R.string.settings_notifications_smart_fuel);


    companion object {
        /**
         * Matches the key exactly and is case-sensitive. A null or unknown key returns
         * defaultType, which is SMART_FUEL unless given.
         */
        @JvmOverloads
        fun fromKey(key: String?, defaultType: NotificationFuelType = NotificationFuelType.SMART_FUEL): NotificationFuelType {
            for (fuelOption in values()) {
                if (fuelOption.key == key) {
                    return fuelOption
                }
            }
            return defaultType;
        }
    }
}
