/*
 * Describes a diagnostic trouble code with its urgency, explanation, likely problems and symptoms,
 * and a list of possible resolutions.
 */
package io.moj.motion.data.model.repairpal

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so Gson can fill any subset of keys; Java serialization of this
 * object also needs the nested Resolution class to be Serializable.
 */
data class DtcDescription(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("urgent")
    var urgent: Boolean? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("details")
    var details: String? = null,

    @SerializedName("problems")
    var problems: List<String>? = null,

    @SerializedName("symptoms")
    var symptoms: List<String>? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("resolution")
    var resolution: List<Resolution>? = null
) : Serializable
