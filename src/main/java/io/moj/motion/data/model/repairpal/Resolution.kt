/*
 * Describes one service that resolves a trouble code, with its detail, needed parts and estimated
 * price.
 */
package io.moj.motion.data.model.repairpal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * estimatedPrice is a string, so no numeric parsing happens here; all fields default to null.
 */
data class Resolution(
    @SerializedName("serviceName")
    var serviceName: String? = null,

    @SerializedName("serviceDetail")
    var serviceDetail: String? = null,

    @SerializedName("parts")
    var parts: List<String>? = null,

    @SerializedName("estimatedPrice")
    var estimatedPrice: String? = null
) : Serializable
