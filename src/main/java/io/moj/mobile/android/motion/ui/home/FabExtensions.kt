package io.moj.mobile.android.motion.ui.home

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Hides a map button with the material shrink animation (it takes no space once hidden).
 */
internal fun FloatingActionButton.hideFab() = hide()

/**
 * Shows a map button with the material grow animation.
 */
internal fun FloatingActionButton.showFab() = show()
