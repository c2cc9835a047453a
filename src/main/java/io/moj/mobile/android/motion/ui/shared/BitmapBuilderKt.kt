@file:JvmName("BitmapBuilderKt")

package io.moj.mobile.android.motion.ui.shared

/**
 * Joins type and size into one string for cache keys.
 */
val BitmapBuilder.cacheSuffix: String
    get() = type + getSize()
