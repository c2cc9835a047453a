package io.moj.motion.base.core.shared

/**
 * Defines the map's expected z-axis ordering.
 */
enum class ZPosition(val z: Float) {
    /**
     * A higher z draws on top: markers above everything, the route lowest.
     */
    MARKER(8F),
    ACTIVE(7F),
    BACKGROUND(5F),
    PERSON(4F),
    ROUTE_ORIGIN(3F),
    EVENTS(2F),
    ROUTE(1F),
}
