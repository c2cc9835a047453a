package io.moj.motion.base.util.math

/**
 * The range from [from] (included) to [to] (excluded).
 */
fun exclusiveTo(from: Double, to: Double): OpenDoubleRange = OpenDoubleRange(from, to)
