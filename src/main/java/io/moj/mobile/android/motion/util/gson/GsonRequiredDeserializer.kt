package io.moj.mobile.android.motion.util.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads [GsonRequired] types with [gson] (which must not itself hold this deserializer) and
 * rejects the result when a [RequiredNonNull] field is missing, instead of handing out an object
 * whose non-null fields are null.
 */
class GsonRequiredDeserializer(private val gson: Gson) : JsonDeserializer<GsonRequired> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GsonRequired? {
        val result: GsonRequired = gson.fromJson(json, typeOfT) ?: return null
        var type: Class<*>? = result.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(RequiredNonNull::class.java)) {
                    field.isAccessible = true
                    if (field.get(result) == null) {
                        throw JsonParseException("Missing required field '${field.name}' in ${type.simpleName}")
                    }
                }
            }
            type = type.superclass
        }
        return result
    }
}
