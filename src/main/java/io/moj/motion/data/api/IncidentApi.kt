/*
 * Declares suspend Retrofit calls for emergency incidents: creating one for a vehicle, confirming
 * or patching one by id, and reading the in-progress list or a single incident.
 */
package io.moj.motion.data.api

import io.moj.motion.data.model.emergency.Incident
import io.moj.motion.data.model.incident.IncidentRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

interface IncidentApi {

    /**
     * The leading slash resolves these paths from the base URL's host root, dropping any path the
     * base URL carries; calls returning Response report HTTP errors through it instead of
     * throwing.
     */
    @POST("/emergency/incidents/vehicles/{vehicleId}")
    suspend fun createIncident(@Path("vehicleId") vehicleId: String, @Body body: IncidentRequestBody): Response<Incident>

    @PUT("/emergency/incidents/{incidentId}")
    suspend fun confirmIncident(@Path("incidentId") incidentId: String, @Body body: IncidentRequestBody): Response<Incident>

    @PATCH("/emergency/incidents/{incidentId}")
    suspend fun removePendingIncident(@Path("incidentId") incidentId: String)

    @GET("/emergency/incidents/inprogress")
    suspend fun getIncidentsStatus(): List<Incident>

    @GET("/emergency/incidents/{incidentId}")
    @Headers("x-mojio-version: 2018-09-01")
    suspend fun getIncidentById(
        @Path("incidentId") incidentId: String,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Response<Incident>
}
