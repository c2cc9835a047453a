/*
 * Tracks a bound local service for its client: Android calls the two callbacks as the binding
 * comes and goes, and readers check service for null.
 */
package io.moj.mobile.android.motion.service.shared

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import io.moj.java.sdk.logging.Log

/**
 * Keeps the local service bound through a [GenericBinder]; [service] is null while unbound.
 */
class GenericServiceConnection<S>(private val tag: String) : ServiceConnection {

    var service: S? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Any other binder leaves service null; the cast to S is unchecked, so it does not test
        // the service's type.
        service = (binder as? GenericBinder<*>)?.service as? S
        Log.v(tag, "Connected to $name")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        Log.v(tag, "Disconnected from $name")
    }
}
