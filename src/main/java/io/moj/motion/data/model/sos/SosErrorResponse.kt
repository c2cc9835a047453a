package io.moj.motion.data.model.sos

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused SOS request.
 */
data class SosErrorResponse(
    @SerializedName(value = "Error", alternate = ["error"])
    val error: String? = null
)
