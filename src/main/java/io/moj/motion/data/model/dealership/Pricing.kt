/*
 * Holds a dealership's estimated savings and shop price, both nullable strings from JSON.
 */
package io.moj.motion.data.model.dealership

import com.google.gson.annotations.SerializedName

data class Pricing(
    @SerializedName("estimatedSavings") val estimatedSavings: String?,
    @SerializedName("estimatedShopPrice") val estimatedShopPrice: String?
)
