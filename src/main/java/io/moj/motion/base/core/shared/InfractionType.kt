package io.moj.motion.base.core.shared

/**
 * The kinds of driving infraction a trip shows on its map.
 */
enum class InfractionType {
    RapidAccels,
    HarshBrakes,
    Cornering,
    MinOverSpeedLimit
}
