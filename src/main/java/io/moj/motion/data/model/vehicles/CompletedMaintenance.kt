/*
 * Gson record of one completed maintenance entry; each field reads camel-case or capitalized JSON
 * keys, writes the camel-case name, and stays null when its key is absent.
 */
package io.moj.motion.data.model.vehicles

import com.google.gson.annotations.SerializedName

import io.moj.java.sdk.model.values.CompletedOdometer

data class CompletedMaintenance(
    @SerializedName(value = "id", alternate = ["Id"])
    val id: String?,

    @SerializedName(value = "vehicleId", alternate = ["VehicleId"])
    val vehicleId: String?,

    @SerializedName(value = "completedOdometer", alternate = ["CompletedOdometer"])
    val completedOdometer: CompletedOdometer?,

    @SerializedName(value = "completedDate", alternate = ["CompletedDate"])
    val completedDate: String?,
)
