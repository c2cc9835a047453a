package io.moj.mobile.module.utility.android.io.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.moj.java.sdk.model.response.RegistrationResponse
import retrofit2.Response

object RegistrationUtils {

    /**
     * Parses the error body of a failed identity call (account or pin) into a RegistrationResponse.
     * Null when there is no response, no body, or the body is not JSON.
     */
    @JvmStatic
    fun <T> buildResponse(response: Response<T>?): RegistrationResponse? {
        val body = response?.errorBody()?.string() ?: return null
        return try {
            Gson().fromJson(body, RegistrationResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}
