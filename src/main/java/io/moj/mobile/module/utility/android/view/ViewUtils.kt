package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.content.res.Resources
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ListView

object ViewUtils {

    @JvmStatic
    fun dpToPx(resources: Resources, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

    @JvmStatic
    fun spToPx(resources: Resources, sp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics)

    /**
     * Gives the view focus and opens the soft keyboard for it.
     */
    @JvmStatic
    fun showSoftKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Hides the soft keyboard of the window the view is attached to, whichever view has focus.
     * Does nothing without a view.
     */
    @JvmStatic
    fun closeSoftKeyboard(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The size a custom view should take for onMeasure: the spec's size when EXACTLY, at most the
     * spec's size when AT_MOST, the desired size otherwise.
     */
    @JvmStatic
    fun calcMeasureSize(desiredSize: Int, measureSpec: Int): Int {
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (View.MeasureSpec.getMode(measureSpec)) {
            View.MeasureSpec.EXACTLY -> size
            View.MeasureSpec.AT_MOST -> minOf(desiredSize, size)
            else -> desiredSize
        }
    }

    /**
     * The view's top-left corner in screen coordinates.
     */
    @JvmStatic
    fun getScreenPosition(view: View): PointF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }

    /**
     * Height of the system status bar in pixels, 0 when the platform does not define it.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    interface ListLayoutListener {
        fun onListViewLayout()
    }

    /**
     * Tells the listener once, after the list's first layout pass, then removes itself.
     */
    class ListViewLayoutListener(
        private val listView: ListView,
        private val listener: ListLayoutListener
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            listener.onListViewLayout()
        }
    }
}
