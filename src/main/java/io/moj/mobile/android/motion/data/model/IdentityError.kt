package io.moj.mobile.android.motion.data.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a refused sign-in (OAuth error).
 */
data class IdentityError(
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("error_description")
    val errorDescription: String? = null
)
