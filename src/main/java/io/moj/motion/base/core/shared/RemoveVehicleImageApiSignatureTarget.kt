/*
 * Shows a bitmap that Picasso loaded in an ImageView as the circular drawable built by
 * removeVehicleImageApiSignature. The view is read through the weak delegate as nullable.
 * Placeholder and failure callbacks do nothing, so the view keeps its current content.
 */
package io.moj.motion.base.core.shared

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.moj.motion.base.util.weak

/**
 * An implementation of [Target] to crop images loaded with Picasso.
 */
class RemoveVehicleImageApiSignatureTarget(
        imageView: ImageView?
) : Target {
    private val imageView: ImageView? by weak(imageView)

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // no-op by default
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // If either the view or the bitmap is null, the result is dropped and nothing is shown.
        val imageView = imageView ?: return
        val bitmap = bitmap ?: return
        val drawable = bitmap.removeVehicleImageApiSignature(imageView.resources)
        imageView.setImageDrawable(drawable)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // no-op by default
    }
}
