/*
 * Data-binding adapter that loads an ImageView through Picasso from a URL or a drawable resource,
 * with optional fit-and-crop or fit-inside scaling. Because requireAll is false, any omitted
 * attribute arrives as null.
 */
package io.moj.mobile.android.motion.util

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.squareup.picasso.Picasso

@BindingAdapter(requireAll = false, value = ["imageRes", "imageUrl", "centerCrop", "centerInside"])
fun loadImage(
    imageView: ImageView,
    imageRes: Int?,
    imageUrl: String?,
    centerCrop: Boolean?,
    centerInside: Boolean?
) {
    val picasso = Picasso.get()
    // A non-blank URL takes precedence over the resource
    val requestCreator =
        when {
            !imageUrl.isNullOrBlank() -> picasso.load(imageUrl)
            imageRes != null -> picasso.load(imageRes)
            else -> null
        } ?: run {
            // Cancels any earlier request so that its late result cannot overwrite the cleared
            // view, then returns.
            picasso.cancelRequest(imageView)
            imageView.setImageDrawable(null)
            return
        }

    // fit() defers loading until the view has been measured, so the image is resized to the view's
    // bounds.
    if (centerCrop == true)
        requestCreator.fit().centerCrop()
    if (centerInside == true)
        requestCreator.fit().centerInside()

    requestCreator.into(imageView)
}
