package io.moj.mobile.android.motion.ui.shared

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlin.math.max

/**
 * Returns a circular drawable. The corner radius is set first, since setting it clears the
 * circular flag; the flag then sets the radius to half the smaller side, e.g. 120×80 gives 40.
 */
fun Bitmap.removeVehicleImageApiSignature(resources: Resources):Drawable?{
    val drawable = RoundedBitmapDrawableFactory.create(resources, this)
    drawable.cornerRadius = max(width, height) / 2.0f
    drawable.isCircular = true
    return drawable
}
