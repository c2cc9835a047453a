/*
 * Carries a log file's path between screens through hand-written Parcelable code, in which the
 * path is the only value written and read back.
 */
package io.moj.motion.logger.v2.presentation.fileContent

import android.os.Parcel
import android.os.Parcelable

data class LoggerFileParams(val filePath: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoggerFileParams> = object : Parcelable.Creator<LoggerFileParams> {
            // Throws if the parcel holds a null string where the path is expected.
            override fun createFromParcel(parcel: Parcel) = LoggerFileParams(parcel.readString()!!)
            override fun newArray(size: Int): Array<LoggerFileParams?> = arrayOfNulls(size)
        }
    }
}
