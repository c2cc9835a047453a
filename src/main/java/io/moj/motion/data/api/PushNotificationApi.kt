package io.moj.motion.data.api

import io.moj.java.sdk.model.push.Observer
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Push notification observers: which resource changes are pushed to which transport (device
 * token).
 */
interface PushNotificationApi {
    @PUT("{resource}/observers/{key}")
    fun updateObserver(
        @Path("resource") resource: String?,
        @Path("key") key: String?,
        @Body observer: Observer,
        @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<Observer>

    /** [transportId] is e.g. `fcm://<token>`; the path segment is URL-encoded. */
    @DELETE("transports/{id}")
    fun deleteTransport(@Path("id") transportId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>
}
