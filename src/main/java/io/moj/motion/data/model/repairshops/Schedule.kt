/*
 * Holds a shop's opening hours as a list of WorkingHours read from "hours" or "Hours", and carries
 * it in a Parcel.
 */
package io.moj.motion.data.model.repairshops

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A shop's opening hours, one entry per open day.
 */
data class Schedule(
    @SerializedName(value = "hours", alternate = ["Hours"])
    val hours: ArrayList<WorkingHours>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as length -1 and comes back null from createTypedArrayList, so a
        // missing schedule stays missing.
        dest.writeTypedList(hours)
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule = Schedule(parcel.createTypedArrayList(WorkingHours.CREATOR))

        override fun newArray(size: Int): Array<Schedule?> = arrayOfNulls(size)
    }
}
