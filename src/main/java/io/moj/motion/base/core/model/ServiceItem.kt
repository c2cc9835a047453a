/*
 * Holds a schedule task that Gson reads with camelCase or capitalised keys, and passes it between
 * components through hand-written Parcelable code.
 */
package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One task of a service schedule; intervals list the [itemId]s due at each distance.
 */
data class ServiceItem(
    @SerializedName(value = "itemId", alternate = ["ItemId"]) val itemId: String?,
    @SerializedName(value = "message", alternate = ["Message"]) val message: String?
) : Parcelable {

    /**
     * Both fields are strings, so reading them in an order other than writeToParcel's would
     * silently swap itemId and message rather than fail.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServiceItem> {
        override fun createFromParcel(parcel: Parcel): ServiceItem = ServiceItem(parcel)

        override fun newArray(size: Int): Array<ServiceItem?> = arrayOfNulls(size)
    }
}
