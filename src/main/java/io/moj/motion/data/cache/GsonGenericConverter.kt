/*
 * Base for Room converters that store a type T as Gson JSON; subclasses supply the class to parse
 * into, and Gson is fetched from Koin on each call.
 */
package io.moj.motion.data.cache

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class GsonGenericConverter<T : Any> {

    /** gets the deserialization class required by gson to parse the incoming string */
    abstract val deserializeClass: Class<T>

    @TypeConverter
    fun serialize(t: T): String {
        return getGson().toJson(t)
    }

    @TypeConverter
    fun deserialize(string: String): T? {
        return try {
            getGson().fromJson(string, deserializeClass) as T
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private fun getGson(): Gson {
        return object : KoinComponent {}.get()
    }
}
