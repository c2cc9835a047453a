package io.moj.mobile.android.motion.util

import androidx.annotation.StringRes
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import io.moj.motion.base.core.model.ModelStateError
import retrofit2.Response
import java.io.IOException

/**
 * Reads the server's error body (`{"Message": .., "ModelState": {field: [messages]}}`) of a failed
 * response and maps it to an error the app explains in its own words.
 */
object ErrorUtils {

    private class ErrorBody(
        @SerializedName("Message") val message: String?,
        @SerializedName("ModelState") val modelState: Map<String, List<String>>?
    )

    /**
     * The known error named by the body's model state, else by its message; null when none matches
     * or the body cannot be read. Reading consumes the error body.
     */
    fun getModelStateError(gson: Gson?, response: Response<*>?): ModelStateError? {
        val body = try {
            response?.errorBody()?.string()
        } catch (e: IOException) {
            null
        } ?: return null
        val error = try {
            (gson ?: Gson()).fromJson(body, ErrorBody::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return null
        return ModelStateError.fromModelState(error.modelState) ?: ModelStateError.fromError(error.message)
    }

    @StringRes
    fun getErrorResId(gson: Gson?, response: Response<*>?, @StringRes defaultResId: Int): Int =
        getModelStateError(gson, response)?.resId ?: defaultResId
}
