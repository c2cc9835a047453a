package io.moj.mobile.module.utility.android.io.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.moj.java.sdk.model.response.RegistrationResponse
import retrofit2.Response

object RegistrationUtils {

    /**
     * The errors of an identity call (account or pin): its RegistrationResponse body, else its error body parsed.
     * Null when there is no response, no body, or the body is not JSON.
     */
    @JvmStatic
    fun <T> buildResponse(response: Response<T>?): RegistrationResponse? {
        // A 2xx answer lists its errors in its own body (see RegistrationCallback).
        (response?.body() as? RegistrationResponse)?.let { return it }
        val body = response?.errorBody()?.string() ?: return null
        return try {
            Gson().fromJson(body, RegistrationResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}
