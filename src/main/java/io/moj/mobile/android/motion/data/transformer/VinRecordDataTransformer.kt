/*
 * Converts VinDetails from the API into VinRecord entities for storage. Each record is keyed by
 * its VIN and stamped with the time of conversion. The two Any overloads cast each element and
 * delegate to the typed method.
 */
package io.moj.mobile.android.motion.data.transformer

import com.google.gson.Gson
import io.moj.java.sdk.model.values.VinDetails
import io.moj.mobile.android.motion.data.model.vehicles.VinRecord

/**
 * Stores VIN details as a [VinRecord] identified by the VIN.
 */
class VinRecordDataTransformer : DataTransformer {
    private val gson = Gson()

    /**
     * An input that is not VinDetails throws ClassCastException here.
     */
    override fun transform(input: Any): Any = transform(input as VinDetails)

    override fun transform(data: List<Any>): List<Any> = data.map { transform(it as VinDetails) }

    /**
     * A JSON round trip copies every serialized VinDetails field into a new VinRecord, because a
     * superclass instance cannot be cast down to the subclass.
     */
    fun transform(input: VinDetails): VinRecord =
        gson.fromJson(gson.toJson(input), VinRecord::class.java).apply {
            id = input.vin
            timestamp = System.currentTimeMillis()
        }
}
