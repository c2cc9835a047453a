/*
 * Cancels the emergency call by removing the incident's pending entry in the incident repository;
 * nothing is caught, so failures reach the caller.
 */
package io.moj.mobile.android.motion.ui.ecall.countdown.repository

import io.moj.motion.data.repository.incident.IncidentRepository

class EmergencyDefaultRepository(private val incidentRepository: IncidentRepository) : EmergencyRepository {
    override suspend fun cancelECall(incidentId: String) {
        incidentRepository.removePendingIncident(incidentId)
    }
}
