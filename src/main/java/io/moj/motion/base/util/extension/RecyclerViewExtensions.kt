/*
 * Moves a RecyclerView to an item quickly by jumping without animation to within a bounded
 * distance of it, then smooth scrolling the rest.
 */
package io.moj.motion.base.util.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Used to smooth scroll to the desired position fast
 */
fun RecyclerView.fastSmoothScrollToPosition(desiredPosition: Int, largestScrollCount: Int = 10) {
    // Other layout managers get no scroll at all.
    val layoutManager = layoutManager as? LinearLayoutManager ?: return

    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    val scrollCount = abs(firstVisiblePosition - desiredPosition)

    // Example: first visible 50, target 5, limit 10 gives a jump to 15, then an animated scroll
    // over 10 items.
    if (scrollCount > largestScrollCount) {
        if (firstVisiblePosition > desiredPosition) {
            scrollToPosition(desiredPosition + largestScrollCount)
        } else {
            scrollToPosition(desiredPosition - largestScrollCount)
        }

        smoothScrollToPosition(desiredPosition)
    } else {
        smoothScrollToPosition(desiredPosition)
    }
}
