package io.moj.mobile.android.motion.ui.ecall.countdown.interactor

interface EmergencyInteractor {
    /**
     * Cancels the emergency call the countdown is about to place for the incident.
     */
    suspend fun cancelECall(incidentId: String)
}
