/*
 * Passes cancelECall straight through to the repository with no logic of its own, so its
 * suspension and any exception reach the caller unchanged.
 */
package io.moj.mobile.android.motion.ui.ecall.countdown.interactor

import io.moj.mobile.android.motion.ui.ecall.countdown.repository.EmergencyRepository

class EmergencyDefaultInteractor(private val emergencyRepository: EmergencyRepository) : EmergencyInteractor {
    override suspend fun cancelECall(incidentId: String) = emergencyRepository.cancelECall(incidentId)
}
