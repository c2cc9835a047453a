package io.moj.motion.base.util.math

data class OpenDoubleRange(val from: Double, val to: Double) {
    /**
     * Half-open: OpenDoubleRange(0.0, 1.0) contains 0.0 but not 1.0.
     */
    operator fun contains(value: Double) = from <= value && value < to
}

/**
 * The range from [from] (included) to [to] (excluded).
 */
fun exclusiveTo(from: Double, to: Double): OpenDoubleRange = OpenDoubleRange(from, to)
