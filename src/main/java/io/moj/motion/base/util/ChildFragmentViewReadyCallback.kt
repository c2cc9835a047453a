package io.moj.motion.base.util

/**
 * A parent fragment told when a child fragment's view exists.
 */
interface ChildFragmentViewReadyCallback {
    fun onChildFragmentViewReady()
}
