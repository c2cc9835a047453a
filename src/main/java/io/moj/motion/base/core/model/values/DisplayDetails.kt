package io.moj.motion.base.core.model.values

import com.google.gson.annotations.SerializedName

/** Describes item's display details / UI / appearance */
data class DisplayDetails(

    /** If the vehicle should be shown on the map. */
    @SerializedName("ShowOnMap")
    var showOnMap: Boolean? = null,

    /** Color used to represent the vehicle. */
    @SerializedName("Color")
    var color: String? = null,

    /** Icon used to represent the vehicle. */
    @SerializedName("Icon")
    var icon: String? = null,

    /** URL of the profile image. */
    @SerializedName("ProfileImage")
    var profileImageUrl: String? = null
)
