/*
 * Toggles a window between full screen with hidden system bars and normal layout with visible
 * bars.
 */
package io.moj.mobile.module.utility.android.view

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object WindowUtils {

    /**
     * Full screen: hides the status and navigation bars; a swipe shows them for a moment.
     */
    @JvmStatic
    fun hideSystemUI(window: Window, decorView: View) {
        // Content must draw behind the bars, or hiding them would leave empty insets where they
        // were.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, decorView).run {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    @JvmStatic
    fun showSystemUI(window: Window, decorView: View) {
        // Lays content out inside the bars again before showing them.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
