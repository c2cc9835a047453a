/*
 * Describes a card that loads an image from a URL, together with its page width fraction and the
 * corner radius and side margins used when the image is drawn. It is written to and read from a
 * Parcel field by field in the same order: url, widthScale, radius, marginRight, marginLeft.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.repairpal.details

import android.os.Parcel
import android.os.Parcelable

data class PhotoURL(
    val url: String,
    val widthScale: Float = 0.85f,
    val radius: Float = 8f,
    val marginRight: Float = 10f,
    val marginLeft: Float = 0f,
) : PhotoMapCard(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeFloat(widthScale)
        parcel.writeFloat(radius)
        parcel.writeFloat(marginRight)
        parcel.writeFloat(marginLeft)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoURL> {
        override fun createFromParcel(parcel: Parcel): PhotoURL {
            // The string is asserted non-null to match the non-null url field.
            return PhotoURL(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<PhotoURL?> {
            return arrayOfNulls(size)
        }
    }
}
