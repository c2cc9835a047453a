package io.moj.mobile.module.utility.android.image

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/**
 * An in-memory bitmap cache sized to an eighth of the app's memory class. The least recently used
 * bitmaps are dropped first.
 */
class BitmapCache(context: Context) {

    private val cache: LruCache<String, Bitmap>

    init {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val maxKiloBytes = activityManager.memoryClass * 1024 / 8
        cache = object : LruCache<String, Bitmap>(maxKiloBytes) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
        }
    }

    fun get(key: String): Bitmap? = cache.get(key)

    /**
     * A null bitmap is not cached.
     */
    fun put(key: String, bitmap: Bitmap?) {
        bitmap?.let { cache.put(key, it) }
    }
}
