package io.moj.motion.base.core.model

import com.google.gson.annotations.SerializedName

/**
 * A privacy request for the user's data: a copy of it, or its deletion.
 */
data class AccessBody(
    @SerializedName(value = "requestType", alternate = ["RequestType"])
    val requestType: String? = null
)
