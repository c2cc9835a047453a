/*
 * Converts SDK key-value storage entries into the app's Storage model, one at a time or as a list;
 * the untyped overloads cast their input to StorageEntry and delegate to the typed transform.
 */
package io.moj.mobile.android.motion.data.transformer

import io.moj.java.sdk.model.values.StorageEntry
import io.moj.mobile.android.motion.data.model.Storage

class StorageDataTransformer : DataTransformer {
    override fun transform(input: Any): Any {
        return transform(input as StorageEntry)
    }

    override fun transform(data: List<Any>): List<Any> {
        val result: MutableList<Storage> = ArrayList(data.size)
        for (i in data.indices) {
            result.add(transform(data[i] as StorageEntry))
        }
        return result
    }

    fun transform(input: StorageEntry): Storage {
        return Storage(input.key, input.value)
    }
}
