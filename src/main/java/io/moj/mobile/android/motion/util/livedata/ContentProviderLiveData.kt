/*
 * A MutableLiveData that keeps its value equal to a ContentProvider query result, re-running the
 * query when any of the given URIs, or URIs below them, report a change. onActive runs the query
 * once if there is no value yet, starts a handler thread shared by all instances, and registers an
 * Observer on each URI; onInactive unregisters it. Change notifications pass through an
 * AtomicBoolean gate, so at most one reload is pending at a time. The ThrottleHandler clears the
 * gate and calls onChanged on the handler thread, which queries again and posts the result.
 */
package io.moj.mobile.android.motion.util.livedata

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import io.moj.java.sdk.logging.Log
import io.moj.mobile.android.motion.data.util.ContentUri
import io.moj.mobile.module.utility.android.extension.TAG
import nl.qbusict.cupboard.ProviderCompartment
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ContentProviderLiveData allows LiveData to observe the same data as a ContentProvider,
 * representing the entity of table(s) changing.
 *
 * Lifecycle will exist at least as long as a data is be observed by one or more Observers.
 *
 */
abstract class ContentProviderLiveData<T : Any?>(protected val contentResolver: ContentResolver,
                                                 vararg uris: Uri
) : MutableLiveData<T>() {

    /**
     * Delay between the first change notification and the reload; zero or less reloads at once on
     * the notifying thread.
     */
    open protected val throttleMs: Long = 500

    /**
     * getValue() for ContentProvider.
     *
     * @return a value e.g. query result by invoking ContentProvider
     */
    abstract val contentProviderValue: T

    private val uris: Set<Uri> = setOf(*uris)

    lateinit var observer: ContentObserver

    companion object {
        private const val WHAT_UPDATE = 0
        /**
         * One thread shared by every instance in the process, started on first activation; the
         * shown code never quits it.
         */
        private val HANDLER_THREAD = HandlerThread(Companion.TAG, Thread.NORM_PRIORITY)

        fun <T> forEntity(contentResolver: ContentResolver,
                          provider: ProviderCompartment,
                          modelClass: Class<T>,
                          selection: String? = null,
                          vararg selectionArgs: String)
                : ContentProviderLiveData<T> =
                object : ContentProviderLiveData<T>(contentResolver, ContentUri.forEntity(modelClass)) {
                    // Each read runs a new query, on the main thread from onActive and on the
                    // handler thread from onChanged.
                    override val contentProviderValue: T
                        get() = provider
                                .query(ContentUri.forEntity(modelClass), modelClass)
                                .withSelection(selection, *selectionArgs)
                                .get()
                }
    }

    override fun onActive() {
        // True on first activation or when the last query returned null; the query then runs on
        // the calling thread.
        if (value == null)
            postValue(contentProviderValue)

        val handlerThread = HANDLER_THREAD
        if (false == handlerThread.isAlive) {
            handlerThread.start()
        }
        // Each activation gets a new Observer with its own gate and handler, and onInactive
        // unregisters this latest one.
        observer = Observer(handlerThread.looper, this.TAG)
        // Passing true for descendants makes changes to child URIs trigger a reload too.
        uris.forEach { contentResolver.registerContentObserver(it, true, observer) }
    }

    override fun onInactive() =
            contentResolver.unregisterContentObserver(observer)

    /**
     * postValue is needed because this runs on the handler thread, not the main thread.
     */
    fun onChanged() = postValue(contentProviderValue)

    private class ThrottleHandler<T>(looper: Looper,
                                     val postingLock: AtomicBoolean,
                                     contentProviderLiveData: ContentProviderLiveData<T>)
        : Handler(looper) {
        // A weak reference, so a pending message does not keep the LiveData alive; if it was
        // collected, the message does nothing.
        private val liveDataRef = WeakReference(contentProviderLiveData)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The gate is cleared before querying, so a change during the query schedules another
            // reload.
            postingLock.set(false)
            Log.v(this.TAG, "Invoking \n.onContentChanged()...")
            liveDataRef.get()?.onChanged()
        }
    }

    /**
     * With no handler passed, onChange runs on whichever thread delivers the notification.
     */
    private inner class Observer(looper: Looper, val logTag: String) : ContentObserver(null) {
        val postingLock: AtomicBoolean = AtomicBoolean(false)
        val handler: Handler = ThrottleHandler(looper, postingLock, this@ContentProviderLiveData)

        override fun onChange(selfChange: Boolean) = onChange(selfChange, null)

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Changes at 0, 100 and 300 ms with a 500 ms throttle: the first one sets the gate,
            // and the other two are dropped, because the single reload near 500 ms reads their
            // data.
            if (postingLock.compareAndSet(false, true)) {
                Log.v(logTag, "Detected change on $uri, reloading after $throttleMs ms delay...")
                if (throttleMs > 0) {
                    handler.sendEmptyMessageDelayed(WHAT_UPDATE, throttleMs)
                } else {
                    // Calls handleMessage directly, so the reload runs synchronously on this
                    // thread.
                    handler.handleMessage(Message())
                }
            }
        }
    }
}
