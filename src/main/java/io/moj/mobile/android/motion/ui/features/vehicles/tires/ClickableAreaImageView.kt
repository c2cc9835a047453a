/*
 * Image view that runs a Runnable when a touch lands inside one of its registered rectangles,
 * whose coordinates are percentages of the view's measured size. Callers fill areaEffects through
 * addAreaEffect, may set one deselect effect, and can switch touch handling off with
 * isTouchEventDisabled.
 */
package io.moj.mobile.android.motion.ui.features.vehicles.tires

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class ClickableAreaImageView : AppCompatImageView {

    var areaEffects: MutableMap<Rect, Runnable> = HashMap()
    private var deselectAreaEffect: Runnable? = null

    var isTouchEventDisabled: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addAreaEffect(target: Rect, event: Runnable) {
        areaEffects[target] = event
    }

    fun addDeselectAreaEffect(effect: Runnable) {
        deselectAreaEffect = effect
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled, the touch is reported as consumed and super never sees it, so neither an
        // area effect nor a normal click fires.
        if (isTouchEventDisabled) {
            return true
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Touch position as a percentage of the view size
            val touchX = (event.x / (measuredWidth / 100f)).roundToInt()
            // Example: a view 400 px wide touched at x 150 gives 150 / 4 = 37.5, which rounds to
            // 38.
            val touchY = (event.y / (measuredHeight / 100f)).roundToInt()
            for ((key, value) in areaEffects) {
                if (key.contains(touchX, touchY)) {
                    value.run()
                    break  // If it is needed to fire overlapped clickable areas this line must be removed.
                }
                if (deselectAreaEffect != null) {
                    deselectAreaEffect!!.run()
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
