package io.moj.mobile.android.motion.ui.shared

import android.content.Context
import android.graphics.Bitmap

/**
 * Builds the map marker bitmaps of one vehicle image, one per [AssetStatus], in one style ([type])
 * and size; the cache keys of the bitmaps end with [cacheSuffix].
 */
interface BitmapBuilder {
    val type: String

    fun getSize(): String

    fun buildBitmapMap(context: Context, imageBitmap: Bitmap, markerColor: Int): HashMap<AssetStatus, Bitmap>
}

/**
 * Joins type and size into one string for cache keys.
 */
val BitmapBuilder.cacheSuffix: String
    get() = type + getSize()
