package io.moj.mobile.android.motion.data

import android.content.Context
import java.util.concurrent.Executors

/**
 * Writes [data] (see [DataPersistenceManager.write]) on a background thread.
 */
class AsyncWriterTask(context: Context, private val data: Any?) {

    private val manager = DataPersistenceManager(context)

    fun execute() {
        EXECUTOR.execute { manager.write(data) }
    }

    private companion object {
        /**
         * One thread, so the writes happen in the order they were asked for.
         */
        val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
