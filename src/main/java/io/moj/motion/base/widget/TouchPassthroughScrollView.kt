/*
 * Scroll view that declines to intercept a touch landing on any registered child, so that child
 * gets the gesture instead of the scroll. It also reports the event to an optional listener.
 * Children are matched by their on-screen bounds against the event's raw coordinates.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class TouchPassthroughScrollView : NestedScrollView {

    private var listener: OnTouchPassthroughListener? = null
    private val touchableChildren = ArrayList<View>()
    private val hitRect = Rect()
    private val childLocation = intArrayOf(0, 0)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
            super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Children are checked in the order they were added, and the first hit wins. Returning
        // false leaves the event to the child.
        for (child in touchableChildren) {
            child.getLocationOnScreen(childLocation)

            // The child bounds and the raw event point are both in screen coordinates, so scroll
            // offsets need no adjustment.
            hitRect.left = childLocation[0]
            hitRect.right = childLocation[0] + child.width
            hitRect.top = childLocation[1]
            hitRect.bottom = childLocation[1] + child.height

            if (hitRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                listener?.onTouchPassthrough(child, ev)
                return false
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    fun addTouchableChild(childView: View) {
        // Children are held strongly, and duplicates are not filtered.
        touchableChildren.add(childView)
    }

    fun setOnTouchPassthroughListener(listener: OnTouchPassthroughListener) {
        this.listener = listener
    }

    interface OnTouchPassthroughListener {
        fun onTouchPassthrough(child: View, event: MotionEvent)
    }
}
