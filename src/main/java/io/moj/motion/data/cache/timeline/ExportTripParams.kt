package io.moj.motion.data.cache.timeline

import com.google.gson.annotations.SerializedName

/**
 * A request to mail the trips of a vehicle between two times (ISO timestamps) in a file format.
 */
data class ExportTripParams(
    @field:SerializedName("VehicleId") val vehicleId: String,
    @field:SerializedName("From") val from: String,
    @field:SerializedName("To") val to: String,
    @field:SerializedName("Format") val format: String,
    @field:SerializedName("Tags") val tags: List<String>? = null
)
