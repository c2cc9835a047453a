/*
 * Picasso target that crops a loaded vehicle image and hands the result to a listener. The bitmap
 * is cut to its top-left 90% in each dimension and then passed through
 * removeVehicleImageApiSignature. The result is delivered only when that call returns non-null and
 * the listener read through the weak delegate is not null.
 */
package io.moj.mobile.android.motion.ui.shared

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.moj.mobile.android.motion.util.weak

/**
 * Custom target to crop the signature of vehicle image api from the bitmap.
 */
class BitmapVehicleImageApiSignature(
        private val resources: Resources,
        listener: OnVehicleImageApiBitmapLoaded) : Target {

    companion object {
        // Use only 90% of width and height
        const val CROPPING_WIDTH_MULTIPLIER = 0.9
        // Start cropping at (0,0)
        const val CROPPING_BITMAP_FROM_X = 0
        const val CROPPING_BITMAP_FROM_Y = 0
    }

    private val listenerWeak by weak(listener)

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {

        bitmap?.let {
            // The width multiplier scales both sides: a 1000x500 bitmap becomes 900x450, which
            // drops the right and bottom edges.
            val newBitmap = Bitmap.createBitmap(
                    it,
                    CROPPING_BITMAP_FROM_X,
                    CROPPING_BITMAP_FROM_Y,
                    (it.width * CROPPING_WIDTH_MULTIPLIER).toInt(),
                    (it.height * CROPPING_WIDTH_MULTIPLIER).toInt()
            )

            newBitmap.removeVehicleImageApiSignature(resources)?.let {
                listenerWeak?.onVehicleImageApiBitmapLoaded(it)
            }
        }
    }

    /**
     * Failures and placeholders are ignored, so the listener hears nothing unless a bitmap
     * arrives.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { /*NO-OP*/
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) { /*NO-OP*/
    }
}
