package io.moj.motion.ui.features.vehicles.tires

import com.google.gson.annotations.SerializedName

/**
 * The Gson names and type carry the same strings and must be changed together. Gson reads any
 * other name as null.
 */
enum class TireLocation(var type: String) {
    /**
     * TireLocation is an enum which represents the location of the tire
     */
    @SerializedName("LeftFront")
    LEFT_FRONT("LeftFront"),

    @SerializedName("LeftRearInner")
    LEFT_REAR_INNER("LeftRearInner"),

    @SerializedName("RightFront")
    RIGHT_FRONT("RightFront"),

    @SerializedName("RightRearInner")
    RIGHT_REAR_INNER("RightRearInner")
}
