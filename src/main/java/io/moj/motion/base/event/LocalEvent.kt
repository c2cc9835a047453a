/*
 * Maps a fixed set of app-wide event kinds to broadcast action strings and builds Intents carrying
 * those actions, optionally with a vehicle id extra; fromAction reverses the mapping.
 */
package io.moj.motion.base.event

import android.content.Intent

enum class LocalEvent(val action: String) {
    INCIDENT_HAPPENS("audi.INCIDENT_HAPPENS"),

    SESSION_EXPIRED("audi.EVENT_SESSION_EXPIRED"),
    NETWORK_FAILURE("audi.NETWORK_FAILURE"),
    NETWORK_SUCCESS("audi.NETWORK_SUCCESS"),

    INTERNET_AVAILABLE("audi.INTERNET_AVAILABLE"),
    INTERNET_UNAVAILABLE("audi.INTERNET_UNAVAILABLE");

    companion object {
        private const val EXTRA_VEHICLE_ID = "EXTRA_VEHICLE_ID"

        /**
         * Scans every constant linearly, so an unknown action yields null rather than throwing.
         */
        fun fromAction(action: String): LocalEvent? {
            return values().find { action == it.action }
        }

        fun newLocalBroadcastIntent(event: LocalEvent): Intent {
            return Intent(event.action)
        }

        fun newLocalBroadcastIntent(event: LocalEvent, vehicleId: String): Intent {
            return Intent(event.action).apply {
                putExtra(EXTRA_VEHICLE_ID, vehicleId)
            }
        }
    }
}
