package io.moj.motion.base.core.shared

import androidx.annotation.ColorRes

/**
 * Marker tag for a driving infraction; its info window is drawn in [color].
 */
data class InfractionTag(@ColorRes val color: Int)
