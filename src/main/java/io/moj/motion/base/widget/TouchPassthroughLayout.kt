/*
 * Frame layout that passes every touch event reaching it to a registered listener before normal
 * dispatch to its children. The listener is held weakly, so the caller must keep its own reference
 * to it. Once the listener is collected, it stops receiving events.
 */
package io.moj.motion.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference

class TouchPassthroughLayout : FrameLayout {

    private var listener: WeakReference<View.OnTouchListener?> = WeakReference(null)

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener's return value is ignored, and dispatch continues either way.
        listener.get()?.onTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Replaces View's own touch-listener storage, so only this weak reference holds the listener.
     */
    override fun setOnTouchListener(l: View.OnTouchListener) {
        listener = WeakReference(l)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {

    }
}
