/*
 * Lists the seven days of the week, Monday first, each tied to the string resource that shows its
 * name. Gson reads a day written capitalized, all lower case or all upper case, and writes it back
 * capitalized; a spelling outside these three matches no constant.
 */
package io.moj.motion.data.model.repairshops

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import io.moj.motion.data.R

/**
 * The days of the week, Monday first, as the repair shop hours name them.
 */
enum class Days(@StringRes val displayStrResId: Int) {
    @SerializedName(value = "Monday", alternate = ["monday", "MONDAY"])
    MONDAY(R.string.day_monday),
    @SerializedName(value = "Tuesday", alternate = ["tuesday", "TUESDAY"])
    TUESDAY(R.string.day_tuesday),
    @SerializedName(value = "Wednesday", alternate = ["wednesday", "WEDNESDAY"])
    WEDNESDAY(R.string.day_wednesday),
    @SerializedName(value = "Thursday", alternate = ["thursday", "THURSDAY"])
    THURSDAY(R.string.day_thursday),
    @SerializedName(value = "Friday", alternate = ["friday", "FRIDAY"])
    FRIDAY(R.string.day_friday),
    @SerializedName(value = "Saturday", alternate = ["saturday", "SATURDAY"])
    SATURDAY(R.string.day_saturday),
    @SerializedName(value = "Sunday", alternate = ["sunday", "SUNDAY"])
    SUNDAY(R.string.day_sunday)
}
