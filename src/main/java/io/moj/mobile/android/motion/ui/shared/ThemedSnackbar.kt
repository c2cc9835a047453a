/*
 * Creates Material Snackbars styled per enum constant. Each constant holds theme attribute ids,
 * and make builds the Snackbar and then applies any non-zero attribute as background or action
 * text colour, resolved against the view's context theme.
 */
package io.moj.mobile.android.motion.ui.shared

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.snackbar.Snackbar
import io.moj.mobile.android.motion.R
import io.moj.mobile.module.utility.android.extension.resolveColorAttr

enum class ThemedSnackbar(
    @AttrRes private val backgroundColor: Int = 0,
    @AttrRes private val actionTextColor: Int = 0
) {
    /**
     * Both attributes are zero, so the Snackbar keeps its default colours.
     */
    DEFAULT,
    PRIMARY(actionTextColor = R.attr.snackBarActionTextColor);

    fun make(view: View, resId: Int, duration: Int): Snackbar = setTheme(view, Snackbar.make(view, resId, duration))

    fun make(view: View, text: String, duration: Int): Snackbar = setTheme(view, Snackbar.make(view, text, duration))

    private fun setTheme(view: View, snackbar: Snackbar): Snackbar {
        // Zero means unset, so that colour is neither resolved nor overridden.
        if (backgroundColor != 0) {
            snackbar.view.setBackgroundColor(view.context.resolveColorAttr(backgroundColor))
        }

        if (actionTextColor != 0) {
            snackbar.setActionTextColor(view.context.resolveColorAttr(actionTextColor))
        }

        return snackbar
    }
}
