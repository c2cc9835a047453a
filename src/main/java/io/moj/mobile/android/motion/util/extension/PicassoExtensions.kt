/*
 * Starts Picasso image loads into a PicassoLoadTarget, from either a raw URL or a DisplayDetails
 * profile image URL. Both public overloads do nothing when the target is null, and they call
 * fastLoad before the request starts.
 */
package io.moj.mobile.android.motion.util.extension

import com.squareup.picasso.Picasso

import io.moj.mobile.android.motion.ui.shared.PicassoLoadTarget
import io.moj.motion.base.core.model.values.DisplayDetails

/**
 * A null URL is replaced with a fixed string, so load(String) always receives a non-null argument.
 */
private fun Picasso.loadFrom(imageUrl: String?) =
    imageUrl?.let { this.load(it) } ?: this.load("no url")

fun Picasso.loadFrom(
    displayDetails: DisplayDetails?,
    picassoLoadTarget: PicassoLoadTarget<*>?
) {
    if (picassoLoadTarget != null) {
        picassoLoadTarget.fastLoad()
        loadFrom(displayDetails?.profileImageUrl).into(picassoLoadTarget)
    }
}

fun Picasso.loadFrom(imageUrl: String?, picassoLoadTarget: PicassoLoadTarget<*>?) {
    if (picassoLoadTarget != null) {
        picassoLoadTarget.fastLoad()
        loadFrom(imageUrl).into(picassoLoadTarget)
    }
}
