/*
 * Holds one day's opening interval, from and to, for a shop schedule, parsed by Gson. It is
 * parcelled with the day stored by enum name and both HourMinute values written inline, from
 * before to.
 */
package io.moj.motion.data.model.repairshops

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WorkingHours(
    @SerializedName(value = "dayOfWeek", alternate = ["DayOfWeek"])
    val dayOfWeek: Days,
    @SerializedName(value = "from", alternate = ["From"])
    val from: HourMinute,
    @SerializedName(value = "to", alternate = ["To"])
    val to: HourMinute
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WorkingHours> {
        override fun createFromParcel(parcel: Parcel): WorkingHours {
            return WorkingHours(
                Days.valueOf(parcel.readString()!!),
                    HourMinute.CREATOR.createFromParcel(parcel),
                HourMinute.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WorkingHours?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dayOfWeek.name)
        from.writeToParcel(dest, flags)
        to.writeToParcel(dest, flags)
    }
}
