package io.moj.motion.base.core.model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the SerializedName keys, so renaming a property leaves the JSON field names
 * unchanged.
 */
data class TripExport(
    @field:SerializedName("StartDate") val startDate: String,
    @field:SerializedName("EndDate") val endDate: String,
    @field:SerializedName("TimeOffset") val timeOffset: String,
    @field:SerializedName("Format") val format: String,
    @field:SerializedName("Vehicles") val vehicles: Array<String>,
    @field:SerializedName("Metric") val metric: Boolean
)
