package io.moj.mobile.module.utility.android.image

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

object BitmapUtils {

    /**
     * Scales the bitmap down, keeping its aspect ratio, so that its longer side is at most maxSize.
     * A bitmap already within the limit is returned as it is.
     */
    @JvmStatic
    fun resize(bitmap: Bitmap, maxSize: Int): Bitmap {
        val longerSide = maxOf(bitmap.width, bitmap.height)
        if (longerSide <= maxSize) return bitmap
        val ratio = maxSize.toFloat() / longerSide
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * ratio).roundToInt().coerceAtLeast(1),
            (bitmap.height * ratio).roundToInt().coerceAtLeast(1),
            true
        )
    }

    /**
     * Writes the bitmap as PNG to a new file in the app's cache directory and returns that file.
     */
    @JvmStatic
    fun toFile(context: Context, bitmap: Bitmap): File {
        val file = File.createTempFile("image", ".png", context.cacheDir)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
