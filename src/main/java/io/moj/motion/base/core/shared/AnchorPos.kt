package io.moj.motion.base.core.shared

/**
 * Where a marker's image is pinned to its point, as fractions of the image's width and height.
 */
enum class AnchorPos(val x: Float, val y: Float) {
    CENTER(0.5f, 0.5f),
    BOTTOM(0.5f, 1.0f),

    /** Event markers carry a pointer under the bubble; its tip sits a little above the bottom. */
    BOTTOM_EVENT(0.5f, 0.9f)
}
