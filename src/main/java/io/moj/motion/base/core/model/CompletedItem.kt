/*
 * Holds a completed schedule task that Gson reads with camelCase or capitalised keys. Its
 * hand-written Parcelable code must write and read the same two fields in the same order.
 */
package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A schedule task the user marked done, with the odometer distance it was done at.
 */
data class CompletedItem(
    @SerializedName(value = "itemId", alternate = ["ItemId"]) val itemId: String?,
    @SerializedName(value = "completedDistance", alternate = ["CompletedDistance"]) val completedDistance: Int
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: itemId, then completedDistance.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeInt(completedDistance)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CompletedItem> {
        override fun createFromParcel(parcel: Parcel): CompletedItem = CompletedItem(parcel)

        override fun newArray(size: Int): Array<CompletedItem?> = arrayOfNulls(size)
    }
}
