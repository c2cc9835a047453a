/*
 * Room converter for string lists that joins them with the ASCII record separator, so entries may
 * contain commas.
 */
package io.moj.motion.data.cache.logging

import androidx.room.TypeConverter

class NetworkLogConverter {

    @TypeConverter
    fun fromString(stringListString: String?): List<String>? {
        return stringListString?.split("\u001e")
    }

    @TypeConverter
    fun toString(stringList: List<String>?): String? {
        return stringList?.joinToString("\u001e")
    }

}
