/*
 * Each enum value is a Snackbar theme built from optional color theme attributes, which are
 * resolved against the view's context after the Snackbar is made.
 */
package io.moj.motion.base.core

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.snackbar.Snackbar
import io.moj.mobile.module.utility.android.extension.resolveColorAttr
import io.moj.motion.base.R

enum class ThemedSnackbar(
    @AttrRes private val backgroundColor: Int = 0,
    @AttrRes private val actionTextColor: Int = 0) {

    DEFAULT,
    PRIMARY(actionTextColor = R.attr.snackBarActionTextColor);

    fun make(view: View, resId: Int, duration: Int): Snackbar {
        return Snackbar.make(view, resId, duration).let { setTheme(view, it) }
    }

    fun make(view: View, text: String, duration: Int): Snackbar {
        return Snackbar.make(view, text, duration).let { setTheme(view, it) }
    }

    private fun setTheme(view: View, snackbar: Snackbar): Snackbar {
        // Zero means the attribute is unset and the Snackbar keeps its default. DEFAULT changes
        // neither color, while PRIMARY changes only the action text color.
        if (backgroundColor != 0) {
            snackbar.view.setBackgroundColor(view.context.resolveColorAttr(backgroundColor))
        }
        if (actionTextColor != 0) {
            snackbar.setActionTextColor(view.context.resolveColorAttr(actionTextColor))
        }
        return snackbar
    }
}
