/*
 * Asset states, each with a name suffix; ONLINE's suffix is empty.
 */
package io.moj.motion.base.core.shared

enum class AssetStatus(val suffix: String) {
    ONLINE(""),
    OFFLINE("-offline"),
    DRIVING("-driving")
}
