/*
 * Wraps its children in a frame that also reports every touch event dispatched to it to a
 * listener, without stopping the event from reaching the children.
 */
package io.moj.mobile.android.motion.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import java.lang.ref.WeakReference

class TouchPassthroughLayout : FrameLayout {
    /**
     * The listener is held weakly. If nothing else keeps a reference to it, it can be collected
     * and the notifications stop without any error.
     */
    private var listener: WeakReference<OnTouchListener> = WeakReference(null)

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    }

    /**
     * Notifies the listener before normal dispatch and ignores the value it returns, so the
     * listener observes events but can never consume them.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val listener = listener.get()
        listener?.onTouch(this, event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Replaces any earlier listener. The listener is stored here instead of being passed to the
     * view's own touch-listener handling.
     */
    override fun setOnTouchListener(l: OnTouchListener) {
        listener = WeakReference(l)
    }
}
