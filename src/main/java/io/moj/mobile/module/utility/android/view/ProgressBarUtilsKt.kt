@file:JvmName("ProgressBarUtilsKt")

package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.widget.ProgressBar

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun ProgressBar.applyAttributeColor(context: Context, @AttrRes attrResId: Int) {
  val typedValue = TypedValue()
  // The attribute must point to a color resource: resourceId is used, and a literal color leaves
  // it 0, which getColor rejects.
  context.theme.resolveAttribute(attrResId, typedValue, true)
  val colorResource = ContextCompat.getColor(context, typedValue.resourceId)

  // Mutated so the filter stays on this bar only.
  this.indeterminateDrawable = this.indeterminateDrawable.mutate().apply {
    setColorFilter(colorResource, PorterDuff.Mode.SRC_ATOP)
  }
}
