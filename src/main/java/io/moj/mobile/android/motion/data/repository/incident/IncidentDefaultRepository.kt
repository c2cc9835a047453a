/*
 * Forwards incident operations to the incident API on MojioClientNew, building an
 * IncidentRequestBody from an incident type and the phone's location where a call needs one. Most
 * methods return the Retrofit Response unchanged, so callers inspect status and body themselves.
 * Fetching current incidents returns the list directly, and removing a pending incident returns
 * nothing.
 */
package io.moj.mobile.android.motion.data.repository.incident

import io.moj.motion.data.MojioClientNew
import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.Location
import io.moj.motion.data.model.incident.IncidentRequestBody
import io.moj.motion.data.repository.incident.IncidentRepository

import retrofit2.Response

class IncidentDefaultRepository(private val mojioClient: MojioClientNew) : IncidentRepository {

    override suspend fun createIncident(
        vehicleId: String,
        incidentType: IncidentType,
        phoneLocation: Location
    ): Response<Incident> {
        return mojioClient.incidentApi
            .createIncident(vehicleId, IncidentRequestBody(incidentType, phoneLocation))
    }

    override suspend fun confirmIncident(
        incidentId: String,
        incidentType: IncidentType,
        phoneLocation: Location
    ): Response<Incident> {
        return mojioClient.incidentApi
            .confirmIncident(incidentId, IncidentRequestBody(incidentType, phoneLocation))
    }

    /**
     * Cancelling has no endpoint of its own: it reuses confirmIncident for the given incident,
     * always sending IncidentType.MANUAL_PENDING as the type.
     */
    override suspend fun cancelExistingIncident(
        incidentId: String,
        phoneLocation: Location
    ): Response<Incident> {
        return mojioClient.incidentApi.confirmIncident(
            incidentId,
            IncidentRequestBody(IncidentType.MANUAL_PENDING, phoneLocation)
        )
    }

    override suspend fun getIncidentById(incidentId: String): Response<Incident> {
        return mojioClient.incidentApi.getIncidentById(incidentId)
    }

    /**
     * Unlike the Response-returning methods, this yields the list itself, leaving no status for
     * the caller to inspect.
     */
    override suspend fun getCurrentIncidents(): List<Incident> {
        return mojioClient.incidentApi.getIncidentsStatus()
    }

    override suspend fun removePendingIncident(incidentId: String) {
        mojioClient.incidentApi.removePendingIncident(incidentId)
    }
}
