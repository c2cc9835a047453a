/*
 * Helpers for a SwipeRefreshLayout that color its spinner from the theme and show it as
 * refreshing. startRefreshing turns refreshing on right away, then registers a listener that runs
 * once on the next layout pass and sets the state again so the spinner is drawn.
 */
package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

object SwipeRefreshLayoutUtils {

  /**
   * The order matters: colorPrimary comes first and colorAccent second in the spinner's color
   * cycle.
   */
  private val COLOR_ATTRS = intArrayOf(android.R.attr.colorPrimary, android.R.attr.colorAccent)

  fun startRefreshing(swipeRefreshLayout: SwipeRefreshLayout) {
    val listener = SwipeRefreshLayoutListener(swipeRefreshLayout)
    // Refreshing is set before the listener's layout pass, so the listener sees it as true unless
    // a caller turns it off before that pass.
    swipeRefreshLayout.isRefreshing = true
    swipeRefreshLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
  }

  fun setColorScheme(swipeRefreshLayout: SwipeRefreshLayout) {
    val context: Context = swipeRefreshLayout.context
    val array: TypedArray = context.obtainStyledAttributes(COLOR_ATTRS)
    @ColorInt val colors = IntArray(COLOR_ATTRS.size)

    COLOR_ATTRS.indices.forEach {
      // An attribute the theme does not define falls back to transparent.
      colors[it] = array.getColor(it, Color.TRANSPARENT)
    }

    // The TypedArray is recycled once the colors are copied out, and it is not read after this
    // point.
    array.recycle()
    swipeRefreshLayout.setColorSchemeColors(*colors)
  }

  private class SwipeRefreshLayoutListener(private val swipeRefreshLayout: SwipeRefreshLayout)
    : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
      // The listener removes itself first, so the toggle runs on one layout pass only.
      swipeRefreshLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
      // Toggle the state after the first layout pass so the indicator is actually shown
      if (swipeRefreshLayout.isRefreshing) {
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isRefreshing = true
      }
    }
  }
}
