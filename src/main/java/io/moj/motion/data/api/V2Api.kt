/*
 * Declares the Retrofit calls to the platform's v2 resources: the user and privacy settings,
 * vehicles with trips, aggregates and diagnostic codes, devices and their configuration, and
 * geofences. Collections come back wrapped in ListResponse, with filters passed through QueryMap,
 * while single resources parse into SDK models. Every method except getVehicleInfo returns a Call
 * for the caller to execute or enqueue; getVehicleInfo suspends and yields the Vehicle directly.
 * Each ends with the same optional DebugInfo tag.
 */
package io.moj.motion.data.api

import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.User
import io.moj.java.sdk.model.Vehicle
import io.moj.java.sdk.model.response.ListResponse
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.response.TransactionResponse
import io.moj.java.sdk.model.values.Aggregate
import io.moj.java.sdk.model.values.DeviceConfiguration
import io.moj.java.sdk.model.values.DiagnosticCode
import io.moj.java.sdk.model.values.DtcStatusUpdate
import io.moj.java.sdk.model.values.PhoneNumber
import io.moj.java.sdk.model.values.Polyline
import io.moj.java.sdk.model.values.VinDetails
import io.moj.java.sdk.model.values.WifiRadio
import io.moj.java.sdk.model.Geofence
import io.moj.mobile.android.motion.data.model.VehicleStatistics
import io.moj.motion.base.core.model.AccessBody
import io.moj.motion.base.core.model.CcpaStatus
import io.moj.motion.base.core.model.SellBody
import io.moj.motion.base.core.model.TripExport
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * Version 2 of the platform API: the user, vehicles, devices and trips. Paths are relative to
 * `environment.apiUrl + "/"`. Query parameters are taken as a map, so both the SDK's Query (a
 * HashMap) and a plain `mapOf(...)` can be passed.
 */
interface V2Api {
    /**
     * The signed-in user; the overload below fetches a user by id.
     */
    @GET("me")
    fun getUser(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<User>

    @GET("users/{id}")
    fun getUser(@Path("id") userId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<User>

    /** Only the fields set on [user] (name, e-mails) are changed on the server. */
    @PUT("users/{id}")
    fun updateUser(@Path("id") userId: String?, @Body user: User, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<User>

    /**
     * addUpdatePhone and verifyPin share one PUT path and differ only in the query:
     * sendVerification here, pin in verifyPin.
     */
    @PUT("users/{id}/phonenumbers/{phone}")
    fun addUpdatePhone(
        @Path("id") userId: String?,
        @Path("phone") phoneNumber: String?,
        @Query("sendVerification") sendVerification: Boolean,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<PhoneNumber>

    /**
     * A null pin is dropped from the query, which leaves a plain PUT to the phone number.
     */
    @PUT("users/{id}/phonenumbers/{phone}")
    fun verifyPin(@Path("id") userId: String?, @Path("phone") phoneNumber: String?, @Query("pin") pin: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<PhoneNumber>

    @DELETE("users/{id}/phonenumbers/{phone}")
    fun deletePhone(@Path("id") userId: String?, @Path("phone") phoneNumber: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    @GET("users/{id}/privacy")
    fun getCcpaStatus(@Path("id") userId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<CcpaStatus>

    /**
     * Answers the whole privacy status, the same model getCcpaStatus reads.
     */
    @PUT("users/{id}/privacy/sell")
    fun setSellStatus(@Path("id") userId: String?, @Body body: SellBody, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<CcpaStatus>

    @POST("users/{id}/privacy/requests")
    fun privacyRequest(@Path("id") userId: String?, @Body body: AccessBody, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<AccessBody>

    /**
     * Each map entry becomes one query parameter; an empty map fetches with no filters.
     */
    @GET("vehicles")
    fun getVehicles(@QueryMap query: Map<String, String>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ListResponse<Vehicle>>

    /**
     * Same path as getVehicleInfo, but returned as a Call instead of a suspend result.
     */
    @GET("vehicles/{id}")
    fun getVehicle(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Vehicle>

    /**
     * As a suspend call returning the body, it throws an HttpException on a non-2xx response
     * instead of returning it.
     */
    @GET("vehicles/{id}")
    suspend fun getVehicleInfo(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Vehicle

    /** Only the fields set on [vehicle] are changed on the server. */
    @PUT("vehicles/{id}")
    fun updateVehicle(@Path("id") vehicleId: String?, @Body vehicle: Vehicle, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Vehicle>

    @DELETE("vehicles/{id}")
    fun deleteVehicle(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    /** Moves the trips of [otherVehicleId] to [vehicleId] and removes the other vehicle. */
    @PUT("vehicles/{id}/merge/{otherId}")
    fun mergeVehicle(@Path("id") vehicleId: String?, @Path("otherId") otherVehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    @GET("vehicles/{id}/vin")
    fun getVehicleVinDetails(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<VinDetails>

    /**
     * The map's string values are sent as given, one query parameter per entry, beside the vehicle
     * id in the path.
     */
    @GET("vehicles/{id}/trips")
    fun getVehicleTrips(@Path("id") vehicleId: String?, @QueryMap query: Map<String, String>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ListResponse<Trip>>

    /**
     * The polyline is fetched per trip, separately from the trip list.
     */
    @GET("vehicles/{id}/trips/{tripId}/polyline")
    fun getTripPolyline(@Path("id") vehicleId: String?, @Path("tripId") tripId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Polyline>

    /**
     * measure is a path segment naming the aggregated quantity; the query map carries every other
     * filter.
     */
    @GET("vehicles/{id}/aggregates/{measure}")
    fun getAggregate(
        @Path("id") vehicleId: String?,
        @Path("measure") measure: String?,
        @QueryMap query: Map<String, String>,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<ListResponse<Aggregate>>

    @GET("vehicles/{id}/statistics")
    fun getStatistics(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<VehicleStatistics>

    /**
     * Changes one diagnostic code's status; the body is the status update and the answer is the
     * updated code.
     */
    @PUT("vehicles/{id}/diagnosticcodes/{code}")
    fun updateDtc(@Path("id") vehicleId: String?, @Path("code") code: String?, @Body update: DtcStatusUpdate, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DiagnosticCode>

    @POST("trips/exports")
    fun exportTrips(@Body export: TripExport, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    /**
     * The overload without a map lists every device; passing an empty map to the overload below
     * sends the same request.
     */
    @GET("mojios")
    fun getMojios(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ListResponse<Mojio>>

    @GET("mojios")
    fun getMojios(@QueryMap query: Map<String, String>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ListResponse<Mojio>>

    @GET("mojios/{id}")
    fun getMojio(@Path("id") mojioId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Mojio>

    /** Changes the device's Wi-Fi hotspot (on/off, network name, password); answers the device. */
    @PUT("mojios/{id}/wifiradio")
    fun updateWifiRadio(@Path("id") mojioId: String?, @Body wifiRadio: WifiRadio, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Mojio>

    /** Claims the device whose IMEI [mojio] carries for the signed-in user. */
    @PUT("mojios")
    fun claimMojio(@Body mojio: Mojio, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Mojio>

    /**
     * Unclaiming answers the device itself, not a MessageResponse like the vehicle and geofence
     * deletes.
     */
    @DELETE("mojios/{id}")
    fun unclaimMojio(@Path("id") mojioId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Mojio>

    @GET("mojios/{id}/configuration")
    fun getDeviceConfiguration(@Path("id") mojioId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DeviceConfiguration>

    /**
     * The PUT answers a TransactionResponse rather than the stored configuration.
     */
    @PUT("mojios/{id}/configuration")
    fun updateDeviceConfiguration(
        @Path("id") mojioId: String?,
        @Body configuration: DeviceConfiguration,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<TransactionResponse>

    @GET("geofences")
    fun getGeofences(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ListResponse<Geofence>>

    @POST("geofences")
    fun createGeofence(@Body geofence: Geofence, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Geofence>

    @PUT("geofences/{id}")
    fun updateGeofence(@Path("id") geofenceId: String?, @Body geofence: Geofence, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Geofence>

    /**
     * Like deleteVehicle, answers a MessageResponse and not the removed geofence.
     */
    @DELETE("geofences/{id}")
    fun deleteGeofence(@Path("id") geofenceId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>
}
