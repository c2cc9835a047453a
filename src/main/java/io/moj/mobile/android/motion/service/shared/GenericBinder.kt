package io.moj.mobile.android.motion.service.shared

import android.os.Binder

/**
 * Hands the bound (local) service itself to the client.
 */
class GenericBinder<S>(val service: S) : Binder()
