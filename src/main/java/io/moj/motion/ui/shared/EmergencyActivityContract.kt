/*
 * A single callback a host implements to show the crash-detected screen.
 */
package io.moj.motion.ui.shared

interface EmergencyActivityContract {
    fun showCrashDetectedScreen()
}
