/*
 * Maps the server's verb strings to three activity kinds by exact, case-sensitive match, returning
 * null for null or unknown keys.
 */
package io.moj.mobile.android.motion.data.model.activity_streams

enum class ActivityType(val serverKey: String) {
    ARRIVE("Arrive"),
    LEAVE("Leave"),
    ANNOUNCE("Announce");

    companion object {
        fun fromServerKey(serverKey: String?): ActivityType? {
            if (serverKey == null) return null
            return ActivityType.values().firstOrNull { it.serverKey == serverKey }
        }
    }
}
