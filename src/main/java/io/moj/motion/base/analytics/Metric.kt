package io.moj.motion.base.analytics

/**
 * Names of the measured values sent with analytics calls.
 */
object Metric {
    object Property {
        /** Elapsed time in milliseconds. */
        const val TIME = "time"
    }
}
