/*
 * Implements ResourceManager by handing each lookup to the Context it is built with. Strings are
 * formatted with the given arguments, drawables come through ContextCompat, and theme color
 * attributes are resolved by an extension on Context.
 */
package io.moj.motion.libraries.resourceManager.data.datasource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.libraries.resourceManager.domain.datasource.ResourceManager

class ContextResourceManager(private val context: Context) : ResourceManager {

    /**
     * The arguments are spread into Context.getString, which fills them into the string's format
     * placeholders.
     */
    override fun getString(@StringRes res: Int, vararg args: Any): String =
        context.getString(res, *args)

    override fun getDrawable(@DrawableRes res: Int): Drawable? =
        ContextCompat.getDrawable(context, res)

    override fun resolveColorAttr(@AttrRes attrRes: Int): Int = context.resolveColorAttr(attrRes)
}
