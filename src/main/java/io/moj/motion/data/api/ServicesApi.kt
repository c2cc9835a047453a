/*
 * Declares the Retrofit calls for roadside requests, service credits, availability and stored
 * payment methods. Each builds a Call from its path, query or body and carries the same optional
 * DebugInfo tag. Listing active requests and reading one request both parse into
 * AllstateActiveRequestResponse, while creating a request answers AllstateRequestResponse.
 */
package io.moj.motion.data.api

import io.moj.java.sdk.model.response.DataResponse
import io.moj.mobile.android.motion.data.model.payment.PaymentMethod
import io.moj.motion.base.core.model.AllstateActiveRequestResponse
import io.moj.motion.base.core.model.AllstateRequestResponse
import io.moj.motion.base.core.model.AllstateServiceCredits
import io.moj.motion.base.core.model.ServiceRequestInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Roadside assistance requests and payment methods.
 */
interface ServicesApi {
    @GET("roadside/requests/active")
    fun getActiveServices(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<List<AllstateActiveRequestResponse>>

    @GET("roadside/requests/{id}")
    fun getServices(@Path("id") requestId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<AllstateActiveRequestResponse>

    @POST("roadside/requests")
    fun requestService(@Body serviceRequestInfo: ServiceRequestInfo?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<AllstateRequestResponse>

    @DELETE("roadside/requests/{id}")
    fun cancelRequest(@Path("id") requestId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>

    /**
     * Credits are looked up by device id, not by user.
     */
    @GET("roadside/credits/{mojioId}")
    fun getCredits(@Path("mojioId") mojioId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<AllstateServiceCredits>

    /**
     * Coordinates are Float here, while SFApi sends Double; the answer is a bare boolean.
     */
    @GET("roadside/availability")
    fun getAvailability(@Query("lat") lat: Float, @Query("lng") lng: Float, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Boolean>

    @GET("payments/methods")
    fun getPaymentMethods(@Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<DataResponse<PaymentMethod>>

    /** Adds a card; the body carries the card fields, the answer is the stored method. */
    @POST("payments/methods")
    fun addPaymentMethod(@Body card: Map<String, @JvmSuppressWildcards Any?>, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<PaymentMethod>

    /**
     * Takes the id of a stored method as listed by getPaymentMethods.
     */
    @DELETE("payments/methods/{id}")
    fun deletePaymentMethod(@Path("id") paymentMethodId: String?, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO): Call<Void>
}
