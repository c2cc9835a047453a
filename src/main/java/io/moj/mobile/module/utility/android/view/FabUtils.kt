package io.moj.mobile.module.utility.android.view

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

object FabUtils {

    /**
     * Sets the activated state and tints the button with the color selector, which picks its color
     * by that state.
     */
    @JvmStatic
    fun setActivated(fab: FloatingActionButton, activated: Boolean, @ColorRes colorSelectorId: Int) {
        fab.isActivated = activated
        fab.backgroundTintList = ContextCompat.getColorStateList(fab.context, colorSelectorId)
    }
}
