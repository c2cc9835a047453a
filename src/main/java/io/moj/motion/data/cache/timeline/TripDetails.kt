package io.moj.motion.data.cache.timeline

import com.google.gson.annotations.SerializedName

/**
 * What the driver wrote about a trip: its purpose and notes.
 */
data class TripDetails(
    @field:SerializedName(value = "vehicleId", alternate = ["VehicleId"]) var vehicleId: String?,
    @field:SerializedName(value = "purpose", alternate = ["Purpose"]) var purpose: String?,
    @field:SerializedName(value = "notes", alternate = ["Notes"]) var notes: String?
) {
    /**
     * Body property, so excluded from equals, hashCode and copy.
     */
    var tripDetailsId: Int = 0
}
