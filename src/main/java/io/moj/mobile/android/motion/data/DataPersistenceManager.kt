package io.moj.mobile.android.motion.data

import android.content.Context
import io.moj.java.sdk.model.Mojio
import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.response.DataResponse
import io.moj.java.sdk.model.response.ListResponse
import io.moj.mobile.android.motion.data.util.ContentUri

/**
 * Writes entities into the app's database through the content provider, so loaders and live data
 * watching them are told. A device the server reports as deleted is removed instead.
 */
class DataPersistenceManager(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * Writes one entity, an array or collection of them, or the data of a ListResponse or
     * DataResponse.
     */
    fun write(data: Any?) {
        val items = when (data) {
            is ListResponse<*> -> data.data
            is DataResponse<*> -> data.data
            is Array<*> -> data.asList()
            is Collection<*> -> data
            else -> listOf(data)
        }
        items?.filterNotNull()?.forEach { getWriter(it.javaClass).write(it) }
    }

    fun <T : Any> getWriter(clazz: Class<T>): Writer<T> = Writer(clazz)

    inner class Writer<T : Any>(private val clazz: Class<T>) {
        private val compartment = DatabaseHelper.cupboard().withContext(context)

        fun write(item: T) {
            val id = (item as? MojioObject)?.id
            if (item is Mojio && item.deleted == true && id != null) {
                compartment.delete(ContentUri.forEntityItem(clazz, id), null, *emptyArray<String>())
            } else {
                compartment.put(ContentUri.forEntity(clazz), item)
            }
        }
    }
}
