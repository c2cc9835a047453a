/*
 * Models a dealership parsed by Gson from JSON and converts it to a RepairShop for code that works
 * with repair shops.
 */
package io.moj.motion.data.model.dealership

import com.google.gson.annotations.SerializedName

import io.moj.motion.data.model.repairshops.RepairShop

/**
 * Only latitude, longitude and distance are required. The other fields are nullable, and the phone
 * number is read from either phone_number or phone.
 */
data class Dealership(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
        @SerializedName("distanceKilometers") val distanceKilometers: Double,
        @SerializedName("id") val id: String? = null,
        @SerializedName("address") val address: String? = null,
        @SerializedName("averageRating") val averageRating: Double? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("logoUrl") val logoUrl: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("pricing") val pricing: Pricing? = null,
        @SerializedName("ratingCount") val ratingCount: Int? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName(value = "phone_number", alternate = ["phone"]) val phoneNumber: String? = null
){
    /**
     * Fields are passed by position, so their order must match RepairShop's constructor. Logo,
     * pricing and phone number are not carried over.
     */
    fun buildRepairShop() : RepairShop{
        return RepairShop(
                id,
                name,
                latitude,
                longitude,
                distanceKilometers,
                address,
                city,
                state,
                averageRating,
                ratingCount
        )
    }
}
