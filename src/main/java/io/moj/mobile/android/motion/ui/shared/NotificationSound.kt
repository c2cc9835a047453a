/*
 * Lists the notification sounds, each with a stored key, a raw sound resource (0 when there is no
 * file) and a display name. fromKey maps a stored key back to a constant, accepting some older
 * keys and falling back to a default.
 */
package io.moj.mobile.android.motion.ui.shared

import androidx.annotation.RawRes
import androidx.annotation.StringRes

import io.moj.mobile.android.motion.R

enum class NotificationSound(val key: String, @RawRes val soundResId: Int, @StringRes val nameResId: Int) {

    DEFAULT("DEFAULT", 0, R.string.settings_notifications_sound_default),
    NO_SOUND("", 0, R.string.settings_notifications_sound_no_sound),
    MOJIO("Mojio", R.raw.push_notification_alarm, R.string.settings_notifications_sound_mojio),
    ALL_DONE("AllDone", R.raw.normal1, R.string.settings_notifications_sound_num1b),
    NOTIFY("Notify", R.raw.normal2, R.string.settings_notifications_sound_num2b),
    CHIME("Chime", R.raw.normal3, R.string.settings_notifications_sound_num3b),
    WARNING_BELL("WarningBell", R.raw.medium, R.string.settings_notifications_sound_num4b),
    ALARM_PULSE("AlarmPulse", R.raw.high, R.string.settings_notifications_sound_num5b);

    companion object {

        @JvmOverloads
        fun fromKey(key: String?, defaultSound: NotificationSound = MOJIO): NotificationSound {
            // An exact match on key is tried first.
            var sound = values().find { it.key == key }
            // Legacy names are checked only when nothing matched and the key is not null; "Sound3"
            // gives CHIME, while null or an unknown key gives defaultSound.
            if (sound == null && key != null) {
                // legacy keys
                sound = when (key) {
                    "Sound1" -> ALL_DONE
                    "Sound2" -> NOTIFY
                    "Sound3" -> CHIME
                    "Sound4" -> WARNING_BELL
                    else -> null
                }
            }
            return sound ?: defaultSound
        }

    }
}
