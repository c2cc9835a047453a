/*
 * Lists kinds of tire issue, each read by Gson from its JSON string; the constructor argument is
 * not kept.
 */
package io.moj.motion.base.core.model.vehicles

import com.google.gson.annotations.SerializedName

/**
 * Type of tire issue.
 */
enum class TireIssueType(type: String) {
    /**
     * Gson maps the JSON value LowTread to this constant.
     */
    @SerializedName("LowTread")
    LOW_THREAD("LowTread"),

    @SerializedName("Bald")
    BALD("Bald"),

    @SerializedName("Crack")
    CRACK("Crack"),

    @SerializedName("Nail")
    NAIL("Nail"),

    @SerializedName("Marginal")
    MARGINAL("Marginal");
}
