package io.moj.motion.base.core.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class UpdatedServiceSchedule(
    val completedItems: List<CompletedItem>,
    val distanceKey: Int
) : Parcelable {
    class Creator : Parcelable.Creator<UpdatedServiceSchedule> {
        override fun createFromParcel(source: Parcel): UpdatedServiceSchedule {
            // Reads the item count first, then that many items, then distanceKey, matching the
            // write order. For example, a count of 2 reads two items before the key.
            val itemsCount = source.readInt()
            val items = ArrayList<CompletedItem>(itemsCount)
            for (i in 0 until itemsCount) {
                items.add(CompletedItem.CREATOR.createFromParcel(source))
            }
            return UpdatedServiceSchedule(items, source.readInt())
        }

        override fun newArray(size: Int): Array<UpdatedServiceSchedule?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdatedServiceSchedule> = Creator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(completedItems.size)
        completedItems.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(distanceKey)
    }
}
