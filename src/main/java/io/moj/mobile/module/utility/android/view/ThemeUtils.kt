package io.moj.mobile.module.utility.android.view

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeUtils {

    /**
     * The theme's value for attr with references resolved: data holds a color, resourceId the
     * resource it came from (0 for a literal). Both are 0 when the theme lacks the attribute.
     */
    @JvmStatic
    fun getTypedValue(context: Context, @AttrRes attr: Int): TypedValue =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }
}
