/*
 * Declares suspend Retrofit calls for a vehicle asset's timeline and its trips: paging timeline
 * entities before a cursor, filtering them by range and tags, syncing by last-modified time, and
 * reading, tagging, annotating and exporting trips. Paths without a leading slash resolve under
 * the base URL's path. Because no call here wraps its result in Response, a non-2xx reply makes it
 * throw Retrofit's HttpException instead of returning. Every call tags its request with the
 * caller's DebugInfo unless one is passed in.
 */
package io.moj.motion.data.api

import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.values.SpeedingViolation
import io.moj.motion.data.cache.timeline.ExportTripParams
import io.moj.motion.data.cache.timeline.Timeline
import io.moj.motion.data.cache.timeline.TimelineEntities
import io.moj.motion.data.cache.timeline.TripDetails
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface TimelineApi {
    @GET("timeline/assets/{id}")
    suspend fun getTimeline(
        @Path("id") assetId: String,
        @Query("to") to: String,
        @Query("take") take: Int,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Timeline

    /**
     * Pins the 2021-07-01 API version for this endpoint. This overload and the next one differ
     * only in whether the to cursor is sent, so callers with no cursor use the shorter form.
     */
    @GET("timeline/assets/{id}/entities")
    @Headers("x-mojio-version:2021-07-01")
    suspend fun getTimelineEntities(
        @Path("id") assetId: String,
        @Query("to") to: String,
        @Query("top") top: Int,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): TimelineEntities

    @GET("timeline/assets/{id}/entities")
    @Headers("x-mojio-version:2021-07-01")
    suspend fun getTimelineEntities(
        @Path("id") assetId: String,
        @Query("top") top: Int,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): TimelineEntities

    /**
     * Sends the same path and query parameters as getTimeline.
     */
    @GET("timeline/assets/{id}")
    suspend fun getFilteredTimeline(
        @Path("id") assetId: String,
        @Query("to") to: String,
        @Query("take") take: Int,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Timeline

    /**
     * Each tag becomes its own tags parameter, so [a, b] gives tags=a&tags=b. An empty list sends
     * no tags parameter, which makes the request the same as getFilteredTimelineEntitiesNoTags.
     */
    @GET("timeline/assets/{id}/entities")
    @Headers("x-mojio-version:2021-07-01")
    suspend fun getFilteredTimelineEntities(
        @Path("id") assetId: String,
        @Query("to") to: String,
        @Query("from") from: String,
        @Query("top") top: Int,
        @Query("tags") tags: ArrayList<String>,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): TimelineEntities

    @GET("timeline/assets/{id}/entities")
    @Headers("x-mojio-version:2021-07-01")
    suspend fun getFilteredTimelineEntitiesNoTags(
        @Path("id") assetId: String,
        @Query("to") to: String,
        @Query("from") from: String,
        @Query("top") top: Int,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): TimelineEntities

    /**
     * [lastModified] goes out as the "lmt" query parameter.
     */
    @GET("timeline/assets/{id}/entities")
    @Headers("x-mojio-version:2021-07-01")
    suspend fun syncTimelineEntities(
        @Path("id") assetId: String,
        @Query("lmt") lastModified: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): TimelineEntities

    @GET("vehicles/{vehicleId}/trips/{id}/speedingviolations")
    suspend fun getTripSpeedingViolations(
        @Path("vehicleId") vehicleId: String,
        @Path("id") tripId: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): List<SpeedingViolation>

    @GET("trips/{tripId}")
    suspend fun getVehicleTrip(
        @Path("tripId") tripId: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Trip

    /**
     * Returns Unit, so any success body is discarded; deleteTripTag and exportTrip behave the same
     * way.
     */
    @PATCH("trips/{tripId}/details")
    suspend fun patchTripDetails(
        @Path("tripId") tripId: String,
        @Body details: TripDetails,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    )

    @DELETE("trips/{tripId}/tags/{tag}")
    suspend fun deleteTripTag(
        @Path("tripId") tripId: String,
        @Path("tag") tag: String,
        @Query("vehicleId") vehicleId: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    )

    /**
     * Unlike deleteTripTag, this call decodes its reply as a list of strings.
     */
    @POST("trips/{tripId}/tags/{tag}")
    suspend fun setTripTag(
        @Path("tripId") tripId: String,
        @Path("tag") tag: String,
        @Query("vehicleId") vehicleId: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): List<String>

    /**
     * Pins an older API version than the entity calls use, and sends the export parameters as the
     * request body.
     */
    @Headers("x-mojio-version: 2020-03-17")
    @POST("TripSummaries/exports")
    suspend fun exportTrip(
        @Body
        exportTripParameters: ExportTripParams,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    )

}
