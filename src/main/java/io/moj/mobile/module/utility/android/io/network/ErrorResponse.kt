package io.moj.mobile.module.utility.android.io.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.io.Reader
import retrofit2.Response

/**
 * The error body of a failed call: the server's message and, when the caller names a class, the
 * same body parsed into that class.
 */
class ErrorResponse(
    @SerializedName(value = "Message", alternate = ["message"])
    val message: String? = null,
    @Transient
    val errorObject: Any? = null
) {
    companion object {
        /**
         * Null when there is no body or it is not JSON of this shape.
         */
        @JvmStatic
        fun fromJson(gson: Gson, reader: Reader?): ErrorResponse? {
            reader ?: return null
            return try {
                reader.use { gson.fromJson(it, ErrorResponse::class.java) }
            } catch (e: JsonParseException) {
                null
            }
        }

        /**
         * Reads the error body once and parses it both as an ErrorResponse and as errorClass. Null
         * when the response or its body is missing or unreadable.
         */
        @JvmStatic
        fun <T> fromJson(gson: Gson, response: Response<*>?, errorClass: Class<T>): ErrorResponse? {
            val body = response?.errorBody()?.string() ?: return null
            return try {
                ErrorResponse(gson.fromJson(body, ErrorResponse::class.java)?.message, gson.fromJson(body, errorClass))
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}
