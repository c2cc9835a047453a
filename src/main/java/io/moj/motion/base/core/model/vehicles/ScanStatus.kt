/*
 * Lists tire scan outcomes, each read by Gson from its JSON string; the constructor argument is
 * not kept as a property.
 */
package io.moj.motion.base.core.model.vehicles

import com.google.gson.annotations.SerializedName

enum class ScanStatus(status: String?) {

    @SerializedName("WearFound")
    WEAR_FOUND("WearFound"),

    @SerializedName("FileMissing")
    FILE_MISSING("FileMissing"),

    @SerializedName("EmptyFile")
    EMPTY_FILE("EmptyFile"),

    @SerializedName("NotATire")
    NOT_A_TIRE("NotATire"),

    @SerializedName("NoWear")
    NO_WEAR("NoWear"),

    NONE("None");
}
