/*
 * Holds one service interval: whether it is completed, a distance key, and the names of its
 * service items. It parcels these fields in that fixed order.
 */
package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceInterval(val completed :Boolean, val distanceKey: Int, val serviceItems: List<String>) : Parcelable {

    /**
     * Reads must follow the exact order writeToParcel writes: the completion flag as a 0/1 int,
     * the distance key, then the string list. Reordering either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt(), ArrayList<String>().apply { parcel.readStringList(this) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(completed) 1 else 0)
        parcel.writeInt(distanceKey)
        parcel.writeStringList(serviceItems)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceInterval> {
        override fun createFromParcel(parcel: Parcel): ServiceInterval {
            return ServiceInterval(parcel)
        }

        override fun newArray(size: Int): Array<ServiceInterval?> {
            return arrayOfNulls(size)
        }
    }
}
