package io.moj.mobile.android.motion.ui.shared

import android.graphics.drawable.Drawable

/**
 * Told when the vehicle image from the image service is ready to be drawn.
 */
interface OnVehicleImageApiBitmapLoaded {
    fun onVehicleImageApiBitmapLoaded(bitmapDrawable: Drawable)
}
