package io.moj.motion.data.api

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Calls made without the client's authenticator: the caller passes the Authorization header of a
 * token obtained for this call only.
 */
interface RestrictedMojioApi {
    @DELETE("users/{id}")
    fun deleteAccount(
        @Path("id") userId: String?,
        @Header("Authorization") authorization: String?,
        @Query("permanent") permanent: Boolean,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<Void>
}
