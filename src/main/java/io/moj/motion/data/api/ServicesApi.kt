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

/**
 * Roadside assistance requests and payment methods.
 */
interface ServicesApi {
    @GET("roadside/requests/active")
    fun getActiveServices(): Call<List<AllstateActiveRequestResponse>>

    @GET("roadside/requests/{id}")
    fun getServices(@Path("id") requestId: String?): Call<AllstateActiveRequestResponse>

    @POST("roadside/requests")
    fun requestService(@Body serviceRequestInfo: ServiceRequestInfo?): Call<AllstateRequestResponse>

    @DELETE("roadside/requests/{id}")
    fun cancelRequest(@Path("id") requestId: String?): Call<Void>

    @GET("roadside/credits/{mojioId}")
    fun getCredits(@Path("mojioId") mojioId: String?): Call<AllstateServiceCredits>

    @GET("roadside/availability")
    fun getAvailability(@Query("lat") lat: Float, @Query("lng") lng: Float): Call<Boolean>

    @GET("payments/methods")
    fun getPaymentMethods(): Call<DataResponse<PaymentMethod>>

    /** Adds a card; the body carries the card fields, the answer is the stored method. */
    @POST("payments/methods")
    fun addPaymentMethod(@Body card: Map<String, @JvmSuppressWildcards Any?>): Call<PaymentMethod>

    @DELETE("payments/methods/{id}")
    fun deletePaymentMethod(@Path("id") paymentMethodId: String?): Call<Void>
}
