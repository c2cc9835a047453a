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
        // Setting the radius clears the circular flag, so it goes first; the flag then sets the
        // radius to half the shorter side, e.g. a 200x100 bitmap gives 50f.
        it.cornerRadius = max(width, height) / 2.0f
        it.isCircular = true
    }
}
