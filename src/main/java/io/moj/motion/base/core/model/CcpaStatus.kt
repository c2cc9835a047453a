package io.moj.motion.base.core.model

import com.google.gson.annotations.SerializedName

/**
 * The user's "do not share" choice as the server keeps it; the same field [SellBody] sends.
 */
data class CcpaStatus(
    @SerializedName(value = "doNotShare", alternate = ["DoNotShare"])
    val doNotShare: Boolean = false
)
