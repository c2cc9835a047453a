/*
 * Declares two Retrofit calls for phone sign-in: requestPin posts the number as a query parameter,
 * then verifyPin posts the PIN, number and device token as a body, each returning the reply as a
 * raw ResponseBody.
 */
package io.moj.motion.data.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface IdentityApi {
    @POST("devices")
    fun requestPin(@Query("phone") phoneNumber: String, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO) : Call<ResponseBody>

    @POST("devices/verify")
    fun verifyPin(@Body body : VerifyPinBody, @Tag debugInfo: DebugInfo? = DEFAULT_DEBUG_INFO) : Call<ResponseBody>

    // Body parts
    data class VerifyPinBody(
        val pin : String,
        val phoneNumber : String,
        val deviceToken : String
    )
}
