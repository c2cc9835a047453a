/*
 * Carries a vehicle id and an optional vehicle name across screens as a Parcelable. The fields are
 * written and read in a fixed order, id first and then name.
 */
package io.moj.motion.feature.gasStations.presentation.status

import android.os.Parcel
import android.os.Parcelable

class FuelStatusFragmentParams(
    val vehicleId: String,
    val vehicleName: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vehicleId)
        out.writeString(vehicleName)
    }

    class Creator : Parcelable.Creator<FuelStatusFragmentParams> {

        /**
         * The reads must follow the order used in writeToParcel. The !! throws if a null id was
         * written, while a null name comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): FuelStatusFragmentParams =
            FuelStatusFragmentParams(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<FuelStatusFragmentParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FuelStatusFragmentParams> = Creator()
    }
}
