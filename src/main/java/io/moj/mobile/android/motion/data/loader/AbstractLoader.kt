package io.moj.mobile.android.motion.data.loader

import android.content.Context
import android.net.Uri
import androidx.loader.content.AsyncTaskLoader

/**
 * Loads in the background and loads again whenever the content provider reports a change on one
 * of [uris] (or below them). The last result is kept and handed out again on restart.
 */
abstract class AbstractLoader<T>(context: Context, private val uris: Array<out Uri>) : AsyncTaskLoader<T>(context) {

    constructor(context: Context, uri: Uri, vararg moreUris: Uri) : this(context, arrayOf(uri, *moreUris))

    private val observer = ForceLoadContentObserver()
    private var registered = false
    private var result: T? = null

    override fun deliverResult(data: T?) {
        if (isReset) {
            return
        }
        result = data
        if (isStarted) {
            super.deliverResult(data)
        }
    }

    override fun onStartLoading() {
        if (!registered) {
            uris.forEach { context.contentResolver.registerContentObserver(it, true, observer) }
            registered = true
        }
        result?.let { deliverResult(it) }
        if (takeContentChanged() || result == null) {
            forceLoad()
        }
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onReset() {
        super.onReset()
        onStopLoading()
        if (registered) {
            context.contentResolver.unregisterContentObserver(observer)
            registered = false
        }
        result = null
    }
}
