/*
 * Redraws a bitmap for Picasso as a rounded rectangle inset from the left and right edges. The
 * uncovered strips stay transparent in the new ARGB_8888 bitmap.
 */
package io.moj.mobile.android.motion.ui.shared

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class PicassoRoundedTransformation(
    private val radius: Float,
    private val marginLeft: Float,
    private val marginRight: Float
) : Transformation {

    override fun key(): String = "Rounded Corners"

    override fun transform(source: Bitmap?): Bitmap? {
        if (source == null)
            return null

        val paint = Paint().also {
            it.isAntiAlias = true
            it.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // The clamped shader keeps source pixels at their own positions inside the rect. For
        // example, width 200 with marginLeft 10 and marginRight 20 gives a rect from x 10 to 180.
        canvas.drawRoundRect(
            RectF(marginLeft, 0f, source.width.toFloat() - marginRight, source.height.toFloat()),
            radius,
            radius,
            paint
        )

        // Picasso expects the source to be recycled when a transformation returns a new bitmap.
        if (source != output) {
            source.recycle()
        }

        return output
    }
}
