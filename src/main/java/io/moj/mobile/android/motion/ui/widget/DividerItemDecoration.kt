/*
 * Draws a drawable below each visible RecyclerView child, spanning the parent's width inside its
 * left and right padding. The drawable comes either from the platform theme's listDivider
 * attribute or from a given drawable resource.
 */
package io.moj.mobile.android.motion.ui.widget

import android.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Allows to set divider line to the [RecyclerView] item. See [RecyclerView.addItemDecoration].
 */
class DividerItemDecoration : RecyclerView.ItemDecoration {
  /**
   * Must be non-null by the time onDraw runs, since every use there goes through !!.
   */
  private var divider: Drawable? = null

  constructor(context: Context) {
    // R is android.R here, so this is the platform attribute. With one attribute requested, its
    // value sits at index 0, and recycle returns the TypedArray once it has been read.
    val ta = context.obtainStyledAttributes(intArrayOf(R.attr.listDivider))
    divider = ta.getDrawable(0)
    ta.recycle()
  }

  constructor(context: Context, @DrawableRes resId: Int) {
    divider = ContextCompat.getDrawable(context, resId)
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val left = parent.paddingLeft
    val right = parent.width - parent.paddingRight

    val childCount = parent.childCount
    // Covers only children currently laid out on screen, not every adapter item. When childCount
    // is 0 the range is empty.
    for (i in 0..childCount - 1) {
      val child = parent.getChildAt(i)

      val params = child.layoutParams as RecyclerView.LayoutParams
      // Example: a child bottom of 200 with a bottomMargin of 8 and an intrinsic height of 2 gives
      // divider bounds from 208 to 210.
      val top = child.bottom + params.bottomMargin
      val bottom = top + divider!!.intrinsicHeight

      divider!!.setBounds(left, top, right, bottom)
      divider!!.draw(c)
    }
  }
}
