package io.moj.mobile.android.motion.data.callback

import android.content.Context
import io.moj.mobile.module.utility.android.io.db.Selection

/**
 * Stores what the call returned as it is, and tells the wrapped callback (if any).
 */
open class DataPersistingCallback<T> : DataCallback<T, T> {

    private val endpointMethodTag: String?

    /**
     * Stores the response without telling anyone; the names label the call in logs.
     */
    constructor(context: Context?, screenName: String?, endpointMethodTag: String?) : super(context, null) {
        this.endpointMethodTag = endpointMethodTag
    }

    /**
     * @param waitForPersistence tell [loggingCallback] only once the data is written
     */
    constructor(context: Context?, loggingCallback: LoggingCallback<T>?, waitForPersistence: Boolean = false) :
        super(context, loggingCallback, waitForPersistence) {
        this.endpointMethodTag = loggingCallback?.name
    }

    override val name: String?
        get() = endpointMethodTag

    override fun withDelete(clazz: Class<*>): DataPersistingCallback<T> {
        super.withDelete(clazz)
        return this
    }

    override fun withDelete(selection: Selection?, clazz: Class<*>): DataPersistingCallback<T> {
        super.withDelete(selection, clazz)
        return this
    }

    override fun onTransform(data: T?): T? = data

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> wrap(context: Context?, loggingCallback: LoggingCallback<T>?, waitForPersistence: Boolean = false): DataPersistingCallback<T> =
            DataPersistingCallback(context, loggingCallback, waitForPersistence)
    }
}
