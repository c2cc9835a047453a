package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

/**
 * Each service has a state that indicates whether it is completed, upcoming, past due or unknown.
 */
enum class ServiceState {
    /**
     * SmartScheduledServiceState pins each of its subclasses to exactly one of these values.
     */
    COMPLETED,
    UPCOMING,
    PAST_DUE,
    UNKNOWN
}
