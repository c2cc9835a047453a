/*
 * A three-state Street View flag that keeps an unset value apart from known unavailable or
 * available.
 */
package io.moj.mobile.android.motion.data.model.activity_streams

enum class StreetViewAvailability {
    NOT_DEFINED,
    NOT_AVAILABLE,
    AVAILABLE
}
