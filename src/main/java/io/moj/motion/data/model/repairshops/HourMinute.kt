/*
 * Holds a time of day as an hour and a minute, read from JSON under lower-case or capitalized
 * keys, and turns it into text through a given DateFormat. The Parcel code must handle the two
 * ints in the same order, hour then minute.
 */
package io.moj.motion.data.model.repairshops

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.util.Calendar

/**
 * A time of day (24-hour clock).
 */
data class HourMinute(
    @SerializedName(value = "hour", alternate = ["Hour"])
    val hour: Int,
    @SerializedName(value = "minute", alternate = ["Minute"])
    val minute: Int
) : Parcelable {

    /**
     * The time written with [dateFormat] (e.g. a locale's short time format).
     */
    fun format(dateFormat: DateFormat): String = dateFormat.format(
        Calendar.getInstance().apply {
            // Clearing drops the current date, seconds and milliseconds, so the text shows only
            // the stored hour and minute; for example 9 and 5 gives 09:05 in a 24-hour pattern.
            clear()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }.time
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(minute)
    }

    companion object CREATOR : Parcelable.Creator<HourMinute> {
        override fun createFromParcel(parcel: Parcel): HourMinute = HourMinute(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<HourMinute?> = arrayOfNulls(size)
    }
}
