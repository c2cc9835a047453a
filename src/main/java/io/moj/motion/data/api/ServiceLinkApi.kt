/*
 * Declares Retrofit calls that search fuel stations by coordinates, postal code or city and state,
 * and that list repair shops or fetch one shop's details. Each returns a Call that the caller must
 * execute or enqueue. Each call tags its request with the caller's DebugInfo unless one is passed
 * in.
 */
package io.moj.motion.data.api

import io.moj.motion.base.core.model.opis.GasStation
import io.moj.motion.base.core.model.opis.SortByProduct
import io.moj.motion.data.model.repairshops.RepairShop
import io.moj.motion.data.model.repairshops.RepairShopDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface ServiceLinkApi {

    /**
     * Null user coordinates are left out of the query string. The fuel type goes as the enum
     * ordinal, so Unleaded sends its position in SortByProduct, and reordering those constants
     * changes what the server receives.
     */
    @GET("/Fuel/stations/location")
    fun getStationsByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("userLatitude") userLatitude: Double?,
        @Query("userLongitude") userLongitude: Double?,
        @Query("radiusKilometers") radius: Double = MILES_RANGE_IN_KM,
        @Query("sortByFuelType") sortByProduct: Int = SortByProduct.Unleaded.ordinal,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<List<List<GasStation>>>

    @GET("/Fuel/stations/postalCode")
    fun getStationsByPostalCode(
        @Query("postalCode") postalCode: String,
        @Query("sortByFuelType") sortByProduct: Int = SortByProduct.Unleaded.ordinal,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<List<List<GasStation>>>

    @GET("/Fuel/stations/region")
    fun getStationsByRegion(
        @Query("city") city: String,
        @Query("state") state: String,
        @Query("sortByFuelType") sortByProduct: Int = SortByProduct.Unleaded.ordinal,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<List<List<GasStation>>>

    /**
     * Only latitude and userLatitude may be null here, and a null one is dropped from the query
     * string.
     */
    @GET("/Repairs/shops")
    fun getRepairShops(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double,
        @Query("radiusKilometers") radiusKilometers: Int,
        @Query("userLatitude") userLatitude: Double?,
        @Query("userLongitude") userLongitude: Double,
        @Query("searchString") searchString: String,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<List<List<RepairShop>>>

    @GET("/Repairs/shops/{id}")
    fun getRepairShopDetails(
        @Path("id") shopId: String,
        @Tag debug: DebugInfo? = DEFAULT_DEBUG_INFO
    ): Call<RepairShopDetails>

    companion object {
        // Five miles in kilometres: 5 × 1.609344 = 8.04672, used as the default station search
        // radius.
        const val MILES_RANGE_IN_KM: Double = 8.04672
    }
}
