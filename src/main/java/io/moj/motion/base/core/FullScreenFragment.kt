package io.moj.motion.base.core

/**
 * A fragment drawn under the status bar; [BaseActivity] passes the display cutout's height so it
 * can keep its content clear of it.
 */
interface FullScreenFragment {
    fun adjustPadding(cutoutTopPadding: Int)
}
