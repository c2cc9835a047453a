package io.moj.mobile.android.motion.ui.shared

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import kotlin.math.max

/**
 * Returns a circular drawable whose corner radius is half the larger side, e.g. 120×80 gives 60.
 */
fun Bitmap.removeVehicleImageApiSignature(resources: Resources):Drawable?{
    val drawable = RoundedBitmapDrawableFactory.create(resources, this)
    drawable.isCircular = true
    drawable.cornerRadius = max(width, height) / 2.0f
    return drawable
}
