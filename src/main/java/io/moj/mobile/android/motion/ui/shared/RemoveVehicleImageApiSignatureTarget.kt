/*
 * Shows a bitmap loaded by Picasso in an ImageView as the circular drawable from
 * removeVehicleImageApiSignature. Failures and placeholders leave the view unchanged.
 */
package io.moj.mobile.android.motion.ui.shared

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.moj.mobile.android.motion.util.weak

class RemoveVehicleImageApiSignatureTarget(imageView: ImageView) : Target {
    /**
     * Read through the weak delegate, so it can be null once the view is gone, and the loaded
     * bitmap is then ignored.
     */
    private val imageView by weak(imageView)

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = Unit

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        imageView?.let {
            bitmap?.removeVehicleImageApiSignature(it.resources)?.let { drawable ->
                it.setImageDrawable(drawable)
            }
        }
    }

}
