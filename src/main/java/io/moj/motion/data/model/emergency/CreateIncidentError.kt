package io.moj.motion.data.model.emergency

import com.google.gson.annotations.SerializedName

/**
 * Represents an error when creating an [Incident].
 * @param errorType the corresponding [ErrorType].
 */
data class CreateIncidentError(
    @SerializedName("statusCode", alternate = ["StatusCode"]) val statusCode: Int,
    @SerializedName("message", alternate = ["Message"]) val message: String,
    @SerializedName("errorType", alternate = ["ErrorType"]) val errorType: ErrorType
)
