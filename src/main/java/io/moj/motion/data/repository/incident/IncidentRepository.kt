/*
 * Declares the suspend operations for creating, confirming, cancelling, fetching and dropping
 * emergency incidents, most of them returning the raw Retrofit Response.
 */
package io.moj.motion.data.repository.incident

import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.Location
import retrofit2.Response

interface IncidentRepository {
    suspend fun createIncident(vehicleId: String, incidentType: IncidentType, phoneLocation: Location): Response<Incident>

    suspend fun cancelExistingIncident(incidentId: String, phoneLocation: Location): Response<Incident>

    suspend fun confirmIncident(incidentId: String, incidentType: IncidentType, phoneLocation: Location): Response<Incident>

    suspend fun getIncidentById(incidentId: String): Response<Incident>

    /**
     * Unlike the single-incident calls, this gives a nullable list rather than a Response, so
     * callers see no HTTP status.
     */
    suspend fun getCurrentIncidents(): List<Incident>?

    suspend fun removePendingIncident(incidentId: String)
}
