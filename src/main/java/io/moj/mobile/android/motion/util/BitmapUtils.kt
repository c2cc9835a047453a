package io.moj.mobile.android.motion.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import io.moj.mobile.android.motion.data.model.values.ImageMask

object BitmapUtils {

	private val TAG = BitmapUtils::class.java.simpleName


	/**
	 * Gets a desired sub-circle of a bitmap.
	 *
	 * @param cropCarIcon whether to crop extra whitespace
	 * @param bitmap      the source bitmap
	 * @param mask        the circle dimensions (optional)
	 * @return the sub-circle
	 */
	fun getBitmapClippedCircle(cropCarIcon: Boolean = false, bitmap: Bitmap, mask: ImageMask? = null): Bitmap {
		val bitmapWidth = bitmap.width
		val bitmapHeight = bitmap.height

		var outBitmapWidth = mask?.width?.toInt() ?: bitmapWidth
		// Without a mask, both sides use bitmapWidth, so the output is square and matches the
		// circle's diameter.
		var outBitmapHeight = mask?.height?.toInt() ?: bitmapWidth

		//Crop extra whitespace caused by rotating
		if (cropCarIcon) {
			// Example: a 170 x 120 target becomes 100 x 100.
			outBitmapWidth = (outBitmapWidth / 1.7).toInt()
			outBitmapHeight = (outBitmapHeight / 1.2).toInt()
		}

		val outBitmap = Bitmap.createBitmap(outBitmapWidth, outBitmapHeight, Bitmap.Config.ARGB_8888)

		val radius = if (mask != null) {
			mask.width / 2
		} else {
			bitmapWidth.toFloat() / 2
		}

		val circlePath = Path().apply {
			// The circle is defined in output coordinates, centred at (radius, radius).
			addCircle(radius, radius, radius, Path.Direction.CCW)
		}

		val centerX = mask?.centerPoint?.x ?: (bitmapWidth.toFloat() / 2)
		val centerY = mask?.centerPoint?.y ?: (bitmapHeight.toFloat() / 2)
		val canvas = Canvas(outBitmap)
		canvas.clipPath(circlePath)

		// Shifts the source so its chosen centre lands on the circle's centre. For example, centre
		// 50 and radius 30 give an offset of -20.
		val left = -centerX + radius
		val top = -centerY + radius
		canvas.drawBitmap(bitmap, left, top, null)

		return outBitmap
	}
}
