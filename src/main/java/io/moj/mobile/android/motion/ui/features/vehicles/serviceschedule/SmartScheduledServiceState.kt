/*
 * A sealed set of display states for a scheduled service. Each subclass fixes its ServiceState, so
 * callers can branch on either the subclass or state.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule

import java.util.Date

sealed class SmartScheduledServiceState(val state: ServiceState) {

    /**
     * A plain class rather than a data class or object, so two instances compare equal only when
     * they are the same instance.
     */
    class UnknownState : SmartScheduledServiceState(state = ServiceState.UNKNOWN)

    data class PastDueState(val distance: Int, val unitName: Int, val statusColorAttrId: Int): SmartScheduledServiceState(state = ServiceState.PAST_DUE)
    data class UpcomingState(val distance: Int, val unitName: Int, val statusColorAttrId: Int): SmartScheduledServiceState(state = ServiceState.UPCOMING)
    data class CompletedState(val date: Date, val distance: Int, val unitName: Int): SmartScheduledServiceState(state = ServiceState.COMPLETED)
}
