/*
 * Holds the extra details for a repair shop, such as amenities, pictures, opening hours and phone,
 * parsed by Gson under either key casing. It is parcelled for passing between Android components.
 * Its Schedule is written inline after a presence flag, so the read order in createFromParcel must
 * mirror writeToParcel field for field.
 */
package io.moj.motion.data.model.repairshops

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.moj.java.sdk.model.MojioObject

class RepairShopDetails(
    @SerializedName(value = "Id", alternate = ["id"])
    internal val Id: String? = null,
    @SerializedName(value = "amenities", alternate = ["Amenities"])
    val amenities: Array<String>? = null,
    @SerializedName(value = "pictureUrls", alternate = ["PictureUrls"])
    val pictureUrls: Array<String>? = null,
    @SerializedName(value = "backgroundUrl", alternate = ["BackgroundUrl"])
    val backgroundUrl: String? = null,
    @SerializedName(value = "openingHours", alternate = ["OpeningHours"])
    val openingHours: Schedule? = null,
    @SerializedName(value = "phone", alternate = ["Phone"])
    val phone: String? = null

) : MojioObject, Parcelable {
    companion object CREATOR : Parcelable.Creator<RepairShopDetails> {
        override fun createFromParcel(parcel: Parcel): RepairShopDetails {
            // createStringArray returns null when writeStringArray was given null, so absent
            // amenities or pictures come back as null rather than as empty arrays.
            return RepairShopDetails(
                    parcel.readString(),
                    parcel.createStringArray(),
                    parcel.createStringArray(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Schedule.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<RepairShopDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun getId(): String = Id!!

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Id)
        dest.writeStringArray(amenities)
        dest.writeStringArray(pictureUrls)
        dest.writeString(backgroundUrl)
        // Only a flag precedes the schedule, with no class name, so the reader must always use
        // Schedule.CREATOR for this slot.
        if (openingHours == null) {
            dest.writeInt(0)
                } else {
            dest.writeInt(1)
            openingHours.writeToParcel(dest, flags)
                }
        dest.writeString(phone)
            }
}
