/*
 * Lets fragments register and unregister their host activity with the app's update service
 * manager, and read their context only while added. Each call does nothing when the manager is
 * null.
 */
package io.moj.mobile.android.motion.util.extension

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import io.moj.mobile.android.motion.R

/**
 * requireContext() and the cast of activity both throw unless the fragment is attached, so call
 * this only while it is attached.
 */
fun Fragment.unsubscribeFromUpdateService() {
    requireContext().app.updateServiceManager?.run {
        detachAll(this@unsubscribeFromUpdateService.activity as Activity)
    }
}

/**
 * Registers the host activity for vehicle and mojio updates. Both listeners use the polling period
 * from the update_service_polling_period_ms resource.
 */
fun Fragment.subscribeToUpdateService() {
    requireContext().app.updateServiceManager?.run {
        attachVehicleListener(
            this@subscribeToUpdateService.activity as Activity,
            resources.getInteger(R.integer.update_service_polling_period_ms),
            true
        )
    }
    requireContext().app.updateServiceManager?.run {
        attachMojioListener(
            this@subscribeToUpdateService.activity as Activity,
            resources.getInteger(R.integer.update_service_polling_period_ms),
            true
        )
    }
}

/**
 * Returns the context only while isAdded is true and null otherwise, the same result as the
 * contextSafely property below.
 */
fun Fragment.getContextSafely(): Context? =
    if (isAdded) {
        context
    } else {
        null
    }

/**
 * The context while the fragment is added to its activity, else null.
 */
val Fragment.contextSafely: Context?
    @JvmName("contextSafelyOrNull") get() = if (isAdded) context else null
