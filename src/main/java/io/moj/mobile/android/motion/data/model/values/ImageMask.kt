package io.moj.mobile.android.motion.data.model.values

import android.graphics.PointF

/**
 * The circle cut out of a picture: its size and centre, in the picture's pixels.
 */
data class ImageMask(val width: Float, val height: Float, val centerPoint: PointF?)
