package io.moj.mobile.module.utility.android.extension

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Resolves a theme color attribute against this context's theme. References are followed, so the
 * result is the final color; an attribute the theme does not define gives 0.
 */
@ColorInt
fun Context.resolveColorAttr(@AttrRes attrColor: Int): Int {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attrColor, typedValue, true)) return 0
    // A color state list (or other resource) is read through its resource id
    return if (typedValue.resourceId != 0) ContextCompat.getColor(this, typedValue.resourceId) else typedValue.data
}

/**
 * Resolves a plain color resource with the context's theme.
 */
@ColorInt
fun Context.resolveColorRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Accepts either a color attribute or a color resource: an id of type "attr" goes through the theme,
 * any other id is read as a color resource.
 */
@ColorInt
fun Context.resolveColorId(id: Int): Int =
    if (resources.getResourceTypeName(id) == "attr") resolveColorAttr(id) else resolveColorRes(id)
