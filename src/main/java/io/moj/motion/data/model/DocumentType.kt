/*
 * Lists document kinds, each with the string the server uses for it. Gson maps JSON names through
 * the annotations, while fromServerKey maps raw strings.
 */
package io.moj.motion.data.model

import com.google.gson.annotations.SerializedName

enum class DocumentType(val serverKey: String) {

    @SerializedName("DriversLicense")
    DRIVERS_LICENSE("DriversLicense"),

    @SerializedName("Receipt")
    RECEIPT("Receipt"),

    @SerializedName("TireScan")
    TIRE_SCAN("TireScan"),

    @SerializedName("VehicleInsurance")
    VEHICLE_INSURANCE("VehicleInsurance"),

    @SerializedName("VehicleRegistration")
    VEHICLE_REGISTRATION("VehicleRegistration"),

    @SerializedName("Unknown")
    UNKNOWN("Unknown"),

    @SerializedName("None")
    NONE("None");

    companion object {

        /**
         * A key with no exact, case-sensitive match falls back to NONE instead of UNKNOWN or
         * throwing.
         */
        fun fromServerKey(serverKey: String): DocumentType =
            values().firstOrNull { it.serverKey == serverKey } ?: NONE
    }
}
