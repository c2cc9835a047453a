/*
 * Converts contact JSON into an array, accepting either a bare array or an object whose "data"
 * member is an array, and yields null for any other shape.
 */
package io.moj.mobile.android.motion.data.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import io.moj.motion.data.model.sos.SosContact

import java.lang.reflect.Type

/**
 * Accepts either a plain array of contacts or an object wrapping the array in "data".
 */
class SosContactArrayJsonDeserializer : JsonDeserializer<Array<SosContact>?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Array<SosContact>? {
        if (json != null && json.isJsonArray) {
            // A fresh default Gson is used, so this deserializer is not invoked again for the
            // array itself.
            return Gson().fromJson(json, Array<SosContact>::class.java)
        } else if (json != null && json.isJsonObject) {
            val dataArray = json.asJsonObject.get("data")
            if (dataArray != null && dataArray.isJsonArray) {
                return Gson().fromJson(dataArray, Array<SosContact>::class.java)
            }
        }
        // Null input, a missing or non-array "data" member, and primitive JSON all end here.
        return null
    }
}
