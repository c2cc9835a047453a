/*
 * Keeps one cumulative matrix. Pinches scale it about the gesture's focus point within 1x to 4x,
 * one-finger drags translate it while zoomed in, and every change is set as the view's image
 * matrix.
 */
package io.moj.mobile.android.motion.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user can zoom with two fingers (1x to [MAX_SCALE]) and pan with one.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageMatrix0 = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Applies only the step the clamp allows. At scale 3, a pinch factor of 2 clamps to 4,
            // so the matrix is scaled by 4/3 and stays in step with scale.
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            imageMatrix0.postScale(factor, factor, detector.focusX, detector.focusY)
            // At 1x the matrix is reset, which drops any pan and puts the image back in its
            // starting place.
            if (scale == 1f) imageMatrix0.reset()
            imageMatrix = imageMatrix0
            return true
        }
    })

    init {
        // The MATRIX scale type is required for the image matrix to take effect.
        scaleType = ScaleType.MATRIX
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, panning continues from a finger that is still down, so the
                // image does not jump to where the lifted finger was.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && scale > 1f) {
                imageMatrix0.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = imageMatrix0
                lastX = event.x
                lastY = event.y
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
