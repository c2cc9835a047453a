package io.moj.motion.base.core.shared

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlin.math.max

/**
 * Trim the api signature in real vehicle images.
 */
fun Bitmap.removeVehicleImageApiSignature(resources: Resources): Drawable {
    // Returns a RoundedBitmapDrawable; the bitmap's pixels are not cropped.
    return RoundedBitmapDrawableFactory.create(resources, this).also {
        it.isCircular = true
        // Radius is half the longer side, e.g. a 200x100 bitmap gives 100f.
        it.cornerRadius = max(width, height) / 2.0f
    }
}
