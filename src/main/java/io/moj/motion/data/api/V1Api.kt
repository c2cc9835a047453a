package io.moj.motion.data.api

import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.values.StorageEntry
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Version 1 of the platform API: key/value storage kept per resource (e.g. per user). Values are
 * strings, usually JSON text, sent and received as JSON string literals.
 */
interface V1Api {
    @GET("{resource}/{id}/storage")
    fun getStorage(@Path("resource") resource: String?, @Path("id") resourceId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DataResponse<StorageEntry>>

    @GET("{resource}/{id}/storage/{key}")
    fun getStorageValue(
        @Path("resource") resource: String?,
        @Path("id") resourceId: String?,
        @Path("key") key: String,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<String>

    /** Answers the stored value. */
    @PUT("{resource}/{id}/storage/{key}")
    fun updateStorage(
        @Path("resource") resource: String?,
        @Path("id") resourceId: String?,
        @Path("key") key: String?,
        @Body value: String?,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<String?>

    /**
     * Uploads a whole storage value and answers the stored (canonical) value.
     */
    @PUT("{resource}/{id}/storage/{key}")
    suspend fun syncStorage(
        @Path("resource") resource: String?,
        @Path("id") resourceId: String?,
        @Path("key") key: String?,
        @Body value: String?,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): String

    @GET("users/{id}/storage/{key}")
    suspend fun getDealership(@Path("id") userId: String?, @Path("key") key: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): String

    @PUT("users/{id}/storage/{key}")
    suspend fun storeDealership(@Path("id") userId: String?, @Path("key") key: String?, @Body dealership: String, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): String
}
