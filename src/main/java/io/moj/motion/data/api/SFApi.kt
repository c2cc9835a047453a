/*
 * Declares the Retrofit calls to the app's backend. Each method returns a Call built from its
 * path, query and body annotations. Each ends with a DebugInfo parameter that defaults to
 * DEFAULT_DEBUG_INFO, and Retrofit attaches it to the request as a tag keyed by its type.
 * Documents and tire scans share the glovebox/documents endpoint and differ only in the model the
 * response is parsed into, so the types query decides which records come back.
 */
package io.moj.motion.data.api

import io.moj.java.sdk.model.Trip
import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.response.MessageResponse
import io.moj.java.sdk.model.stream.Settings
import io.moj.motion.base.core.model.ServiceSchedule
import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.vehicles.Model
import io.moj.motion.base.core.model.vehicles.VehicleSimpleDescription
import io.moj.motion.data.model.glovebox.Document
import io.moj.motion.data.model.repairpal.DtcDescription
import io.moj.motion.data.model.repairpal.ServiceDescription
import io.moj.motion.data.model.sos.SosContact
import io.moj.motion.data.model.vehicles.CompletedMaintenance
import io.moj.motion.data.model.vehicles.TireScan
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The app's own backend (host root): vehicle extras, glovebox documents, SOS, notification
 * settings and vehicle reference data.
 */
interface SFApi {
    /**
     * Read from this backend, yet parsed into the same SDK Trip model the platform API uses.
     */
    @GET("trips/{id}")
    fun getVehicleTrip(@Path("id") tripId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Trip>

    /**
     * Completed services live under this schedule path; completeService posts to that same
     * sub-path.
     */
    @GET("vehicles/{id}/serviceschedule")
    fun getServiceSchedules(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<ServiceSchedule>

    @GET("vehicles/{id}/serviceschedule/completed")
    fun getCompletedServices(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<CompletedMaintenance>>

    /** Records a service of the vehicle as done; answers the stored record. */
    @POST("vehicles/{id}/serviceschedule/completed")
    fun completeService(@Path("id") vehicleId: String?, @Body completed: CompletedMaintenance, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<CompletedMaintenance>

    /**
     * Retrofit expands the codes list into one repeated codes parameter per element, for example
     * codes=P0300&codes=P0171. Because lat and lng are primitives, they are always sent.
     */
    @GET("repair/dtc")
    fun getDTCDetails(
        @Query("vin") vin: String?,
        @Query("codes") codes: List<String>,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<DataResponse<DtcDescription>>

    /**
     * Takes the same location parameters as getDTCDetails, but without codes.
     */
    @GET("repair/services")
    fun getServiceLocations(
        @Query("vin") vin: String?,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<DataResponse<ServiceDescription>>

    /** Answers 204 when there is no suggested station. */
    @GET("vehicles/{id}/intelligentfuel")
    fun getIntelligentFuel(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<GasStation>

    /**
     * mojioId goes in the query beside the vehicle path id; a null value leaves the parameter out
     * of the URL.
     */
    @POST("vehicles/{id}/smartfuel/poke")
    fun pokeSmartFuelNotification(@Path("id") vehicleId: String?, @Query("mojioId") mojioId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    /**
     * The same Settings model is read here and written by the PUT below, which answers a message
     * rather than the updated settings.
     */
    @GET("vehicles/{id}/activitysettings")
    fun getVehicleActivitySettings(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Settings>

    @PUT("vehicles/{id}/activitysettings")
    fun updateVehicleActivitySettings(@Path("id") vehicleId: String?, @Body settings: Settings, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<MessageResponse>

    /**
     * types repeats once per element; an empty list sends no types parameter at all.
     */
    @GET("glovebox/documents")
    fun getDocuments(@Query("types") types: List<String>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DataResponse<Document>>

    /**
     * postDocument creates a record and putDocument changes the one at documentId; both answer the
     * stored document.
     */
    @POST("glovebox/documents")
    fun postDocument(@Body document: Document, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Document>

    @PUT("glovebox/documents/{id}")
    fun putDocument(@Path("id") documentId: String?, @Body document: Document, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Document>

    @DELETE("glovebox/documents/{id}")
    fun deleteDocument(@Path("id") documentId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>

    /**
     * The contact list is parsed into a plain array rather than a DataResponse wrapper.
     */
    @GET("sos/contacts")
    fun getSosContacts(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Array<SosContact>>

    /**
     * Has no body; the vehicle id in the path is the whole request.
     */
    @POST("sos/vehicles/{id}")
    fun sendSos(@Path("id") vehicleId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>

    @POST("sos/contacts")
    fun addSosContact(@Body contact: SosContact, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<SosContact>

    @PUT("sos/contacts/{id}")
    fun updateSosContact(@Path("id") contactId: String?, @Body contact: SosContact, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<SosContact>

    @DELETE("sos/contacts/{id}")
    fun deleteSosContact(@Path("id") contactId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>

    /** Tire scans are glove box documents of type TireScan, read with their scan result. */
    @GET("glovebox/documents")
    fun getTireScans(@Query("types") types: List<String>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DataResponse<TireScan>>

    /**
     * Same path as postDocument, with a TireScan body and response.
     */
    @POST("glovebox/documents")
    fun postTireScan(@Body scan: TireScan, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<TireScan>

    /**
     * Reference data narrows step by step: years, then makes (optionally for a year), then models
     * for a make and year, then vehicles for all three.
     */
    @GET("vehicledata/years")
    fun years(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<String>>

    @GET("vehicledata/makes")
    fun makes(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<String>>

    /**
     * Overload of makes that adds the year filter; a null year omits the parameter, which produces
     * the unfiltered request.
     */
    @GET("vehicledata/makes")
    fun makes(@Query("year") year: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<String>>

    @GET("vehicledata/models")
    fun models(@Query("make") make: String?, @Query("year") year: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<Model>>

    /**
     * make is non-null, unlike year and model, so it is always sent.
     */
    @GET("vehicledata/vehicles")
    fun vehicles(
        @Query("year") year: String?,
        @Query("model") model: String?,
        @Query("make") make: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<List<VehicleSimpleDescription>>
}
