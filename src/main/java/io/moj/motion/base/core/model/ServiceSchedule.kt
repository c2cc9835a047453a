/*
 * Describes a maintenance schedule, made up of a distance unit, an optional mileage limit,
 * intervals and service items, and serializes it to a Parcel by hand. Every nullable field except
 * distanceUnit is preceded by a 0/1 presence int. Each list also carries its size, followed by
 * each element's own parcel data. The Parcel constructor must read fields in the same order
 * writeToParcel writes them. An extension function formats a service item's message for display.
 */
package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable
import android.content.Context
import io.moj.motion.base.R

data class ServiceSchedule(
        val distanceUnit: String?,
        val mileageLimit: Int?,
        var serviceIntervals: List<ServiceInterval>? = ArrayList(),
        val serviceItems: List<ServiceItem>? = ArrayList()
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // The size read here is the count written after the presence flag. For two
                // intervals the stream holds 1, then 2, then two ServiceInterval records.
                parcel.readInt().let { size -> ArrayList<ServiceInterval>(size).apply { (0 until size).forEach { _ -> add(ServiceInterval.CREATOR.createFromParcel(parcel)) } } }
            },
            if (parcel.readInt() == 0) null else {
                parcel.readInt().let { size -> ArrayList<ServiceItem>(size).apply { (0 until size).forEach { _ -> add(ServiceItem.CREATOR.createFromParcel(parcel)) } } }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(distanceUnit)

        // Null is written as a lone 0 with no value after it, while 30000 becomes 1 followed by
        // 30000.
        mileageLimit.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        serviceIntervals.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            }
        }

        serviceItems.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceSchedule> {
        override fun createFromParcel(parcel: Parcel): ServiceSchedule {
            return ServiceSchedule(parcel)
        }

        override fun newArray(size: Int): Array<ServiceSchedule?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Inserts the item's message into the service_item_name_pattern string resource.
 */
fun ServiceItem.getOnScreenServiceName(context: Context) =
        context.getString(R.string.service_item_name_pattern, this.message)
