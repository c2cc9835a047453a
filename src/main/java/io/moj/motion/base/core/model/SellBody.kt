/*
 * Carries a single doNotShare flag. Gson accepts it under either the doNotShare or the DoNotShare
 * JSON key, and Android passes it through a Parcel as an int.
 */
package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SellBody(
        @SerializedName(value = "doNotShare", alternate = arrayOf("DoNotShare"))
        val doNotShare: Boolean
) : Parcelable {

    /**
     * Reads back the int written by writeToParcel, where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (doNotShare) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SellBody> {
        override fun createFromParcel(parcel: Parcel): SellBody {
            return SellBody(parcel)
        }

        override fun newArray(size: Int): Array<SellBody?> {
            return arrayOfNulls(size)
        }
    }
}
