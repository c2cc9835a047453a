@file:JvmName("GeofenceUtilsKt")

package io.moj.mobile.android.motion.util

import io.moj.mobile.android.motion.data.model.Geofence

/**
 * A polygon string alone decides the shape, so isPolygonal and isRound are always opposites.
 */
fun Geofence.isPolygonal(): Boolean {
    return this.region?.polygon != null
}

fun Geofence.isRound(): Boolean {
    return this.region?.polygon == null
}
