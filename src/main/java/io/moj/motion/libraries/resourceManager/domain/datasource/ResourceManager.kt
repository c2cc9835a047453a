/*
 * Looks up strings, drawables and theme colors by resource id, so callers depend on this interface
 * instead of a Context.
 */
package io.moj.motion.libraries.resourceManager.domain.datasource

import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface ResourceManager {

    fun getString(@StringRes res: Int, vararg args: Any): String

    fun getDrawable(@DrawableRes res: Int): Drawable?

    fun resolveColorAttr(@AttrRes attrRes: Int): Int
}
