/*
 * Outcome that removeIncident posts: REMOVED on success or when there is no incident id, ERROR
 * when the request throws.
 */
package io.moj.motion.emergency.view

enum class RemoveIncidentEvent {
    REMOVED, ERROR
}
