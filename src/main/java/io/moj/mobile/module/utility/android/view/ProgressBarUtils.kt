/*
 * Tints the indeterminate spinner of a ProgressBar by putting a SRC_ATOP color filter on its
 * drawable, which keeps the drawable's shape and alpha but swaps its color. The drawable is
 * mutated first so the filter stays on this bar and is not shared with others built from the same
 * resource. The extension resolves the color from a theme attribute before tinting.
 */
package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

object ProgressBarUtils {

  fun applyTint(progressBar: ProgressBar, @ColorInt color: Int) {
    progressBar.indeterminateDrawable = progressBar.indeterminateDrawable.mutate()
        .let { getDrawableForTint(it, color) }
  }

  /**
   * Changes the passed drawable in place and returns the same instance, so callers that need their
   * own copy must mutate it first.
   */
  fun getDrawableForTint(drawable: Drawable, @ColorInt color: Int): Drawable {
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    return drawable
  }

  /**
   * Builds a throwaway ProgressBar only to get the theme's default indeterminate drawable, then
   * tints that.
   */
  fun getDrawableForTint(context: Context, @ColorInt color: Int): Drawable =
      getDrawableForTint(ProgressBar(context).indeterminateDrawable!!, color)
}

fun ProgressBar.applyAttributeColor(context: Context, @AttrRes attrResId: Int) {
  val typedValue = TypedValue()
  context.theme.resolveAttribute(attrResId, typedValue, true)
  // Uses the resolved resourceId, so the attribute must point at a color resource rather than hold
  // a literal color value.
  val color = ContextCompat.getColor(context, typedValue.resourceId)

  this.indeterminateDrawable = this.indeterminateDrawable.mutate().apply {
    setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
  }
}
