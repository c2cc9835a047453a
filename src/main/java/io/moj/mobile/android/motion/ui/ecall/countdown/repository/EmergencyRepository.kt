package io.moj.mobile.android.motion.ui.ecall.countdown.repository

/**
 * The pending emergency call (crash incident) of the countdown screen.
 */
interface EmergencyRepository {
    /**
     * Withdraws the pending incident, so no emergency call is placed for it.
     */
    suspend fun cancelECall(incidentId: String)
}
