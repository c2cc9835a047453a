/*
 * Request body for reporting an incident, mapped by Gson to the listed JSON keys.
 */
package io.moj.motion.data.model.incident

import com.google.gson.annotations.SerializedName
import io.moj.motion.data.model.emergency.IncidentType
import io.moj.motion.data.model.emergency.Location

/**
 * incidentType must always be given, while phoneLocation is optional and defaults to null.
 */
data class IncidentRequestBody(
        @SerializedName("incidentType") val incidentType: IncidentType,
        @SerializedName("phoneLocation") val phoneLocation: Location? = null)
