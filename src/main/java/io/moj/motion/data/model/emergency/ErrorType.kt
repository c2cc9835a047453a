package io.moj.motion.data.model.emergency

import com.google.gson.annotations.SerializedName

/**
 * Represents an error type when creating a [Incident] object.
 */
enum class ErrorType {
    /**
     * Gson reads these PascalCase names; any other string yields null.
     */
    @SerializedName("ProximityError")
    PROXIMITY_ERROR,

    @SerializedName("ExistingIncidentError")
    EXISTING_INCIDENT_ERROR
}
